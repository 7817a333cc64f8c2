/*
 * Carries the outcome of adding a comment: status is OK or FAILED, comment is filled only on
 * success, and error holds a negative code or the server's non-zero status.
 */
package pl.beldaro.service.results;

import pl.beldaro.model.Comment;

public class AddCommentResult {

	public Comment comment;
    public int status;
    public int error;
	
    static public class STATUS {
		static public final int OK = 1;
		static public final int FAILED = 2;
	}
    
    static public class ERROR_CODES {
		static public final int UNKNOWN = -1;
		static public final int WRONG_PARAMS = -2;
        static public final int WRONG_USER_OR_PASSWORD = -3;
        static public final int IN_MODERATION = 2;
	}
}
