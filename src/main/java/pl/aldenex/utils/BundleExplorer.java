/*
 * Pulls display names and numbers out of a screen's intent extras. Some values come from
 * serialized objects stored under fixed keys (tvProgram, movie, video, group, vodCategory); others
 * come from an id string looked up in the injected Model. Each public getter returns null, or -1
 * for numbers, when the bundle is null or nothing matches, except the two id getters, which expect
 * a non-null bundle. getMovie() and getVideo() are the shared lookups behind the movie, episode,
 * series and season getters.
 */
package pl.aldenex.utils;

import android.os.Bundle;
import android.support.annotation.NonNull;

import java.io.Serializable;

import javax.inject.Inject;
import javax.inject.Singleton;

import pl.aldenex.model.Artist;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.Group;
import pl.aldenex.model.Model;
import pl.aldenex.model.Movie;
import pl.aldenex.model.Season;
import pl.aldenex.model.Song;
import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.model.VODCategory;
import pl.aldenex.model.Video;

@Singleton
public class BundleExplorer
{
	public String getProgramName(Bundle intentExtras)
	{
		if (intentExtras == null)
		{
			return null;
		}

		// The extra must be absent or an EPGProgram; any other type makes the cast throw
		// ClassCastException.
		EPGProgram program = (EPGProgram) intentExtras.getSerializable("tvProgram");
		if (program != null)
		{
			return program.name;
		}

		return null;
	}

	public String getMovieName(Bundle intentExtras)
	{
		if (intentExtras == null)
		{
			return null;
		}

		Movie movie = getMovie(intentExtras);
		if (movie != null)
		{
			return movie.name;
		}

		// A Video that is also a Movie was already returned through getMovie(), so this branch
		// covers plain videos.
		Video video = getVideo(intentExtras);
		if (video != null)
		{
			return video.name;
		}

		return null;
	}

	public int getMovieEpisodeNo(Bundle intentExtras)
	{
		if (intentExtras == null)
		{
			return -1;
		}

		Movie movie = getMovie(intentExtras);
		// Only episodes of a series with a positive number count: a movie with series set and
		// episodeNo 3 gives 3, while the same movie with episodeNo 0 gives -1.
		if (movie != null && movie.series != null && movie.episodeNo > 0)
		{
			return movie.episodeNo;
		}

		return -1;
	}

	public String getMoviesGroupName(Bundle intentExtras)
	{
		if (intentExtras == null)
		{
			return null;
		}

		if (intentExtras.getSerializable("group") instanceof Group)
		{
			Group<?> group = (Group<?>) intentExtras.getSerializable("group");
			return group.name;
		}

		return null;
	}

	public String getStationsGroupName(Bundle intentExtras)
	{
		if (intentExtras == null)
		{
			return null;
		}

		String stationsGroupId = intentExtras.getString("stationsGroupId");
		StationsGroup stationsGroup = model.stationsList.getRadiosGroupById(stationsGroupId);
		if (stationsGroup != null)
		{
			return stationsGroup.name;
		}
		else
		{
			return null;
		}
	}

	public String getRootStationName(Bundle intentExtras)
	{
		if (intentExtras == null)
		{
			return null;
		}

		String stationId = intentExtras.getString("stationId");
		Station<?> station = model.stationsList.getStationById(stationId);
		if (station != null)
		{
			// Walks parent links up to the top station, so a child station's extras yield the name
			// of the station it belongs to.
			while (station.parent != null)
			{
				station = station.parent;
			}
			return station.name;
		}
		else
		{
			return null;
		}
	}

	public String getStationName(Bundle intentExtras)
	{
		if (intentExtras == null)
		{
			return null;
		}

		String stationId = intentExtras.getString("stationId");
		Station<?> station = model.stationsList.getStationById(stationId);
		// Returns a name only for stations that have a parent; a top-level station gives null
		// here, and its name comes from getRootStationName().
		if (station != null && station.parent != null)
		{
			return station.name;
		}
		else
		{
			return null;
		}
	}

	public String getArtistName(Bundle intentExtras)
	{
		if (intentExtras == null)
		{
			return null;
		}

		String artistId = intentExtras.getString("artistId");
		Artist artist = model.getArtistById(artistId);
		if (artist != null)
		{
			return artist.name;
		}
		else
		{
			return null;
		}
	}

	public String getSongName(Bundle intentExtras)
	{
		if (intentExtras == null)
		{
			return null;
		}

		String songId = intentExtras.getString("songId");
		Song song = model.getSongById(songId);
		if (song != null)
		{
			return song.name;
		}
		else
		{
			return null;
		}
	}

	public String getSeriesName(Bundle intentExtras)
	{
		if (intentExtras == null)
		{
			return null;
		}

		Movie movie = getMovie(intentExtras);
		// The movie's own series name wins when it is non-empty; otherwise a Season in the group
		// extra supplies its series' name, and any other group gives null.
		if (movie != null && movie.series != null && movie.series.name != null && !movie.series.name.equals(""))
		{
			return movie.series.name;
		}

		Group<?> group = null;
		if (intentExtras.getSerializable("group") instanceof Group)
		{
			group = (Group<?>) intentExtras.getSerializable("group");
		}

		if (group != null && group instanceof Season)
		{
			return ((Season) group).series != null ? ((Season) group).series.name : null;
		}

		return null;
	}

	public int getSeasonNo(Bundle intentExtras)
	{
		if (intentExtras == null)
		{
			return -1;
		}

		Movie movie = getMovie(intentExtras);
		if (movie != null && movie.season != null)
		{
			return movie.season.seasonNo;
		}
		else if (intentExtras.getSerializable("group") instanceof Season)
		{
			return ((Season) intentExtras.getSerializable("group")).seasonNo;
		}
		else
		{
			return -1;
		}
	}

	public String getUrl(Bundle intentExtras)
	{
		if (intentExtras == null)
		{
			return null;
		}

		return intentExtras.getString("url");
	}

	public String getVODCategoryName(Bundle intentExtras)
	{
		if (intentExtras == null)
		{
			return null;
		}

		VODCategory category = (VODCategory) intentExtras.getSerializable("vodCategory");
		if (category != null)
		{
			return category.name;
		}

		return null;
	}

	protected Movie getMovie(Bundle intentExtras)
	{
		if (intentExtras == null)
		{
			return null;
		}

		Movie movie;
		// The movie key is tried first; if it holds no Movie, a Movie stored under the video key
		// is used instead.
		if (intentExtras.getSerializable("movie") instanceof Movie)
		{
			movie = (Movie) intentExtras.getSerializable("movie");
		}
		else
		{
			Video video = getVideo(intentExtras);
			movie = video instanceof Movie ? (Movie) video : null;
		}

		return movie;
	}

	protected Video getVideo(Bundle intentExtras)
	{
		if (intentExtras == null)
		{
			return null;
		}
		Serializable serializableExtra = intentExtras.getSerializable("video");

		if (serializableExtra instanceof Video)
		{
			return (Video) serializableExtra;
		}

		return null;
	}

	public String getSeriesId(@NonNull Bundle intentExtras)
	{
		// There is no null check here, because the @NonNull contract makes a non-null bundle the
		// caller's job.
		return intentExtras.getString("seriesId");
	}

	public String getSeasonId(@NonNull Bundle intentExtras)
	{
		return intentExtras.getString("seasonId");
	}

	@Inject
	Model model;
}
