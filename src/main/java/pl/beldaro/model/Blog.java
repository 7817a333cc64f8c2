/*
 * Serializable blog item holding its entries, with equality that extends the inherited Item check
 * by comparing the entry lists.
 */
package pl.beldaro.model;

import java.io.Serializable;
import java.util.List;

import pl.aldenex.model.Item;

public class Blog extends Item implements Serializable {
	public List<BlogEntry> items;

    @Override
    public boolean equals(Object o)
    {
        if( this == o )
            return true;
        
        if( !super.equals( o ) )
            return false;
        
        if( o == null || !getClass().equals( o.getClass() ) )
            return false;
        else 
        {
            final Blog item = (Blog) o;

            // Both null counts as equal; otherwise List.equals compares entries pairwise and in
            // order, using BlogEntry.equals.
            if( (items == null) ? item.items != null : !items.equals( item.items ) )
                return false;
            
            return true;
        }
    }
}
