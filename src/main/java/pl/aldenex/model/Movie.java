package pl.aldenex.model;

import java.io.Serializable;

/**
 * Movie.
 */
public class Movie extends Video implements Serializable
{
	/**
	 * Recommended age value.
	 */
	public int contentRating;
	
	/**
	 * Release year value;
	 */
	public int releaseYear;
	
	/**
	 * Rating value.
	 */
	public float rating;
	
	/**
	 * Episode number for series.
	 */
	public int episodeNo;
	
	/**
	 * Movie cover.
	 */
	public String coverURL;
	
	/**
	 * Series movie object, only for serials.
	 */
	public Series series;
	
	/**
	 * Series season object, only for serials.
	 */
	public Season season;
	
	/**
	 * Genre name.
	 */
	public String genre;
	
	/**
	 * Movie or series trailer.
	 */
	public Video trailer;
	
	/**
	 * Original video title.
	 */
	public String originalName;
	
	/**
	 * Country.
	 */
	public String country;
	
	/**
	 * Initializes a new instance of the {@link Movie} class.
	 */
	public Movie() 
	{
	}
	
	/**
	 * Chains through Video and Item equality first, then compares every Movie field; null matches
	 * only null.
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
    		// The cast holds because the runtime classes were just shown identical.
    		Movie item = (Movie)obj;
    
    		// Numbers use ==, so a NaN rating never equals another NaN unless both sides are the
    		// same object, and 0.0f equals -0.0f. series, season and trailer compare through their
    		// own equals, so equality walks those nested objects too.
    		if (contentRating != item.contentRating)
    			equ = false;
    		else if (releaseYear != item.releaseYear)
    			equ = false;
    		else if (rating != item.rating)
    			equ = false;
    		else if (episodeNo != item.episodeNo)
    			equ = false;
    		else if (coverURL == null ? item.coverURL != null : !coverURL.equals(item.coverURL))
				equ = false;
			else if (series == null ? item.series != null : !series.equals(item.series))
				equ = false;
			else if (season == null ? item.season != null : !season.equals(item.season))
				equ = false;
			else if (genre == null ? item.genre != null : !genre.equals(item.genre))
				equ = false;
			else if (trailer == null ? item.trailer != null : !trailer.equals(item.trailer))
				equ = false;
    		else if (originalName == null ? item.originalName != null : !originalName.equals(item.originalName))
				equ = false;
    		else if (country == null ? item.country != null : !country.equals(item.country))
				equ = false;
    	}
		
		return equ;
	}
}
