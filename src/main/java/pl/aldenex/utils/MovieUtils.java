/*
 * Classifies a movie from which of its fields are filled in.
 */
package pl.aldenex.utils;

import pl.aldenex.model.Movie;
import pl.aldenex.model.MovieType;

public class MovieUtils {

	public static MovieType getMovieType(Movie movie) {
		// A null movie gives null and no series gives MOVIE. A series with episodeNo above 0 and a
		// season gives SERIES; otherwise it gives PROGRAM, so a series with episodeNo 0 counts as
		// PROGRAM.
		return movie != null
				? movie.series != null 
						? movie.episodeNo > 0 && movie.season != null ? MovieType.SERIES : MovieType.PROGRAM 
						: MovieType.MOVIE
				: null;
	}
}
