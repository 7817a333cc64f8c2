/*
 * Parses a user-task response into a favourites result: the base UserTask parse builds the result,
 * then, unless its status is 2, each Song under data/list is parsed into the result's list.
 */
package pl.aldenex.service.tasks;

import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import pl.aldenex.model.Song;
import pl.aldenex.service.parsers.SongXMLParser;
import pl.aldenex.service.results.GetUserFavouritesListResult;

public class GetUserFavouritesList extends UserTask<GetUserFavouritesListResult>
{

	public GetUserFavouritesList(final String url) {
		super(url);
	}

	@Override
	protected GetUserFavouritesListResult parseData(final String data) {

		GetUserFavouritesListResult result = super.parseData(data);
		if (result == null) {
			result = null;
		} else if (result.status != 2) {
			try {

				XML xxml = new XML(data);
				XML dataNode = xxml.getChild("data");
				if (dataNode == null) {
					result = null;
				} else {
					XML favListNode = dataNode.getChild("list");
					if (favListNode == null) {
						result = null;
					} else {

						result.list = new ArrayList<Song>();
						List<XML> fList = favListNode.getChildren("Song");
						for (XML songXML : fList) {
							Song song = SongXMLParser.parse(songXML);
							// Songs the parser returns as null are skipped, so the list can be
							// shorter than the XML or empty.
							if (song != null) {
								result.list.add(song);
							}
						}
					}
				}
			} catch (Exception e) {
				result = null;
			}
		}

		return result;
	}

	@Override
	protected Class getResultClass() {
		return GetUserFavouritesListResult.class;
	}
}
