/*
 * User model extending the base user with a Facebook login status held in a ValueObject.
 */
package pl.beldaro.model;

import gartevo.data.ValueObject;

import pl.aldenex.model.LoginStatus;

public class User extends pl.aldenex.model.User {
	public ValueObject<LoginStatus> facebookLoginStatus;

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
            final User item = (User) o;
            
            // The status holders are compared by reference, not by content, so two users that each
            // have their own ValueObject are unequal even when both hold the same status.
            if(facebookLoginStatus != item.facebookLoginStatus)
                 return false;
            
            return true;
        }
    }
	
	public User() {
		super();

		// Each new user starts with a logged-out status rather than a null holder.
		facebookLoginStatus = new ValueObject<LoginStatus>(LoginStatus.LOGGED_OUT);
	}

    
}
