package pl.aldenex.model;

import android.os.Bundle;

/**
 * Player playlist element.
 */
public class PlayerPlaylistItem
{
	/**
	 * Raw station source url for stations. Raw source for VOD.
	 */
	public String rawStreamUrl;
	
	/**
	 * Final stream URL.
	 */
	public String resolvedStreamUrl;
	
	/**
	 * Stream mime type.
	 */
	public String type;
	
	/**
	 * If the stream is of live type.
	 */
	public boolean live;
	
	/**
	 * Additional data attached to the stream.
	 */
	public Bundle additionalData;
	
	/**
	 * Initializes a new instance of the {@link PlayerPlaylistItem} class.
	 */
	public PlayerPlaylistItem()
	{
	}
	
	/**
	 * Building from another object.
	 */
	public PlayerPlaylistItem(PlayerPlaylistItem items)
	{
		// Shallow copy: the argument must be non-null, and additionalData is the same Bundle, so
		// edits through either item show in both.
		this.rawStreamUrl = items.rawStreamUrl;
		this.resolvedStreamUrl = items.resolvedStreamUrl;
		this.type = items.type;
		this.live = items.live;
		this.additionalData = items.additionalData;
	}
	
	/**
	 * Initializes a new instance of the {@link PlayerPlaylistItem} class.
	 * @param sourceUrl Source url.
	 * @param live Stream live status.
	 * @param type Media mime type.
	 */
	public PlayerPlaylistItem(String sourceUrl, boolean live, String type)
	{
		// resolvedStreamUrl and additionalData start null.
		this(sourceUrl, null, live, type);
	}

	/**
	 * Initializes a new instance of the {@link PlayerPlaylistItem} class.
	 * @param rawUrl Raw source url for stations. Source url for VOD.
	 * @param resolvedUrl Final stream URL.
	 * @param live Stream live status.
	 * @param type Media mime type.
	 */
	public PlayerPlaylistItem(String rawUrl, String resolvedUrl, boolean live, String type)
	{
		// Nothing is validated; any argument may be null.
		this.rawStreamUrl = rawUrl;
		this.resolvedStreamUrl = resolvedUrl;
		this.type = type;
		this.live = live;
	}
}
