package pl.aldenex.service.tasks;

import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.List;

import pl.aldenex.model.DailyTVStationSchedule;
import pl.aldenex.service.parsers.EPGQueriedStationXMLParser;

/**
 * Requests a Programme Guide for a set of tv stations to a server, and returns a set of
 * {@link DailyTVStationSchedule} corresponding to them.
 * 
 * A "cachePreventTimestamp" parameter derived from the current time and the given time frame
 * is appended to the URL, so the same URL is only reused within one time frame.
 */
public class GetStationEPG extends DataServiceTask<List<DailyTVStationSchedule>>
{

	/**
	 * See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * 
	 * @param url					See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * @param cache					See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * @param preventCache			See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * @param timeFrameSeconds		Length of the time frame, as a divisor of the current time in milliseconds.
	 */
	public GetStationEPG(final String url, final int timeFrameSeconds, final DiscCacheAware cache,
						 final boolean preventCache) {

		super(url, cache, preventCache);

		// Calculate the timeframe to disregard for cache
		int _currentCachePreventTimestamp = (int) Math.floor(System.currentTimeMillis() / timeFrameSeconds);

		// Modify the url to not depend on generated cache from outside calling
		if (_url.indexOf("?") == -1) {
			// Uses ? or & so that an existing query string stays valid.
			_url += "?cachePreventTimestamp=" + _currentCachePreventTimestamp;
		} else {
			_url += "&cachePreventTimestamp=" +_currentCachePreventTimestamp;
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected List<DailyTVStationSchedule> parseData(final String data) {

		List<DailyTVStationSchedule> result = null;

		try {
			XML xxml = new XML(data);
			// Always true; a parse failure arrives only as an exception and gives null.
			if (xxml != null)
				result = EPGQueriedStationXMLParser.parse(xxml);
		} catch (Exception e) {
			result = null;
			Log.i("AldeNex", "GetStationEPG: parsing error! " + e);
		}

		return result;
	}
}
