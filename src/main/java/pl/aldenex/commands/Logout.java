/*
 * Clears, in place, the user held in the shared Model: id, login, password and image become null,
 * favourites become an empty list, and the login status becomes LOGGED_OUT.
 */
package pl.aldenex.commands;

import java.util.ArrayList;

import javax.inject.Inject;

import pl.aldenex.model.LoginStatus;
import pl.aldenex.model.Model;
import pl.aldenex.model.Song;
import pl.aldenex.model.User;

/**
 * Logs the user out: forgets the credentials and favourites and marks the user logged out.
 */
public class Logout extends Command<Void, Void> {

	private Model _model;

	@Inject
	public Logout(Model model) {
		_model = model;
	}

	@Override
	public void run() {
		// Only a PENDING command acts; a repeat run does nothing and dispatches nothing.
		if (_status.getValue() == CommandStatus.PENDING) {
			super.run();

			User user = _model.user;
			user.id = null;
			user.login = null;
			user.password = null;
			user.image = null;
			user.favourites.setValue(new ArrayList<Song>());
			user.loginStatus.setValue(LoginStatus.LOGGED_OUT);

			dispatchOnComplete();
		}
	}

	@Override
	public Command<Void, Void> clone() {
		return new Logout(_model);
	}

}
