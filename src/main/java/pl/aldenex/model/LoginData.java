package pl.aldenex.model;

/**
 * Logging in information.
 */
public class LoginData
{
	/**
	 * Login name.
	 */
	public String login;
	
	/**
	 * User password.
	 */
	public String password;
	
	/**
	 * Initializes a new instance of the {@link LoginData} class.
	 */
	public LoginData()
	{
	}
	
	/**
	 * Initializes a new instance of the {@link LoginData} class.
	 * @param login Login name.
	 * @param password User password.
	 */
	public LoginData(String login, String password)
	{
		// Values are stored as given; no null or empty check is made.
		this.login = login;
		this.password = password;
	}
	
    /**
     * Both login and password must match, null matching only null; a subclass instance differs
     * because the classes must be identical.
     */
    @Override
    public boolean equals(Object obj)
    {
    	boolean equ = true;
    	
    	if (this == obj)
    		equ = true;
    	else if (obj == null || !getClass().equals(obj.getClass()))
    		equ = false;
    	else // walk through all members
    	{
    		LoginData item = (LoginData)obj;
    
    		if (login == null ? item.login != null : !login.equals(item.login))
				equ = false;
			else if (password == null ? item.password != null : !password.equals(item.password))
				equ = false;
    	}
    	
    	return equ;
    }
}
