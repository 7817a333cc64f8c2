package pl.aldenex.model;

/**
 * User login status.
 */
public enum LoginStatus
{
	LOGGED_OUT,
	LOGGED_IN
}
