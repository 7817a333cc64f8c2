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
import pl.aldenex.service.results.GetUserFavouritesListResult;
import pl.aldenex.service.results.GetUserInfoResult;

/**
 * Logs the user in: asks the server for the user with the given login and password and, when it
 * accepts them, loads the user's favourites, fills the model's user and marks it logged in.
 */
public class UpdateUserInfo extends Command<Void, UpdateUserInfo.FailReason> {

	public enum FailReason {
		WRONG_USER_OR_PASSWORD,
		CONNECTION_ERROR
	}

	/**
	 * Error code of a user task for a wrong login or password.
	 */
	private static final int WRONG_LOGIN_OR_PASSWORD = -3;

	private DataService _dataService;
	private Model _model;

	private String _login;
	private String _password;

	private DataServiceRequest<GetUserInfoResult> _request;
	private DataServiceRequest<GetUserFavouritesListResult> _favouritesRequest;

	@Inject
	public UpdateUserInfo(DataService dataService, Model model) {
		_dataService = dataService;
		_model = model;
	}

	public UpdateUserInfo init(String login, String password) {
		_login = login;
		_password = password;
		return this;
	}

	@Override
	public void run() {
		if (_status.getValue() == CommandStatus.PENDING) {
			super.run();

			if (_login == null || _login.equals("") || _password == null || _password.equals("")) {
				_failReason = FailReason.WRONG_USER_OR_PASSWORD;
				dispatchOnFailed();
				return;
			}

			_request = _dataService.getUserInfo(_login, _password);

			_request.getOnComplete().add(new SignalListener<DataServiceRequest<GetUserInfoResult>>(this) {
				@Override
				public void onSignal(DataServiceRequest<GetUserInfoResult> request) {
					GetUserInfoResult result = request.getResult().getValue();
					clear();

					if (result.user != null) {
						loadFavourites(result.user);
					} else {
						_failReason = result.error == WRONG_LOGIN_OR_PASSWORD ? FailReason.WRONG_USER_OR_PASSWORD : FailReason.CONNECTION_ERROR;
						dispatchOnFailed();
					}
				}
			});

			_request.getOnFailed().add(new SignalListener<DataServiceRequest<GetUserInfoResult>>(this) {
				@Override
				public void onSignal(DataServiceRequest<GetUserInfoResult> request) {
					clear();
					_failReason = FailReason.CONNECTION_ERROR;
					dispatchOnFailed();
				}
			});
		}
	}

	/**
	 * Loads the user's favourites, then fills the model's user. The model's user is kept (others
	 * listen to its login status); only its fields change, the status last. A failure to load the
	 * favourites leaves them empty but does not fail the login.
	 */
	private void loadFavourites(final User loggedUser) {
		_favouritesRequest = _dataService.getUserFavouritesList(loggedUser.login, loggedUser.password);

		_favouritesRequest.getOnComplete().add(new SignalListener<DataServiceRequest<GetUserFavouritesListResult>>(this) {
			@Override
			public void onSignal(DataServiceRequest<GetUserFavouritesListResult> request) {
				GetUserFavouritesListResult result = request.getResult().getValue();
				clear();
				logIn(loggedUser, result.list != null ? result.list : new ArrayList<Song>());
			}
		});

		_favouritesRequest.getOnFailed().add(new SignalListener<DataServiceRequest<GetUserFavouritesListResult>>(this) {
			@Override
			public void onSignal(DataServiceRequest<GetUserFavouritesListResult> request) {
				clear();
				logIn(loggedUser, new ArrayList<Song>());
			}
		});
	}

	private void logIn(User loggedUser, List<Song> favourites) {
		User user = _model.user;
		user.id = loggedUser.id;
		user.login = loggedUser.login;
		user.password = loggedUser.password;
		user.image = loggedUser.image;
		for (Song song : favourites) {
			_model.putSong(song);
		}
		user.favourites.setValue(favourites);
		user.loginStatus.setValue(LoginStatus.LOGGED_IN);
		dispatchOnComplete();
	}

	/**
	 * Detaches this command from its requests; cancel() also cancels them.
	 */
	private void clear() {
		if (_request != null) {
			_request.removeAllListeners(this);
			_request = null;
		}
		if (_favouritesRequest != null) {
			_favouritesRequest.removeAllListeners(this);
			_favouritesRequest = null;
		}
	}

	@Override
	public void cancel() {
		if (_request != null) _dataService.cancelRequest(_request);
		if (_favouritesRequest != null) _dataService.cancelRequest(_favouritesRequest);
		clear();
		super.cancel();
	}

	@Override
	public Command<Void, FailReason> clone() {
		return new UpdateUserInfo(_dataService, _model).init(_login, _password);
	}

}
