package pl.aldenex.service.results;

import pl.aldenex.model.User;

/**
 * Result of a user info request; the user is set when the status is OK.
 */
public class GetUserInfoResult extends UserTaskResult {

	public User user;

}
