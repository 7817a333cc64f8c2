package pl.aldenex.model;

import java.io.Serializable;

/**
 * Generic item object.
 */
public class Item implements Serializable
{
	/**
	 * Set once in the constructor and never part of equals, so items created at different moments
	 * can still be equal.
	 */
	private long _creationTimeMillis; // creation time, wall-clock milliseconds
	
	/**
	 * Unique item identifier.
	 */
    public String id;
    
    /**
     * Item name. <u>Not</u> the media name.
     */
    public String name;
    
    /**
     * A generic URL.
     */
    public String url;
    
    /**
     * URL to large image.
     */
    public String imageUrl;
    
    /**
     * URL to web page from which this item was loaded.
     */
    public String page;
    
    /**
     * Item description.
     */
    public String description;
    
    /**
     * Ad hoc flag, false by default.
     */
    public boolean adHoc = false;

    /**
     * Initializes a new instance of the {@link Item} class.
     */
    public Item()
    {
    	// Wall-clock time, so it can jump if the device clock is changed.
    	_creationTimeMillis = System.currentTimeMillis();
    }
    
    /**
     * Gets object creation time in milliseconds.
     * @return Creation time, as returned by {@link System#currentTimeMillis()}.
     */
    public long creationTimeMillis()
    {
    	return _creationTimeMillis;
    }
    
    /**
     * Equal only for the exact same runtime class, so a Song never equals a plain Item with the
     * same fields. Every string field and adHoc must match; null matches only null.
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
    		Item item = (Item)obj;
    
    		if (id == null ? item.id != null : !id.equals(item.id))
				equ = false;
			else if (name == null ? item.name != null : !name.equals(item.name))
				equ = false;
			else if (imageUrl == null ? item.imageUrl != null : !imageUrl.equals(item.imageUrl))
				equ = false;
			else if (url == null ? item.url != null : !url.equals(item.url))
				equ = false;
			else if (page == null ? item.page != null : !page.equals(item.page))
				equ = false;
			else if (description == null ? item.description != null : !description.equals(item.description))
				equ = false;
    		else if (adHoc != item.adHoc)
    			equ = false;
    	}
    	
    	return equ;
    }
}
