/*
 * Parses artist XML with ArtistXMLParser; the constructors pass through the URL, an optional cache
 * and preventCache. A parse exception is logged and gives null, which the base task reports as
 * failure.
 */
package pl.aldenex.service.tasks;

import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import pl.aldenex.model.Artist;
import pl.aldenex.service.parsers.ArtistXMLParser;

public class GetArtistInfo extends DataServiceTask<Artist> {

    public GetArtistInfo(final String url) {
        super(url);
    }

    public GetArtistInfo(final String url, final DiscCacheAware cache, final boolean preventCache) {
        super(url, cache, preventCache);
    }

    protected Artist parseData(String theData) {
        Artist artist = null;

        try {
            XML artistXML = new XML(theData);
            // A null from the parser also makes the task fail.
            if (artistXML != null) artist = ArtistXMLParser.parse(artistXML);
        } catch (Exception e) {
            Log.i("AldeNex", "GetArtistInfo: parsing error! " + e);
            artist = null;
        }

        return artist;
    }

}
