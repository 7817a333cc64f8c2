/*
 * Chart item holding an id and its ordered chart entries.
 */
package pl.beldaro.model;

import java.util.List;

import pl.aldenex.model.Item;

public class Chart extends Item {
	public String chartId;
	public List<ChartEntry> items;

    @Override
    public boolean equals( final Object o )
    {
        if( this == o )
            return true;
        
        if( o == null || !getClass().equals( o.getClass() ) )
            return false;
        else
        {
            final Chart item = (Chart) o;
            
            // Passes when both lists are the same reference or both null; otherwise List.equals
            // compares the entries in order. chartId and inherited Item fields take no part, so
            // only the entries decide equality.
            if( items != item.items && ( items == null || !items.equals( item.items )) )
                return false;
            
            return true;
        }
    }

}
