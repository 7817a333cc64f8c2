package pl.aldenex.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Song played on the Radio.
 */
public class Song extends Item
{
	/**
	 * Song artist(s). Song might have more than one artist. If a song concerns 
	 * multiple artists than there will be several items of this list.
	 * @see Artist
	 */
    public ArrayList<Artist> artists;
    
    /**
     * Available streams for media.
     */
    public List<Stream> streams;
    
    /**
     * Song lyrics.
     * This is just a text to be showed appropriately to the user.
     */
    public String lyrics;
    
    /**
     * All three fields start null.
     */
    public Song()
    {
    }
    
    /**
     * Adds artists, lyrics and streams to Item equality; lists compare element by element, in
     * order, null matching only null.
     */
    @Override
    public boolean equals(Object obj)
    {
    	boolean equ = true;
    	
    	if (this == obj)
    		equ = true;
    	else if (!super.equals(obj))
    		equ = false;
    	else if (obj == null || !getClass().equals(obj.getClass()))
    		equ = false;
    	else // walk through all members
    	{
    		Song item = (Song)obj;
    
    		if (artists == null ? item.artists != null : !artists.equals(item.artists))
				equ = false;
			else if (lyrics == null ? item.lyrics != null : !lyrics.equals(item.lyrics))
				equ = false;
    		else if (streams == null ? item.streams != null : !streams.equals(item.streams))
				equ = false;
    	}
    	
    	return equ;
    }
}
