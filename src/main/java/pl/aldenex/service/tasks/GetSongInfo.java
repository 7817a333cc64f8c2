package pl.aldenex.service.tasks;

import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import pl.aldenex.model.Song;
import pl.aldenex.service.parsers.SongXMLParser;

/**
 * Requests a single song's information and returns a corresponding {@link Song}
 * object.
 */
public class GetSongInfo extends DataServiceTask<Song>
{
	/**
	 * See {@link DataServiceTask#DataServiceTask(String) super doc}
	 * 
	 * @param url				See {@link DataServiceTask#DataServiceTask(String) super doc}
	 */
	public GetSongInfo(final String url) {
		super(url);
	}

	/**
	 * See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * 
	 * @param url				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * @param cache				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * @param preventCache		See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 */
	public GetSongInfo(final String url, final DiscCacheAware cache,
			final boolean preventCache) {
		super(url, cache, preventCache);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	protected Song parseData(final String data) {
		Song result = null;

		try {
			XML xxml = new XML(data);
			// An object from new is never null, so failures show up only as exceptions, which the
			// catch turns into a null result and a log line.
			if (xxml != null)
				result = SongXMLParser.parse(xxml);
		} catch (Exception e) {
			result = null;
			Log.i("AldeNex", "GetSongLyrics: parsing error! " + e);
		}

		return result;
	}
}
