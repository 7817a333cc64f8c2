package pl.aldenex.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a TV or Radio station in application. This class is used for for both for audio and video.
 * @param Schedule Type representing weekly radio schedule.
 */
public class Station<Schedule> extends Item
{
	/**
	 * Program ID of station in GEMIUS.
	 */
	public String gemiusProgramId;
	
	/**
	 * Typology ID of station in GEMIUS.
	 */
	public String gemiusTypology;
	
	/**
	 * A station label.
	 */
	public String label;
	
	/**
	 * Radio id for stations.
	 */
	public String stationId;
	
	/**
	 * The visual station type.
	 */
	public StationType type;

	/**
	 * Collection of available radio/tv streams.
	 */
	public List<Stream> streams;
	
	/**
	 * Station image. Regular size.
	 */
	public String coverURL;

	/**
	 * Station image. Wide.
	 */
	public String wideCoverURL;
	
	/**
	 * Child radio/tv stations.
	 */
	public ArrayList<Station<?>> stations;
	
	/**
	 * Parent station.
	 */
	public Station<?> parent;
	
	/**
	 * URL to station weekly schedule.
	 */
	public String scheduleURL;
	
	/**
	 * Station weekly schedule (parsed).
	 */
	public Schedule schedule;
	
	public int smartAdSiteId;
	public String smartAdPageId;
	public int smartAdFormatId;
	
	public int smartVideoAdSiteId;
	public String smartVideoAdPageId;
	public int smartVideoAdFormatId;
	public int smartVideoAdNetworkId;
	
	/**
	 * Gets stream with given ID.
	 * @param id Requested stream id.
	 * @return Stream with provided id or null if such one is not found.
	 */
	public Stream getStreamById(String id)
	{
		// streams starts null in this class, so a station without streams yields null.
		if (streams != null)
		{
			// Each stream must have a non-null id; a null id argument never matches, and the first
			// match wins.
			for (Stream s : streams)
				if (s.id.equals(id))
					return s;
		}
		return null;
	}
	
}
