package pl.aldenex.service.tasks;

import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;
import com.zehfernando.data.xml.XMLAttribute;

import java.util.ArrayList;

import pl.aldenex.model.Song;
import pl.aldenex.model.StationPlaylist;
import pl.aldenex.service.parsers.SongXMLParser;

/**
 * Requests a {@link StationPlaylist} from a server, and returns it.
 */
public class GetStationPlaylist extends DataServiceTask<StationPlaylist>
{
	/**
	 * See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * 
	 * @param url				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 */
	public GetStationPlaylist(final String url) {
		super(url);
	}

	/**
	 * See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * 
	 * @param url				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * @param cache				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * @param preventCache		See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 */
	public GetStationPlaylist(final String url, final DiscCacheAware cache,
							  final boolean preventCache) {
		super(url, cache, preventCache);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected StationPlaylist parseData(final String data) {

		StationPlaylist result = new StationPlaylist();

		try {
			XML xxml = new XML(data);

			// Empty XML
			ArrayList<XML> songs = xxml.getChildren();
			// A root with no children and a root with no Song children both give null, not an
			// empty playlist.
			if (songs.size() == 0) {
				return null;
			}

			// Parse songs
			songs = xxml.getChildren("Song");
			if (songs.size() == 0) {
				return null;
			}

			for (XML xml : songs) {
				Song song = SongXMLParser.parse(xml);
				// The song with index 0 becomes current even when it parsed to null. Songs without
				// an index go only into items. A non-numeric index throws and discards the whole
				// playlist.
				XMLAttribute indexAtt = xml.getAttribute("index");
				if (indexAtt != null && indexAtt.getText() != null && !indexAtt.getText().equals("")) {
					int index = indexAtt.getTextAsInt();
					if (index == 0) {
						result.current.setValue(song);
					}
				}

				if (song != null) {
					result.items.getValue().add(song);
				}
			}
		} catch (Exception e) {
			result = null;
			Log.i("AldeNex", "GetStationPlaylist: parsing error! " + e);
		}

		return result;
	}

}
