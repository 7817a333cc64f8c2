/*
 * A command that, once given a song and run while pending, sends an add-to-favourites request with
 * the user's login and password. It then waits for either the request's completion signal or its
 * failure signal. On the success status it appends the song to the user's favourites if it is not
 * already there, then dispatches complete; any other outcome dispatches failed. clear detaches
 * this command's listeners and drops the request, and cancel also asks the service to cancel it.
 */
package pl.aldenex.commands;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import gartevo.signals.SignalListener;

import pl.aldenex.model.LoginStatus;
import pl.aldenex.model.Model;
import pl.aldenex.model.Song;
import pl.aldenex.model.User;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.service.results.UserTaskResult;

/**
 * Adds a song to the logged-in user's favourites, on the server and then in the model.
 */
public class AddItemToUserFavourites extends Command<Void, Void> {

	/**
	 * The status the server result must carry to count as success; any other value is a failure.
	 */
	private static final int OK = 1;

	private DataService _dataService;
	private Model _model;

	private Song _song;

	private DataServiceRequest<UserTaskResult> _request;

	@Inject
	public AddItemToUserFavourites(DataService dataService, Model model) {
		_dataService = dataService;
		_model = model;
	}

	public AddItemToUserFavourites init(Song song) {
		_song = song;
		return this;
	}

	@Override
	public void run() {
		// Runs only from PENDING, so calling run again once the status has moved on does nothing.
		if (_status.getValue() == CommandStatus.PENDING) {
			super.run();

			final User user = _model.user;
			// Fails without sending a request when init set no song or the user is not logged in.
			if (_song == null || user.loginStatus.getValue() != LoginStatus.LOGGED_IN) {
				dispatchOnFailed();
				return;
			}

			_request = _dataService.addToUserFavourites(user.login, user.password, _song);

			// Registered with this command as owner, so removeAllListeners(this) in clear removes
			// both listeners together.
			_request.getOnComplete().add(new SignalListener<DataServiceRequest<UserTaskResult>>(this) {
				@Override
				public void onSignal(DataServiceRequest<UserTaskResult> request) {
					UserTaskResult result = request.getResult().getValue();
					// Detaches before dispatching, so nothing that reacts to the outcome finds a
					// request still attached to cancel.
					clear();

					if (result.status == OK) {
						// Skips the append when the song is already a favourite, so the same id is
						// not added twice.
						if (user.getFavouriteById(_song.id) == null) {
							// A new list, so listeners of the favourites see a change.
							List<Song> favourites = new ArrayList<Song>(user.favourites.getValue());
							favourites.add(_song);
							user.favourites.setValue(favourites);
						}
						dispatchOnComplete();
					} else {
						dispatchOnFailed();
					}
				}
			});

			_request.getOnFailed().add(new SignalListener<DataServiceRequest<UserTaskResult>>(this) {
				@Override
				public void onSignal(DataServiceRequest<UserTaskResult> request) {
					clear();
					dispatchOnFailed();
				}
			});
		}
	}

	/**
	 * Detaches this command from its request; cancel() also cancels the request.
	 */
	private void clear() {
		if (_request != null) {
			_request.removeAllListeners(this);
			_request = null;
		}
	}

	@Override
	public void cancel() {
		// The request is cancelled through the service before clear drops the reference to it.
		if (_request != null) _dataService.cancelRequest(_request);
		clear();
		super.cancel();
	}

	@Override
	public Command<Void, Void> clone() {
		// The clone copies the services and the song but not the request, so it can be run
		// separately.
		return new AddItemToUserFavourites(_dataService, _model).init(_song);
	}

}
