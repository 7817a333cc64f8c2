package pl.aldenex.model;

import java.util.ArrayList;

/**
 * Group of stations.
 */
public class StationsGroup
{
	public String id;

	public String name;

	public String imageUrl;

	/**
	 * Stations of the group; an empty list by default.
	 */
	public ArrayList<Station<?>> stations = new ArrayList<Station<?>>();
}
