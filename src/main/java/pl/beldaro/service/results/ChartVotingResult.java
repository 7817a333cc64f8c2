/*
 * Carries a chart vote outcome: status is OK or FAILED, and ChartVote fills error only on failure,
 * so error stays 0 after success.
 */
package pl.beldaro.service.results;

public class ChartVotingResult {

    public int status;
    public int error;

    static public class STATUS {
        static public final int OK = 1;
        static public final int FAILED = 2;
    }

    static public class ERROR_CODES {
        static public final int UNKNOWN = -1;
        static public final int WRONG_PARAMS = -2;
        static public final int VOTED_ALREADY = -3;
    }
}
