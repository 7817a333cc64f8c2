package pl.aldenex.service.tasks;

import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.List;

import pl.aldenex.model.TVStation;
import pl.aldenex.service.parsers.EPGStationsXMLParser;

/**
 * Requests the program guide of all TV stations and returns one {@link TVStation} per station,
 * each with its programs.
 *
 *  <EPG>
 *  	<Station>
 *  		<id>...</id>
 *  		<scheduleTV>
 *  			<Program>...</Program>
 *  		</scheduleTV>
 *  	</Station>
 *  </EPG>
 */
public class GetEPG extends DataServiceTask<List<TVStation>>
{

	/**
	 * @param lifeTime	How long, in milliseconds, a fetched guide may be reused; 0 skips the cache.
	 */
	public GetEPG(final String url, final DiscCacheAware cache, final int lifeTime) {

		super(url, cache, lifeTime <= 0);

		if (lifeTime > 0) {
			int cachePreventTimestamp = (int) Math.floor(System.currentTimeMillis() / lifeTime);

			if (_url.indexOf("?") == -1) {
				_url += "?cachePreventTimestamp=" + cachePreventTimestamp;
			} else {
				_url += "&cachePreventTimestamp=" + cachePreventTimestamp;
			}
		}

	}

	@Override
	protected List<TVStation> parseData(final String data) {

		List<TVStation> result = null;

		try {
			result = EPGStationsXMLParser.parse(new XML(data));
		} catch (Exception e) {
			result = null;
			Log.i("AldeNex", "GetEPG: parsing error! " + e);
		}

		return result;
	}
}
