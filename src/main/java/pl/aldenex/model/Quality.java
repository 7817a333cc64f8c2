package pl.aldenex.model;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Represents video/audio quality.
 */
@SuppressLint("DefaultLocale")
public class Quality implements Serializable
{
	/**
	 * Quality height value.
	 */
	public int height;
	
	/**
	 * Quality identifier string.
	 */
	public String id;

	/**
	 * Quality name to be presented to the user.
	 */
	public String name;
	
	/**
	 * List of possible default qualities.
	 */
	public static final Quality SD   = new Quality("sd",   "Jakość SD");
	/**
	 * The predefined constants use the two-argument constructor, so their height is 0. They are
	 * shared and mutable; changing a field affects every user.
	 */
	public static final Quality HD   = new Quality("hd",   "Jakość HD");
	public static final Quality h0   = new Quality("0p",   "niska");
	public static final Quality h360 = new Quality("360p", "średnia");
	public static final Quality h480 = new Quality("480p", "standard");
	public static final Quality h720 = new Quality("720p", "HD");
	public static final Quality h1080= new Quality("1080p","Full HD");
	
	private static List<Quality> _qualities;
	
	/**
	 * This block must follow the constant declarations: static initialisers run in source order,
	 * so placed earlier it would add nulls.
	 */
	static
	{
		_qualities = new LinkedList<Quality>();
		_qualities.add(SD);
		_qualities.add(HD);
		_qualities.add(h0);
		_qualities.add(h360);
		_qualities.add(h480);
		_qualities.add(h720);
		_qualities.add(h1080);
	}
	
	/**
	 * Initializes a new instance of the {@link Quality} class.
	 */
	public Quality(String id, String name)
	{
		this.id = id;
		this.name = name;
	}
	
	/**
	 * Initializes a new instance of the {@link Quality} class.
	 */
	public Quality(String id, String name, int height)
	{
		this(id, name);
		this.height = height;
	}
	
	/**
	 * Finds the predefined quality object with the corresponding quality identifier.
	 * @param qid Quality identifier. Ex: "480p".
	 * @return Predefined quality object with the corresponding quality identifier, or null if none matches.
	 */
	public static Quality getQualityById(String qid)
	{
		// Only the stored ids are lower-cased, so qid must already be lower case: "480p" matches,
		// "480P" returns null.
		if (qid != null)
		{
			for (Quality q : _qualities)
				if (q.id.toLowerCase().equals(qid))
					return q;
		}
		return null;
	}
}
