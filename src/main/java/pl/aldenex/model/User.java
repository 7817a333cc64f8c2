package pl.aldenex.model;

import java.util.ArrayList;
import java.util.List;

import gartevo.data.ValueObject;

/**
 * Application user.
 */
public class User extends Item
{
	/**
	 * Login name.
	 */
	public String login;
	
	/**
	 * Images URL. 
	 */
	public String image;

	/**
	 * Password. Null if not specified.
	 */
	public String password;
	
	/**
	 * Favorite songs. Empty list by default.
	 */
	public ValueObject<List<Song>> favourites;
	
	/**
	 * Logged status. <br>
	 * Observable.
	 */
	public ValueObject<LoginStatus> loginStatus;
	
	/**
	 * Initializes a new instance of the {@link User} class.
	 */
	public User()
	{
		// A new user starts logged out with an empty, non-null favourites list.
		loginStatus = new ValueObject<LoginStatus>(LoginStatus.LOGGED_OUT);
		login = null;
		password = null;
		favourites  = new ValueObject<List<Song>>(new ArrayList<Song>());
	}
	
    /**
     * image and password are not compared; name and url are checked again after Item equality.
     */
    @Override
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
    		User item = (User)obj;
    
    		if (login == null ? item.login != null : !login.equals(item.login))
				equ = false;
    		else if (name == null ? item.name != null : !name.equals(item.name))
				equ = false;
    		else if (url == null ? item.url != null : !url.equals(item.url))
				equ = false;
			else if (loginStatus == null ? item.loginStatus != null : !loginStatus.equals(item.loginStatus))
				equ = false;
			else if (favourites == null ? item.favourites != null : !favourites.equals(item.favourites))
				equ = false;
    	}
    	
    	return equ;
    }
    
    /**
     * Gets the favourite song with given id if such exists.
     * @param songId Song id.
     * @return Favourite song or null.
     */
    public Song getFavouriteById(String songId)
    {
    	// The list held by favourites must be non-null and every song must have a non-null id; the
    	// first match wins.
    	if (favourites != null)
    	{
	    	for (Song s : favourites.getValue())
	    		if (s.id.equals(songId))
	    			return s;
    	}
    	return null;
    }

}
