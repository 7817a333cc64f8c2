package pl.aldenex.service.tasks;

import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.HashMap;

import pl.aldenex.model.Item;
import pl.aldenex.model.Song;
import pl.aldenex.service.parsers.SongXMLParser;

/**
 * Requests the current song for a list of stations from a server, parses the resulting XML
 * and returns a HashMap with the current song for each station.
 */
public class GetStationPlaylistCurrentItemsTask extends DataServiceTask<HashMap<String, Item>>
{

	/**
	 * See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * 
	 * @param url				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 */
	public GetStationPlaylistCurrentItemsTask(final String url) {
		super(url);
	}

	/**
	 * See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * 
	 * @param url				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * @param cache				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * @param preventCache		See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 */
	public GetStationPlaylistCurrentItemsTask(final String url, final DiscCacheAware cache,
											  final boolean preventCache) {
		super(url, cache, preventCache);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	protected HashMap<String, Item> parseData(final String data) {

		HashMap<String, Item> result = new HashMap<String, Item>();

		try {
			XML xxml = new XML(data);
			ArrayList<XML> stations = xxml.getChildren("Station");

			// Stations missing stationId, playlist or Song are skipped without failing the map; a
			// repeated stationId keeps the last song.
			for (XML xml : stations) {
				XML stationIdNode = xml.getChild("stationId");
				if (stationIdNode != null) {
					String stationId = stationIdNode.getText();
					XML playlistNode = xml.getChild("playlist");
					if (playlistNode != null) {

						// FIXME: Use song index attribute to determine which song to parse

						XML songNode = playlistNode.getChild("Song");
						// Only the first Song child of the playlist is read.
						if (songNode != null) {
							Song song = SongXMLParser.parse(songNode);
							if (song != null) {
								result.put(stationId, song);
							}
						}

					}
				}
			}

		} catch (Exception e) {
			// Any exception discards the stations already collected.
			result = null;
			Log.i("AldeNex", "GetStationPlaylistCurrentItemsTask: parsing error! " + e);
		}

		return result;
	}
}
