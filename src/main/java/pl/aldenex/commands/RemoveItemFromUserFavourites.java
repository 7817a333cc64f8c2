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
import pl.aldenex.service.results.RemoveFromUserFavouritesResult;

/**
 * Removes a song from the logged-in user's favourites, on the server and then in the model.
 */
public class RemoveItemFromUserFavourites extends Command<Void, Void> {

	private static final int OK = 1;

	/**
	 * Error of a removal: the song was not a favourite on the server.
	 */
	private static final int NOT_A_USER_FAVOURITE = 1;

	private DataService _dataService;
	private Model _model;

	private Song _song;

	private DataServiceRequest<RemoveFromUserFavouritesResult> _request;

	@Inject
	public RemoveItemFromUserFavourites(DataService dataService, Model model) {
		_dataService = dataService;
		_model = model;
	}

	public RemoveItemFromUserFavourites init(Song song) {
		_song = song;
		return this;
	}

	@Override
	public void run() {
		if (_status.getValue() == CommandStatus.PENDING) {
			super.run();

			final User user = _model.user;
			if (_song == null || user.loginStatus.getValue() != LoginStatus.LOGGED_IN) {
				dispatchOnFailed();
				return;
			}

			_request = _dataService.removeFromUserFavourites(user.login, user.password, _song);

			_request.getOnComplete().add(new SignalListener<DataServiceRequest<RemoveFromUserFavouritesResult>>(this) {
				@Override
				public void onSignal(DataServiceRequest<RemoveFromUserFavouritesResult> request) {
					RemoveFromUserFavouritesResult result = request.getResult().getValue();
					clear();

					// A song the server does not hold is dropped from the model as well.
					if (result.status == OK || result.error == NOT_A_USER_FAVOURITE) {
						List<Song> favourites = new ArrayList<Song>();
						for (Song song : user.favourites.getValue()) {
							if (!song.id.equals(_song.id)) favourites.add(song);
						}
						user.favourites.setValue(favourites);
						dispatchOnComplete();
					} else {
						dispatchOnFailed();
					}
				}
			});

			_request.getOnFailed().add(new SignalListener<DataServiceRequest<RemoveFromUserFavouritesResult>>(this) {
				@Override
				public void onSignal(DataServiceRequest<RemoveFromUserFavouritesResult> request) {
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
		if (_request != null) _dataService.cancelRequest(_request);
		clear();
		super.cancel();
	}

	@Override
	public Command<Void, Void> clone() {
		return new RemoveItemFromUserFavourites(_dataService, _model).init(_song);
	}

}
