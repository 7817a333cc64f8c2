/*
 * Group of Comment items that also carries the URL for adding a comment.
 */
package pl.beldaro.model;

import pl.aldenex.model.Group;

public class Comments extends Group<Comment> {
	public String addCommentUrl;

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
            final Comments item = (Comments) o;
            
            // After the inherited Group check passes, only addCommentUrl is compared, with both
            // null counting as equal.
            if( (addCommentUrl == null) ? item.addCommentUrl != null : !addCommentUrl.equals( item.addCommentUrl ) )
                return false;
            
            return true;
        }
    }

}
