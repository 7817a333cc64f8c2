/*
 * Parses a movie XML document with ItemParser and returns only the movie's url, so the task
 * completes with a string. The extra constructor forwards post variables to the base task.
 */
package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.Map;

import pl.aldenex.model.Movie;
import pl.aldenex.service.parsers.ItemParser;

public class GetMovieInfoUrl extends DataServiceTask<String> {

    public GetMovieInfoUrl(final String url) {
        super(url);
    }

    public GetMovieInfoUrl(final String url, final DiscCacheAware cache, final boolean preventCache) {
        super(url, cache, preventCache);
    }

	public GetMovieInfoUrl(final String url, final DiscCacheAware cache, Map<String, Object> postVars, final boolean preventCache) {
        super(url, cache, postVars, preventCache);
    }

    protected String parseData(String theData) {
        XML movieInfoXML = new XML(theData);

        Movie movie = ItemParser.parse(movieInfoXML, Movie.class);
        // A null url fails the task; an exception here is not caught locally.
        return movie.url;
    }

}
