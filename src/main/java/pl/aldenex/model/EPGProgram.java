package pl.aldenex.model;

import java.util.Calendar;
import java.util.List;

/**
 * A TV program from the electronic program guide. Id, name and description come from
 * {@link Item}.
 */
public class EPGProgram extends Item
{
	public Calendar beginTime;

	public Calendar endTime;

	public String genre;

	public String imageURL;

	/**
	 * Recommended age value.
	 */
	public int contentRating;

	/**
	 * Duration in seconds.
	 */
	public int duration;

	/**
	 * Station that broadcasts the program.
	 */
	public Station<?> station;

	/**
	 * Streams of the program (catch-up); null when there are none.
	 */
	public List<Stream> streams;
}
