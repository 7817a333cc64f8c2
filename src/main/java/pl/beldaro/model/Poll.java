/*
 * Serializable poll with a closing date and ordered answers, compared on top of Item.equals.
 */
package pl.beldaro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

import pl.aldenex.model.Item;

public class Poll extends Item implements Serializable {
	public Calendar closingDate;
	/**
	 * Starts as an empty list, so a new poll has no answers rather than a null list.
	 */
	public ArrayList<PollAnswer> items = new ArrayList<PollAnswer>();

    @Override
    public boolean equals( final Object o )
    {
        if( this == o )
            return true;
        
        if( !super.equals( o ) )
            return false;

        if( o == null || !getClass().equals( o.getClass() ) )
            return false;
        else 
        {
            final Poll item = (Poll) o;

            if( (closingDate == null) ? item.closingDate != null : !closingDate.equals( item.closingDate ) )
                return false;
            
            // List.equals compares answers pairwise and in order with PollAnswer.equals. The same
            // answers in another order, or an answer whose vote count changed, therefore make two
            // polls unequal.
            if( (items == null) ? item.items != null : !items.equals( item.items ) )
                return false;
            
            return true;
        }
    }

}
