package pl.aldenex.model;

/**
 * A Facebook profile used in the application.
 */
public class FacebookProfile
{
	public int id;
}
