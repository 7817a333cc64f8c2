/*
 * Fetches the favourites of the user held in the model, using the login and password stored there,
 * and reports why it failed through FailReason. A user not marked LOGGED_IN fails with
 * NOT_LOGGED_IN before any request is sent. On a reply with a list, every song is registered with
 * the model via putSong, then the list becomes the user's favourites. A reply without a list is
 * turned into a fail reason from its error code. clear unhooks the listeners on each outcome, and
 * cancel also cancels the request.
 */
package pl.aldenex.commands;

import javax.inject.Inject;

import gartevo.signals.SignalListener;

import pl.aldenex.model.LoginStatus;
import pl.aldenex.model.Model;
import pl.aldenex.model.Song;
import pl.aldenex.model.User;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.service.results.GetUserFavouritesListResult;

/**
 * Loads the logged-in user's favourite songs into the model's user.
 */
public class UpdateUserFavourites extends Command<Void, UpdateUserFavourites.FailReason> {

	public enum FailReason {
		NOT_LOGGED_IN,
		WRONG_USER_OR_PASSWORD,
		CONNECTION_ERROR
	}

	/**
	 * Error code in the reply that means the login or password was refused; any other code counts
	 * as CONNECTION_ERROR.
	 */
	private static final int WRONG_LOGIN_OR_PASSWORD = -3;

	private DataService _dataService;
	private Model _model;

	private DataServiceRequest<GetUserFavouritesListResult> _request;

	@Inject
	public UpdateUserFavourites(DataService dataService, Model model) {
		_dataService = dataService;
		_model = model;
	}

	@Override
	public void run() {
		if (_status.getValue() == CommandStatus.PENDING) {
			super.run();

			// The user is captured once as final, so the listener later writes into this same User
			// object.
			final User user = _model.user;
			if (user.loginStatus.getValue() != LoginStatus.LOGGED_IN) {
				_failReason = FailReason.NOT_LOGGED_IN;
				dispatchOnFailed();
				return;
			}

			_request = _dataService.getUserFavouritesList(user.login, user.password);

			_request.getOnComplete().add(new SignalListener<DataServiceRequest<GetUserFavouritesListResult>>(this) {
				@Override
				public void onSignal(DataServiceRequest<GetUserFavouritesListResult> request) {
					GetUserFavouritesListResult result = request.getResult().getValue();
					clear();

					if (result.list != null) {
						for (Song song : result.list) {
							_model.putSong(song);
						}
						user.favourites.setValue(result.list);
						dispatchOnComplete();
					} else {
						// Example: error -3 gives WRONG_USER_OR_PASSWORD, while any other code,
						// such as -1, gives CONNECTION_ERROR.
						_failReason = result.error == WRONG_LOGIN_OR_PASSWORD ? FailReason.WRONG_USER_OR_PASSWORD : FailReason.CONNECTION_ERROR;
						dispatchOnFailed();
					}
				}
			});

			_request.getOnFailed().add(new SignalListener<DataServiceRequest<GetUserFavouritesListResult>>(this) {
				@Override
				public void onSignal(DataServiceRequest<GetUserFavouritesListResult> request) {
					clear();
					// A request that fails outright is always reported as a connection error.
					_failReason = FailReason.CONNECTION_ERROR;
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
	public Command<Void, FailReason> clone() {
		// The clone carries no state and reads the user from the model again when it runs.
		return new UpdateUserFavourites(_dataService, _model);
	}

}
