/*
 * An enum-like class of named screen constants; because the constructor is protected, subclasses
 * can add more constants. Every instance registers itself by name in a shared map, and valueOf
 * looks names up there. readResolve maps a deserialized instance back to the registered constant,
 * so comparisons with == keep working after serialization. Cloning is blocked, so no second
 * instance of a registered constant can be made that way.
 */
package pl.aldenex.views;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

public class ScreenType implements Serializable
{
	/**
	 * A deserialized instance resolves to the registered constant with the same name().
	 */
	private static final long serialVersionUID = 8525782253194154002L;
	
	/**
	 * Declared before the constants so the map exists when their constructors run. Static
	 * initializers run in textual order, so placing this below the constants would make the first
	 * constructor call put on a null map.
	 */
	protected static HashMap<String,ScreenType> _screenTypes=new HashMap<String,ScreenType>();
	
	public static final ScreenType WELCOME = new ScreenType("WELCOME");
	public static final ScreenType PRELOADER = new ScreenType("PRELOADER");
	public static final ScreenType CONNECTION_TYPE = new ScreenType("CONNECTION_TYPE");
	public static final ScreenType VIDEO = new ScreenType("VIDEO");
	
	public static final ScreenType HOME = new ScreenType("HOME");
	public static final ScreenType TV = new ScreenType("TV");
	public static final ScreenType VOD = new ScreenType("VOD");
	
	public static final ScreenType RADIO_GROUPS_LIST = new ScreenType("RADIO_GROUPS_LIST");
	public static final ScreenType RADIO_STATIONS_LIST = new ScreenType("RADIO_STATIONS_LIST");
	public static final ScreenType RADIO_STATION_SUBSTATIONS_LIST = new ScreenType("RADIO_STATION_SUBSTATIONS_LIST");
	public static final ScreenType RADIO_STATION_SCHEDULE = new ScreenType("RADIO_STATION_SCHEDULE");
	public static final ScreenType RADIO_PLAYER = new ScreenType("RADIO_PLAYER");
	public static final ScreenType RADIO_STATION_PLAYLIST = new ScreenType("RADIO_STATION_PLAYLIST");
	public static final ScreenType RADIO_PLAYER_VIDEO_ADS = new ScreenType("RADIO_PLAYER_VIDEO_ADS");
	
	public static final ScreenType WEB_VIEW = new ScreenType("WEB_VIEW");
	
	public static final ScreenType TV_STATIONS_LIST = new ScreenType("TV_STATIONS_LIST");
	public static final ScreenType TV_SCHEDULE = new ScreenType("TV_SCHEDULE");
	public static final ScreenType TV_STATION_SCHEDULE = new ScreenType("TV_STATION_SCHEDULE");
	public static final ScreenType TV_CATCHUP = new ScreenType("TV_CATCHUP");
	public static final ScreenType TV_PROGRAM = new ScreenType("TV_PROGRAM");
	
	public static final ScreenType VOD_MOVIES = new ScreenType("VOD_MOVIES");
	public static final ScreenType VOD_SERIES = new ScreenType("VOD_SERIES");
	public static final ScreenType VOD_SHOWS = new ScreenType("VOD_SHOWS");
	
	public static final ScreenType MOVIES_LIST = new ScreenType("MOVIES_LIST");
	public static final ScreenType SEASON = new ScreenType("SEASON");
	public static final ScreenType MOVIE = new ScreenType("MOVIE");
	
	public static final ScreenType ARTIST_INFO = new ScreenType("ARTIST_INFO");
	public static final ScreenType SONG_INFO = new ScreenType("SONG_INFO");
	
	public static final ScreenType LOGIN = new ScreenType("LOGIN");
	public static final ScreenType FAVORITES = new ScreenType("FAVORITES");
	public static final ScreenType SETTINGS = new ScreenType("SETTINGS");
	
	public static final ScreenType ALARM_SETTINGS = new ScreenType("ALARM_SETTINGS");
	public static final ScreenType ABOUT = new ScreenType("ABOUT");
	public static final ScreenType LICENSES = new ScreenType("LICENSES");
	public static final ScreenType ABOUT_BROADCASTER = new ScreenType("ABOUT_BROADCASTER");
	
	private String _name;
	
	protected ScreenType(String name)
	{
		_name = name;
		
		// Duplicate names are rejected, which keeps exactly one registered instance per name.
		if (_screenTypes.get(name) != null)
		{
			throw new IllegalArgumentException(" Enum const with given name already exists.");
		}
		
		_screenTypes.put(name, this);
	}

	public String name()
	{
		return _name;
	}
	
	/**
	 * An unknown name throws IllegalArgumentException instead of returning null, as Enum.valueOf
	 * does.
	 */
	public static ScreenType valueOf(String from)
	{
		ScreenType valueType = _screenTypes.get(from);
		
		if (valueType == null)
		{
			throw new IllegalArgumentException(" No enum const class " + from);
		}
		
		return valueType;
	}
	
	protected Object readResolve() throws ObjectStreamException
	{
		ScreenType registered = _screenTypes.get(_name);
		// If no constant with that name is registered in this process, the deserialized object
		// itself is kept, unregistered.
		return registered != null ? registered : this;
	}
	
	/**
	 * Being final, this cannot be overridden by subclasses to allow cloning again.
	 */
	@Override
	protected final Object clone() throws CloneNotSupportedException
	{
		throw new CloneNotSupportedException();
	}
}
