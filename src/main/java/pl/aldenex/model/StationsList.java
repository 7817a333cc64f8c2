package pl.aldenex.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Collection of stations, both Radio and TV.
 */
public class StationsList
{
	/**
	 * Map keys are what getStationById looks up; stationId is a separate field that several
	 * stations can share.
	 */
	public HashMap<String, Station<?>> stations;
	public ArrayList<StationsGroup> radioGroups;
	public ArrayList<StationsGroup> tvGroups;
	
	/**
	 * Initializes a new instance of the {@link StationsList} class.
	 */
	public StationsList()
	{
		stations = new HashMap<String, Station<?>>();
		radioGroups = new ArrayList<StationsGroup>();
		tvGroups = new ArrayList<StationsGroup>();
	}
	
	/**
	 * Gets station by unique id.
	 * @param id Station id.
	 * @return Station or null if station is not found.
	 */
	public Station<?> getStationById(String id)
	{
		return stations.get(id);
	}
	
	/**
	 * Gets stations with provided station ID value.
	 * @param stationId Station ID value.
	 * @return List of station objects with given Station ID value, or null if none.
	 */
	public ArrayList<Station<?>> getStationsByStationId(String stationId)
	{
		// Stays null when nothing matches, so callers get null rather than an empty list; a null
		// stationId never matches.
		ArrayList<Station<?>> l = null;
		Collection<Station<?>> ss = stations.values();
		for (Station<?> s : ss)
		{
			if (s.stationId != null && s.stationId.equals(stationId))
			{
				if (l == null) l = new ArrayList<Station<?>>();
				l.add(s);
			}
		}
		return l;
	}
	
	/**
	 * Gets TV group by its id.
	 * @param id Group id.
	 * @return Group or null.
	 */
	public StationsGroup getTVsGroupById(String id)
	{
		// Every group needs a non-null id; a null argument never matches, and the first match
		// wins.
		for (StationsGroup g : tvGroups)
		{
			if (g.id.equals(id))
				return g;
		}
		return null;
	}
	
	/**
	 * Gets Radios group by its id.
	 * @param id Group id.
	 * @return Group or null.
	 */
	public StationsGroup getRadiosGroupById(String id)
	{
		// Same rules as the TV lookup.
		for (StationsGroup g : radioGroups)
		{
			if (g.id.equals(id))
				return g;
		}
		return null;
	}
}
