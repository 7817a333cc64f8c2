package pl.aldenex.model;

/**
 * One option of a catch-up search parameter.
 */
public class CatchupSearchParamOption
{
	/**
	 * Value sent to the server.
	 */
	public String value;

	/**
	 * Label shown to the user.
	 */
	public String label;
}
