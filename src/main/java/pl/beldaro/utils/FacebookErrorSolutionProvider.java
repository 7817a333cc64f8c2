package pl.beldaro.utils;

import com.facebook.FacebookRequestError;

/**
 * Tells how to answer a failed Facebook request: a missing permission (error 200 and the 2xx
 * permission errors) asks for it again, an error that a new login clears is answered by logging in
 * and repeating; anything else is given up.
 */
public class FacebookErrorSolutionProvider {

	public enum ErrorSoulution {
		ASK_FOR_PERMISSIONS,
		RELOGIN_AND_REPEAT,
		GIVE_UP
	}

	public static ErrorSoulution getTactic(FacebookRequestError error) {
		if (error == null)
			return ErrorSoulution.GIVE_UP;

		if (error.getErrorCode() == 10 || (error.getErrorCode() >= 200 && error.getErrorCode() <= 299))
			return ErrorSoulution.ASK_FOR_PERMISSIONS;

		if (error.getCategory() == FacebookRequestError.Category.LOGIN_RECOVERABLE)
			return ErrorSoulution.RELOGIN_AND_REPEAT;

		return ErrorSoulution.GIVE_UP;
	}
}
