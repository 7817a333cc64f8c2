/*
 * Holds the outcome of one network request: a success flag, a response code, the request URL and
 * an optional result object. The negative constants name outcomes such as cancellation, failure to
 * write output, malformed output, loading from the local cache, an empty response or no
 * connection, with -1 for an unknown outcome.
 */
package pl.aldenex.boot;

public class NetworkResponse
{
	public final static int RESPONSE_CODE_CANCELLED = -2;
	public final static int RESPONSE_CODE_WRITING_OUTPUT_FAILED = -3;
	public final static int RESPONSE_CODE_OUTPUT_MALFORMED = -4;
	public final static int RESPONSE_CODE_LOADED_FROM_LOCAL_CACHE = -5;
	public final static int RESPONSE_CODE_EMPTY_RESPONSE = -6;
	public final static int RESPONSE_CODE_NO_INTERNET_CONNECTION = -7;
	public final static int RESPONSE_CODE_UNKNOWN = -1;

	// ---------------------------------------------------
	// Fields
	// ---------------------------------------------------

	public int responseCode;
	public String url;
	public boolean success;
	public Object result;

	// ---------------------------------------------------
	// Creation
	// ---------------------------------------------------

	public NetworkResponse(boolean success, int responseCode, String url)
	{
		// The result defaults to null.
		this(success, responseCode, url, null);
	}

	public NetworkResponse(boolean success, int responseCode, String url, Object result)
	{
		this.success = success;
		this.responseCode = responseCode;
		this.url = url;
		this.result = result;
	}
}
