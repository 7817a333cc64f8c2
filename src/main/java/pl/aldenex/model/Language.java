package pl.aldenex.model;

import java.io.Serializable;

/**
 * Language. <br>
 * ID scheme: im ISO 639-1 standard
 */
public class Language implements Serializable
{
	/**
	 * Language ID. Example format: 'en' = english.
	 */
    public String id;
    
    /**
     * Language name. Ex: english.
     */
    public String name;
    
    /**
     * Initializes a new instance of the {@link Language} class.
     */
    public Language()
    {
    }
    
    /**
     * Equal when both id and name match, null matching only null; an instance of a subclass never
     * equals a Language.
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
    		Language item = (Language)obj;
    
    		if (id == null ? item.id != null : !id.equals(item.id))
				equ = false;
			else if (name == null ? item.name != null : !name.equals(item.name))
				equ = false;
    	}
    
    	return equ;
    }
}
