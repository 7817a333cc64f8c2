package pl.aldenex.model;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Video object. <br>
 * For example Movies or VOD.
 */
public class Video extends Item implements Serializable
{
	/**
	 * Duration in seconds.
	 */
	public int duration;

	/**
	 * Collection of available video streams.
	 */
	public List<Stream> streams;
	
	/**
	 * Program typology ID of GEMIUS GSC.
	 */
	public String typologyGSC;
	
	/**
	 * Program ID of GEMIUS GSC.
	 */
	public String programIdGSC;
	
    /**
     * Genre of VOD in Gemius.
     */
    public int genreGemiusId;
    
	/**
	 * Protection level.
	 */
	public int protectionLevel;
	
	/**
	 * Initializes a new instance of the {@link Video} class. Pool of streams is allocated.
	 */
	public Video()
	{
		// Streams start as an empty list, not null, unlike Station.
		streams = new LinkedList<Stream>();
	}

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
    		Video item = (Video)obj;
    
    		// Integer fields first, then streams by List.equals, which needs the same streams in
    		// the same order; the list types may differ.
    		if (duration != item.duration)
    			equ = false;
    		else if (genreGemiusId != item.genreGemiusId)
    			equ = false;
    		else if (protectionLevel != item.protectionLevel)
    			equ = false;
    		else if (streams == null ? item.streams != null : !streams.equals(item.streams))
				equ = false;
			else if (typologyGSC == null ? item.typologyGSC != null : !typologyGSC.equals(item.typologyGSC))
				equ = false;
			else if (programIdGSC == null ? item.programIdGSC != null : !programIdGSC.equals(item.programIdGSC))
				equ = false;
    	}
		
		return equ;
	}
}
