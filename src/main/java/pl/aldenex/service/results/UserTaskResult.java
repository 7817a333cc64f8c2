package pl.aldenex.service.results;

/**
 * Result of a user task: a status (1 OK, 2 failed) and, for a failure, an error code.
 */
public class UserTaskResult {

	public int status;

	public int error;

}
