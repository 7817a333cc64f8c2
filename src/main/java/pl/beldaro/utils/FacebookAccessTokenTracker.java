package pl.beldaro.utils;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

import javax.inject.Inject;
import javax.inject.Singleton;

import pl.beldaro.model.Model;
import pl.beldaro.model.User;
import pl.aldenex.model.LoginStatus;

/**
 * Keeps the user's Facebook login status in step with Facebook's current access token. Tracking
 * starts when it is built (the SDK must be initialised by then).
 */
@Singleton
public class FacebookAccessTokenTracker extends AccessTokenTracker {

	private final Model _model;

	@Inject
	public FacebookAccessTokenTracker(Model model) {
		super();
		_model = model;
		updateLoginStatus(AccessToken.getCurrentAccessToken());
	}

	@Override
	protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
		updateLoginStatus(currentAccessToken);
	}

	private void updateLoginStatus(AccessToken accessToken) {
		boolean loggedIn = accessToken != null && !accessToken.isExpired();
		((User) _model.user).facebookLoginStatus.setValue(loggedIn ? LoginStatus.LOGGED_IN : LoginStatus.LOGGED_OUT);
	}
}
