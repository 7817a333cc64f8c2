/*
 * Loads a program list through EPGFilteredProgramsXMLParser. It appends a timestamp parameter to
 * the URL that changes once per lifeTime milliseconds, so the request differs from one period to
 * the next.
 */
package pl.aldenex.service.tasks;

import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.List;

import pl.aldenex.model.EPGProgram;
import pl.aldenex.service.parsers.EPGFilteredProgramsXMLParser;

public class GetCatchupPrograms extends DataServiceTask<List<EPGProgram>> {

    /**
     * lifeTime must be non-zero, since dividing by zero throws ArithmeticException. The division
     * is on longs, so it already truncates: with lifeTime 60000, millis 125000 gives 2, and that
     * holds until 180000.
     */
    public GetCatchupPrograms(String url, int lifeTime, final DiscCacheAware cache, final boolean preventCache) {
        super(url, cache, preventCache);

        // URL modifier so it only allows cache time X

        // Timestamp changes once per lifeTime period
        int timestamp = (int) Math.floor(System.currentTimeMillis() / lifeTime);

        // Add timestamp to the url
        if (_url.indexOf("?") == -1) {
            // Uses ? or & depending on whether the URL already has a query.
            _url = _url + "?cachePreventTimestamp=" + timestamp;
        } else {
            _url = _url + "&cachePreventTimestamp=" + timestamp;
        }
    }

    /**
     * Exceptions are logged and turned into null, which fails the task.
     */
    protected List<EPGProgram> parseData(String theData) {
        List<EPGProgram> programs = null;

        try {
            XML programsXML = new XML(theData);
            if (programsXML != null) programs = EPGFilteredProgramsXMLParser.parse(programsXML);
        } catch (Exception e) {
            Log.i("AldeNex", "GetFilteredStationsTask: parsing error! " + e);
            programs = null;
        }

        return programs;
    }

}
