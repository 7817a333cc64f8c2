/*
 * Serializable poll answer carrying its vote count, its background colour and the URL a vote is
 * sent to.
 */
package pl.beldaro.model;

import java.io.Serializable;

import pl.aldenex.model.Item;

public class PollAnswer extends Item implements Serializable {
	public int votes;
	public int backgroundColor;
	public String voteUrl;

    @Override
    public boolean equals( final Object o ){
        if( this == o )
            return true;
        
        if( !super.equals( o ) )
            return false;
        
        if( o == null || !getClass().equals( o.getClass() ) )
            return false;
        else
        {
            final PollAnswer item = (PollAnswer) o;
            
            // Both int fields must match exactly: for example, answers with 12 and 13 votes are
            // unequal even with the same URL. voteUrl is compared after them, with both null
            // counting as equal.
            if( votes != item.votes )
                return false;
            
            if( backgroundColor != item.backgroundColor )
                return false;
            
            if( (voteUrl == null) ? item.voteUrl != null : !voteUrl.equals( item.voteUrl ) )
                return false;
            
            return true;
        }
    }

}
