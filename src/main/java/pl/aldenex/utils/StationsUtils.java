package pl.aldenex.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.aldenex.model.Model;
import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.settings.StringSetting;

/**
 * Static helpers. init must be called before any method that reads settings or the model.
 */
public class StationsUtils {

	private static SettingsManager _settingsManager;
	private static Model _model;
	
	public static void init(SettingsManager settingsManager, Model model)
	{
		_settingsManager = settingsManager;
		_model = model;
	}
	
	/**
	 * Returns the substation chosen in the defaultSubstations setting only if it is one of this
	 * station's own substations, compared by reference. In every other case, including a null
	 * station or one without substations, it returns null.
	 */
	public static Station<?> getDefaultSubstation(Station<?> station)
	{
		Station<?> stationFromList = null;

		if (station != null && station.stations != null && station.stations.size() != 0)
		{
			final StringSetting defaultSubstationSetting = (StringSetting)_settingsManager.defaultSubstations.getSetting(station.id, true);
			stationFromList = _model.stationsList.getStationById(defaultSubstationSetting.getValue());
			
			if (stationFromList != null)
			{
				boolean substationFound = false;
				for (Station<?> subStation : station.stations) if (stationFromList == subStation) { substationFound = true; break; }
				if (!substationFound) stationFromList = null;
			}
		}
		
		return stationFromList;
	}
	
	/**
	 * "[none]" gives null and "[last]" gives the recent station id, which may itself be null. Any
	 * other value is returned without checking that the station exists.
	 */
	public static String getDefaultStationId()
	{
		String defaultStationId = _settingsManager.defaultStation.getValue();
		if (defaultStationId == null || defaultStationId.equals("[none]"))
		{
			defaultStationId = null;
		}
		else
		{
			// get last listened station
			if (defaultStationId.equals("[last]"))
			{
				defaultStationId = _settingsManager.recentStation.getValue();
			}
		}		
		return defaultStationId;
	}
	

	/**
	 * Returns default station based on defaultStation setting.
	 * A substation is replaced by its parent station; a station with substations is resolved to its default substation.
	 * If defaultStation is not set or does not exist, it returns null.
	 * @return Default station. Might be substation.
	 */
	public static Station<?> getDefaultStation()
	{
		Station<?> defaultStation = null;
		String defaultStationId = _settingsManager.defaultStation.getValue();
		
		if (defaultStationId == null || defaultStationId.equals("[none]"))
		{
			defaultStation = null;
		}
		else
		{
			// get last listened station
			if (defaultStationId.equals("[last]"))
			{
				defaultStationId = _settingsManager.recentStation.getValue();
			}
			
			defaultStation = _model.stationsList.getStationById(defaultStationId);
			
			if (defaultStation != null)
			{
				// use parent station of a substation and resolve its default substation
				final Station<?> parentStation = getParentStation(defaultStation);
				if (parentStation != null) defaultStation = parentStation;
				
				// A station with substations is replaced by its default substation, which is null
				// when the setting names no matching substation.
				if (defaultStation.stations != null && defaultStation.stations.size() > 0) defaultStation = getDefaultSubstation(defaultStation);
			}
		}
		
		return defaultStation;
	}
	
	/**
	 * Only a station without substations is looked up. The first container whose substations share
	 * its id is returned.
	 */
	public static Station<?> getParentStation(Station<?> station)
	{
		if (station != null && (station.stations == null || station.stations.size() == 0))
		{
			for (Station<?> stationWithSubstations : _model.stationsList.stations.values())
			{
				if (isSubstationOf(station, stationWithSubstations)) return stationWithSubstations;
			}
		}
		return null;
	}
	
	public static boolean isSubstationOf(Station<?> station, Station<?> stationWithSubstations)
	{
		boolean result = false;
		
		// A null or empty id never counts as a substation.
		if (station != null && station.id != null && !station.id.equals("") && stationWithSubstations != null && stationWithSubstations.stations != null && stationWithSubstations.stations.size() != 0)
		{
			for (Station<?> subStation : stationWithSubstations.stations)
			{
				if (station.id.equals(subStation.id))
				{
					result = true;
					break;
				}
			}
		}
		
		return result;
	}
	
	public static String getStationName(Station<?> station, boolean UpperCase)
	{
		return getStationName(station, UpperCase, null);
	}
	
	/**
	 * For example, parent "Radio" and station "Rock" give "Radio - Rock", and equal names give
	 * just "Radio". A null station gives null and a nameless one gives "". Whitespace runs become
	 * one space.
	 */
	public static String getStationName(Station<?> station, boolean UpperCase, String delimeter)
	{
		String name = null;
		
		if (station == null)
		{
			name = null;
		}
		else
		{	
			String substationName = station.name;
			String parentName = station.parent != null ? station.parent.name : null;
			String displayName = substationName != null ? substationName : parentName;
			
			if (substationName == null && parentName != null) substationName = parentName;
	
			// build name with station and substation
			if (substationName != null && parentName != null && !substationName.equals(parentName)) displayName = parentName + (delimeter == null ? " - " : delimeter) + substationName;
			
			// return empty string if name is missing
			if (displayName == null) name = "";
			else if (UpperCase) name = displayName.toUpperCase(Locale.getDefault());
			else name = displayName;
			
			// trim multiple white spaces
			if (name != null) name = StringUtils.condenseWhiteSpaces(name);
		}
		
		return name;
	}
	
	/**
	 * For a station or substation returns StationsGroup for it.
	 * @param station Station to be found in a radio or tv group
	 * @return StationsGroup that contains given station, or null
	 */
	public static StationsGroup getStationsGroup(Station<?> station)
	{
		// The station must not be null. The search walks up to the topmost parent, checks radio
		// groups before tv groups and returns the first group containing it.
		StationsGroup stationsGroup = null;
		Station<?> stationToSearch = station;
		
		// return parent station
		while (stationToSearch.parent != null) stationToSearch = stationToSearch.parent;
		
		final List<StationsGroup> stationGroups = new ArrayList<StationsGroup>();
		stationGroups.addAll(_model.stationsList.radioGroups);
		stationGroups.addAll(_model.stationsList.tvGroups);
		
		for (StationsGroup stationsGroup_ : stationGroups)
		{
			if (stationsGroup_.stations.indexOf(stationToSearch) != -1)
			{
				stationsGroup = stationsGroup_;
				break;
			}
		}
		
		return stationsGroup;
	}
}
