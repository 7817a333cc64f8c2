/*
 * Parses the downloaded text as a PLS playlist with PLSParser. An exception from the parser is
 * swallowed and returns null, which makes the base task report a parse failure.
 */
package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import java.util.ArrayList;

import gartevo.pls.PLSEntry;
import gartevo.pls.PLSParser;

public class GetPLSPlaylist extends DataServiceTask<ArrayList<PLSEntry>> {

    public GetPLSPlaylist(final String url) {
        super(url);
    }

    public GetPLSPlaylist(final String url, final DiscCacheAware cache, final boolean preventCache) {
        super(url, cache, preventCache);
    }

    protected ArrayList<PLSEntry> parseData(String theData) {
        ArrayList<PLSEntry> entries = null;
        try {
            entries = PLSParser.parse(theData);
        } catch (Exception e) {
        }
        return entries;
    }

}
