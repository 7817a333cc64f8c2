/*
 * Parses a movie list into a Group of movies. The root is either a Group, read with
 * MoviesGroupXMLParser, or a Season, read with SeasonXMLParser.
 */
package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import pl.aldenex.model.Group;
import pl.aldenex.model.Movie;
import pl.aldenex.service.parsers.MoviesGroupXMLParser;
import pl.aldenex.service.parsers.SeasonXMLParser;

public class GetMoviesListTask extends DataServiceTask<Group<Movie>> {

    public GetMoviesListTask(final String url) {
        super(url);
    }


    public GetMoviesListTask(final String url, final DiscCacheAware cache, final boolean preventCache) {
        super(url, cache, preventCache);
    }

    protected Group<Movie> parseData(String theData) {
        MoviesGroupXMLParser moviesGroupXMLParser = new MoviesGroupXMLParser();
        SeasonXMLParser seasonXMLParser = new SeasonXMLParser();

        Group<Movie> group;
        try {
            XML xml = new XML(theData);

            // Any other root name returns null. A null group, a group with null items, or an
            // exception also return null, so the base task reports a parse failure. A group with
            // an empty items list still succeeds.
            if ("Group".equals(xml.getNodeName())) {
                group = moviesGroupXMLParser.parse(xml);

                // Season of episodes? (build to look like a group from shows)
            } else if ("Season".equals(xml.getNodeName())) {
                group = seasonXMLParser.parse(xml);
            } else {
                return null;
            }

            if (group == null || group.items == null) return null;
        } catch (Exception e) {
            return null;
        }
        return group;
    }

}
