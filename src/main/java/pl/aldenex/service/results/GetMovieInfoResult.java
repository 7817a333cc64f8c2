package pl.aldenex.service.results;

import java.util.List;

import pl.aldenex.model.Group;
import pl.aldenex.model.Movie;

/**
 * A movie with the groups of related movies.
 */
public class GetMovieInfoResult {

	public Movie movie;

	public List<Group<Movie>> relatedMovies;

}
