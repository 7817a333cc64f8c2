package pl.aldenex.model;

import java.io.Serializable;

import gartevo.io.MimeType;

/**
 * Video/Audio media stream.
 */
public class Stream implements Serializable
{
	/**
	 * Display aspect ratio.
	 */
	public float aspect;
	
	/**
	 * Stream format.
	 */
	public MimeType mimeType;
	
	/**
	 * Stream unique ID.
	 */
	public String id;

	/**
	 * Stream name.
	 */
	public String name;
	
	/**
	 * Stream url.
	 */
	public String url;
	
	/**
	 * Original stream source URI.
	 */
	public String uri;
	
	/**
	 * Stream language.
	 */
	public Language language;
	
	/**
	 * Stream quality.
	 */
	public Quality quality;
	
	/**
	 * Initializes a new instance of the {@link Stream} class.
	 */
	public Stream()
	{
	}
	
	/**
	 * uri is not compared. mimeType uses !=, so only the same MimeType instance matches. Quality
	 * defines no equals, so qualities match only as the same instance.
	 */
	@Override
	public boolean equals(Object obj)
	{
		boolean equ = true;
		
		if (this == obj)
    		equ = true;
    	else if (obj == null || !getClass().equals(obj.getClass()))
    		equ = false;
    	else // walk through all members
    	{
    		Stream item = (Stream)obj;
    		
    		// aspect uses float ==, so NaN never matches.
    		if (aspect != item.aspect)
    			equ = false;
    		else if (mimeType != item.mimeType)
    			equ = false;
    		else if (id == null ? item.id != null : !id.equals(item.id))
				equ = false;
			else if (name == null ? item.name != null : !name.equals(item.name))
				equ = false;
			else if (url == null ? item.url != null : !url.equals(item.url))
				equ = false;
			else if (language == null ? item.language != null : !language.equals(item.language))
				equ = false;
    		else if (quality == null ? item.quality != null : !quality.equals(item.quality))
				equ = false;
    	}
		
		return equ;
	}
}
