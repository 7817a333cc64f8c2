package pl.aldenex.model;

/**
 * Group of movies.
 */
public class MoviesGroup extends Group<Movie>
{
}
