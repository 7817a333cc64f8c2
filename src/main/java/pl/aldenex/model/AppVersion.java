package pl.aldenex.model;

/**
 * Application version published for a system.
 */
public class AppVersion
{
	/**
	 * Version number (version code).
	 */
	public int version;

	/**
	 * System name, e.g. "Android".
	 */
	public String system;

	/**
	 * Minimum SDK level the version runs on.
	 */
	public int minSDK;
}
