/*
 * Static helpers for songs: joining artist names, choosing an image URL and checking favourites.
 * init must run before isUserFavourite, which reads the stored model.
 */
package pl.aldenex.utils;

import java.util.Iterator;

import pl.aldenex.model.Artist;
import pl.aldenex.model.Model;
import pl.aldenex.model.Song;

public class SongUtils
{
	private static Model _model;
	
	public static void init(Model model)
	{
		_model = model;
	}
	
	public static String getArtists(Song song)
	{
		// A null song or no artists gives an empty string; artists A and B give "A, B".
		if (song == null)
			return "";

		if (song.artists == null || song.artists.size() == 0)
			return "";

		String artistsString = "";
		boolean firstArtist = true;

		for (Artist artist : song.artists)
		{
			if (firstArtist)
				firstArtist = false;
			else
				artistsString = artistsString.concat(", ");

			artistsString = artistsString + artist.name;
		}
		
		return artistsString;
	}
	
	// Falls back to the first artist image when the song has none
	public static String getImageURL(Song song)
	{
		// Unlike getArtists, this needs a non-null song. An empty URL counts as missing.
		if (song.imageUrl == null || song.imageUrl.equals(""))
		{
			if (song.artists != null)
				for (Artist artist : song.artists)
					if (artist.imageUrl != null && artist.imageUrl.equals("") == false)
						return artist.imageUrl;
			
			return null;
		}
		else
			return song.imageUrl;
	}
	
	public static boolean isUserFavourite(Song song)
	{
		// Membership uses indexOf, so it follows Song's equals.
		return (_model.user.favourites.getValue().indexOf(song) >= 0);
	}
}
