package pl.aldenex.model;

/**
 * Movie season.
 */
public class Season extends MoviesGroup
{
	/**
	 * Series season number.
	 */
	public int seasonNo;
	
	/**
	 * Series object.
	 */
	public Series series;
	
	/**
	 * Initializes a new instance of the {@link Season} class.
	 */
	public Season()
	{
	}
	
	/**
	 * Besides the inherited checks, seasonNo must match and series must be equal or both null.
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
    		Season item = (Season)obj;
    
    		if (seasonNo != item.seasonNo)
    			equ = false;
    		else if (series == null)
			{
				if (item.series != null)
					equ = false;
			}
			else if (!series.equals(item.series))
				equ = false;
    	}
		
		return equ;
	}
	
}
