/*
 * Serializable blog entry that links a publication date, a content item, a list of dj items, an
 * optional poll, comments and its parent blog. Equality builds on Item.equals and compares each
 * field null-safely. A second equals overload can leave the comments out of the comparison.
 */
package pl.beldaro.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import pl.aldenex.model.Item;

public class BlogEntry extends Item implements Serializable {
	public Blog blog;
	public Calendar publicationDate;
	public Item content;
	public List<Item> djs;
	public Poll poll;
	public Comments comments;

    @Override
    public boolean equals( final Object o )
    {
        return equals( o, false );
    }
    
    /**
     * Passing true lets two entries that differ only in their comments still compare equal, while
     * every other field must match.
     */
    public boolean equals( final Object o, final boolean ignoreCommentsInequality )
    {
        if( this == o )
            return true;
        
        if( !super.equals( o ) )
            return false;
        
        // Requires the exact same class, so a subclass instance never equals a plain BlogEntry.
        if( o == null || !getClass().equals( o.getClass() ) )
            return false;
        else 
        {
            final BlogEntry item = (BlogEntry) o;
            
            // Each field follows the same rule: both null is equal, one null is unequal, otherwise
            // the field's own equals decides.
            if( (publicationDate == null) ? item.publicationDate != null : !publicationDate.equals(item.publicationDate) )
                return false;
            
            if( (content == null) ? item.content != null : !content.equals(item.content) )
                return false;
            
            if( (djs == null) ? item.djs != null : !djs.equals(item.djs) )
                return false;
            
            if( (poll == null) ? item.poll != null : !poll.equals(item.poll) )
                return false;
            
            if( (blog == null) ? item.blog != null : !blog.equals(item.blog) )
                return false;
            
            if( !ignoreCommentsInequality && ( (comments == null) ? item.comments != null : !comments.equals( item.comments ) ) )
                return false;
            
            return true;
        }
    }

}
