/*
 * Comment item with a publication date, text, a vote count, up and down vote URLs and the posting
 * user. Equality starts with Item.equals and then compares every own field.
 */
package pl.beldaro.model;

import java.util.Calendar;

import pl.aldenex.model.Item;

public class Comment extends Item {
	public Calendar publicationDate;
	public String text;
	public String voteUpUrl;
	public String voteDownUrl;
	public int votes;
	public Item user;

    @Override
    public boolean equals( final Object o )
    {
        if( this == o )
            return true;
        
        if( !super.equals( o ) )
            return false;
        
        // Only an identical class matches, so a subclass instance never equals a Comment.
        if( o == null || !getClass().equals( o.getClass() ) )
            return false;
        else
        {
            final Comment item = (Comment) o;
            
            // A changed count, say 3 against 4, makes two comments unequal even when their text
            // and dates are identical.
            if( votes != item.votes )
                return false;
            
            // Each object field uses the same rule: both null is equal, one null is unequal,
            // otherwise the field's own equals decides.
            if( (publicationDate == null) ? item.publicationDate != null : !publicationDate.equals( item.publicationDate ) )
                return false;
            
            if( (text == null) ? item.text != null : !text.equals( item.text ) )
                return false;
            
            if( (voteUpUrl == null) ? item.voteUpUrl != null : !voteUpUrl.equals( item.voteUpUrl ) )
                return false;
            
            if( (voteDownUrl == null) ? item.voteDownUrl != null : !voteDownUrl.equals( item.voteDownUrl ) )
                return false;
            
            if( (user == null) ? item.user != null : !user.equals( item.user ) )
                return false;
            
            return true;
        }
    }

}
