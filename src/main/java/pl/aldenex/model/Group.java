/*
 * Extends Item with a typed list of entries, so two groups are equal only when the inherited Item
 * fields match and their lists are equal, which for standard lists means element by element in
 * order.
 */
package pl.aldenex.model;

import java.util.List;

/**
 * List of items.
 */
public class Group<ItemType> extends Item
{
	/**
	 * List of items.
	 */
    public List<ItemType> items;
    
    @Override
    @SuppressWarnings("rawtypes")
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
    		Group item = (Group)obj;
    
    		// Two null lists count as equal, but a null list never equals a non-null one.
    		if (items == null)
			{
				if (item.items != null)
					equ = false;
			}
			else if (!items.equals(item.items))
				equ = false;
    	}
    	
    	return equ;
    }
}
