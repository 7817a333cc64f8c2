package pl.aldenex.commands;

import javax.inject.Inject;

import gartevo.signals.SignalListener;

import pl.aldenex.model.LoginStatus;
import pl.aldenex.model.Model;
import pl.aldenex.model.User;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.service.results.GetUserInfoResult;

/**
 * Logs the user in: asks the server for the user with the given login and password and, when it
 * accepts them, fills the model's user and marks it logged in.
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
						// The model's user is kept (others listen to its login status); only its
						// fields change, the status last.
						User user = _model.user;
						user.id = result.user.id;
						user.login = result.user.login;
						user.password = result.user.password;
						user.image = result.user.image;
						user.loginStatus.setValue(LoginStatus.LOGGED_IN);
						dispatchOnComplete();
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
		return new UpdateUserInfo(_dataService, _model).init(_login, _password);
	}

}
