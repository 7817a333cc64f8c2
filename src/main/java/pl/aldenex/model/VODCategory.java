package pl.aldenex.model;

import java.io.Serializable;

/**
 * VOD category (e.g. movies, series, shows) with the URLs of its movie groups.
 */
public class VODCategory implements Serializable
{
	public String id;

	public String name;

	/**
	 * URL of the promoted movie groups.
	 */
	public String movieGroupsListURL;

	/**
	 * URL of all the available movie groups; may be empty.
	 */
	public String availableMovieGroupsListURL;
}
