package pl.aldenex.model;

/**
 * Kind of a movie: a single movie, a series episode or a program episode.
 */
public enum MovieType
{
	MOVIE,
	SERIES,
	PROGRAM
}
