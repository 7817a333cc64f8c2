/*
 * Parses a user-task response into a logged-in User: the base UserTask parse creates the result,
 * and unless its status is 2, the data/User node is read for an id and an optional image. The
 * login and password passed to the constructor are copied onto the User rather than read from the
 * response.
 */
package pl.aldenex.service.tasks;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.LoginStatus;
import pl.aldenex.model.User;
import pl.aldenex.service.results.GetUserInfoResult;

public class GetUserInfo extends UserTask<GetUserInfoResult>
{

	/**
	 * Kept only so they can be copied onto the parsed User.
	 */
	private String _login;
	private String _password;

	public GetUserInfo(final String url, final String login, final String password) {
		super(url);

		_login = login;
		_password = password;

	}

	@Override
	protected GetUserInfoResult parseData(final String data) {

		GetUserInfoResult result = super.parseData(data);
		if (result == null) {
			result = null;
		} else if (result.status != 2) {
			try {

				XML xxml = new XML(data);
				XML dataNode = xxml.getChild("data");
				if (dataNode == null) {
					result = null;
				} else {
					XML userNode = dataNode.getChild("User");
					if (userNode == null) {
						result = null;
					} else {
                        XML idNode = userNode.getChild("id");
                        // A missing or empty id turns the whole result into null, not a result
                        // without a user.
                        if (idNode == null || idNode.getText().length() == 0) {
                            result = null;
                        }
                        else {
                            result.user = new User();
                            result.user.id = idNode.getText();
                            // The User is marked logged in only after a non-empty id has been
                            // found.
                            result.user.loginStatus.setValue(LoginStatus.LOGGED_IN);
                            result.user.login = _login;
                            result.user.password = _password;

                            XML imageNode = userNode.getChild("image");
                            // image stays unset when the node is missing or its text is empty.
                            if (imageNode != null && imageNode.getText().length() > 0) result.user.image = imageNode.getText();
                        }
					}
				}

			} catch (Exception e) {
				result = null;
			}
		}

		return result;
	}

	@Override
	protected Class getResultClass() {
		return GetUserInfoResult.class;
	}
}
