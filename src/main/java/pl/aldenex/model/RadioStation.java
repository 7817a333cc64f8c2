package pl.aldenex.model;

import java.util.List;

/**
 * Radio station with its playlist and weekly schedule.
 */
public class RadioStation extends Station<List<DailyStationSchedule>>
{
	/**
	 * URL of the station playlist.
	 */
	public String playlistURL;

	/**
	 * Station playlist.
	 */
	public StationPlaylist playlist = new StationPlaylist();
}
