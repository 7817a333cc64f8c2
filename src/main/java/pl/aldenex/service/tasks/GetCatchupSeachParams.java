/*
 * Loads catch-up search parameters through CatchupSearchParamsXMLParser. It appends a
 * cachePreventTimestamp query parameter that stays the same within each lifeTime-millisecond
 * window and changes when the next window starts.
 */
package pl.aldenex.service.tasks;

import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.List;

import pl.aldenex.model.CatchupSearchParam;
import pl.aldenex.service.parsers.CatchupSearchParamsXMLParser;

public class GetCatchupSeachParams extends DataServiceTask<List<CatchupSearchParam>> {

    /**
     * A zero lifeTime throws ArithmeticException from the long division. Example: with lifeTime
     * 1000, millis 4500 and 4999 both give 4, and 5000 gives 5.
     */
    public GetCatchupSeachParams(final String url, int lifeTime, final DiscCacheAware cache, final boolean preventCache) {
        super(url, cache, preventCache);

        // URL modifier so it only allows cache time X

        // Timestamp changes once per lifeTime period
        int timestamp = (int) Math.floor(System.currentTimeMillis() / lifeTime);

        // Add timestamp to the url
        if (_url.indexOf("?") == -1) {
            // The first parameter needs ?; otherwise it is joined to the existing query with &.
            _url = _url + "?cachePreventTimestamp=" + timestamp;
        } else {
            _url = _url + "&cachePreventTimestamp=" + timestamp;
        }
    }

    /**
     * A parser exception is logged and mapped to null, so listeners get a parse failure.
     */
    protected List<CatchupSearchParam> parseData(String theData) {
        List<CatchupSearchParam> params = null;

        try {
            XML epgSearchParamsXML = new XML(theData);
            if (epgSearchParamsXML != null) params = CatchupSearchParamsXMLParser.parse(epgSearchParamsXML);
        } catch (Exception e) {
            Log.i("AldeNex", "GetCatchupSeachParams: parsing error! " + e);
            params = null;
        }

        return params;
    }

}
