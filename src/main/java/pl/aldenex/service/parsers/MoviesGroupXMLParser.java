/*
 * Specialises the group parser for movies: each group is a new MoviesGroup and each item node is
 * parsed as a Movie.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.Movie;
import pl.aldenex.model.MoviesGroup;

public class MoviesGroupXMLParser extends GroupXMLParser<MoviesGroup, Movie> {

	public MoviesGroupXMLParser() {
		super();
	}

	@Override
	protected MoviesGroup createGroup() {
		return new MoviesGroup();
	}

	@Override
	protected Movie parseItem(XML itemNode) {
		return MovieXMLParser.parse(itemNode);
	}

}
