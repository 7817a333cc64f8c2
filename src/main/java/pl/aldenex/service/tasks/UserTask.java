/*
 * Parses a user-action response whose root carries a numeric status and, on failure, an error
 * code. The result goes into an object whose class subclasses choose through getResultClass.
 * parseErrorCode maps the code and can be overridden per action.
 */
package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import org.apache.commons.lang3.math.NumberUtils;

import pl.aldenex.service.results.UserTaskResult;

public class UserTask<Result extends UserTaskResult> extends DataServiceTask<Result> {

    protected static final int OK = 1;
    protected static final int UNKNOWN = -1;
    protected static final int WRONG_PARAMS = -2;
    protected static final int WRONG_LOGIN_OR_PASSWORD = -3;
    protected static final int FAILED = 2;

    public UserTask(String url) {
        super(url);
    }

    public UserTask(String url, DiscCacheAware cache, boolean preventCache) {
        super(url, cache, preventCache);
    }

    protected Result parseData(String data) {
        Result res = null;
        try {
            XML root = new XML(data);
            XML statusXML = root.getChild("status");
            // A missing or non-numeric status leaves res null, which the caller sees as no result.
            if (statusXML != null && NumberUtils.isNumber(statusXML.getText())) {
                int status = statusXML.getTextAsInt();

                // The result class is instantiated reflectively, so it needs an accessible
                // no-argument constructor; otherwise the exception path returns null.
                res = (Result) getResultClass().newInstance();

                if (status == OK) {
                    res.status = OK;
                } else {
                    res.status = FAILED;

                    XML errorCodeXML = root.getChild("code");

                    if (errorCodeXML != null && errorCodeXML.getText().length() != 0) {
                        res.error = parseErrorCode(errorCodeXML.getText());
                    } else {
                        // A failure status without a code is treated as an unreadable response
                        // rather than a failed one.
                        res = null;
                    }
                }
            }
        } catch (Exception e) {
            res = null;
        }
        return res;
    }

    protected Class getResultClass() {
        return UserTaskResult.class;
    }

    protected int parseErrorCode(String errorCode) {
        try {
            int errorCodeValue = Integer.parseInt(errorCode);
            if (errorCodeValue == WRONG_LOGIN_OR_PASSWORD) {
                return WRONG_LOGIN_OR_PASSWORD;
            } else if (errorCodeValue == WRONG_PARAMS) {
                return WRONG_PARAMS;
            }
        } catch (Exception e) {
        }
        // Codes other than -3 and -2, and non-numeric codes, all map to UNKNOWN.
        return UNKNOWN;
    }
}
