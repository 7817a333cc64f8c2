/*
 * Carries a comment vote outcome: VoteOnComment copies the server's status into error, so error is
 * 0 on success and UNKNOWN when the reply can't be read.
 */
package pl.beldaro.service.results;

public class VoteOnCommentResult {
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
    }
}
