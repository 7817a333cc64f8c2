/*
 * Builds a GetMovieInfoResult from a movie XML document. The movie itself comes from
 * MovieXMLParser, and related groups come from the "related" child, or from "moviesByGenre" when
 * that is absent. Children named Group use MoviesGroupXMLParser and children named Season use
 * SeasonXMLParser. Any other child, or a group its parser returns as null, is skipped. A null
 * movie or any exception yields null, so the base task fails.
 */
package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import pl.aldenex.model.Group;
import pl.aldenex.model.Movie;
import pl.aldenex.service.parsers.MovieXMLParser;
import pl.aldenex.service.parsers.MoviesGroupXMLParser;
import pl.aldenex.service.parsers.SeasonXMLParser;
import pl.aldenex.service.results.GetMovieInfoResult;

public class GetMovieInfo extends DataServiceTask<GetMovieInfoResult> {

    public GetMovieInfo(final String url) {
        super(url);
    }

    public GetMovieInfo(final String url, final DiscCacheAware cache, final boolean preventCache) {
        super(url, cache, preventCache);
    }

    protected GetMovieInfoResult parseData(String theData) {

        XML movieInfoXML;
        MoviesGroupXMLParser moviesGroupXMLParser;
        SeasonXMLParser seasonXMLParser;
        Movie movie;
        GetMovieInfoResult result = null;

        try {
            movieInfoXML = new XML(theData);

            moviesGroupXMLParser = new MoviesGroupXMLParser();
            seasonXMLParser = new SeasonXMLParser();

            // Movie
            movie = MovieXMLParser.parse(movieInfoXML);

            // Without a movie there is no result, even if related groups are present.
            if (movie == null) return null;

            result = new GetMovieInfoResult();
            result.movie = movie;
            // Created before the related lookup, so a result without related data has an empty
            // list rather than null.
            result.relatedMovies = new ArrayList<Group<Movie>>();

            // Related shows
            XML node;
            Group<Movie> relatedGroup;

            node = movieInfoXML.getChild("related");

            // The "related" node wins when both exist. If neither exists, the result is returned
            // with the empty list.
            if (node == null) node = movieInfoXML.getChild("moviesByGenre");
            if (node == null) return result;

            List<XML> relatedGroupsListXML = node.getChildren();
            if (relatedGroupsListXML.size() == 0) return result;

            for (XML xml : relatedGroupsListXML) {
                relatedGroup = null;

                // New "Group"?
                if ("Group".equals(xml.getNodeName())) {

                    relatedGroup = moviesGroupXMLParser.parse(xml);

                    // "Season"? (of shows)
                } else if ("Season".equals(xml.getNodeName())) {

                    relatedGroup = seasonXMLParser.parse(xml);

                }

                if (relatedGroup == null) continue;

                // Found a valid Group of shows
                result.relatedMovies.add(relatedGroup);

            }

        } catch (Exception e) {
            // An exception while reading related groups also discards the movie that was already
            // parsed.
            result = null;
        }

        return result;
    }

}
