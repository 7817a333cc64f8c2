/*
 * Fetches a rotator feed and turns each recognised child of the XML root into an Item, keeping
 * document order. Movie children use MovieXMLParser, while Season, Group and Link children go
 * through ItemParser with the matching model class and the same flag set.
 */
package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import pl.aldenex.model.Item;
import pl.aldenex.model.Link;
import pl.aldenex.model.MoviesGroup;
import pl.aldenex.model.Season;
import pl.aldenex.service.parsers.ItemParser;
import pl.aldenex.service.parsers.MovieXMLParser;

public class GetVODRotatorTask extends DataServiceTask<List<Item>> {

    public GetVODRotatorTask(String url) {
        super(url);
    }

    public GetVODRotatorTask(String url, DiscCacheAware cache, boolean preventCache) {
        super(url, cache, preventCache);
    }

    @Override
    protected List<Item> parseData(String s) {
        List<Item> items = null;
        try {

            XML rootXML = new XML(s);
            items = new ArrayList<Item>();

            for (XML nodeXML : (List<XML>) rootXML.getChildren()) {
                Item it = null;

                // Children with other names, or that parse to null, are dropped. Unlike the
                // category parser, a feed with none left yields an empty list rather than null.
                if (nodeXML.getNodeName() != null && "Movie".equals(nodeXML.getNodeName())) {
                    it = MovieXMLParser.parse(nodeXML);
                } else if (nodeXML.getNodeName() != null && "Season".equals(nodeXML.getNodeName())) {
                    it = ItemParser.parse(nodeXML, Season.class, false, false, true, true);
                } else if (nodeXML.getNodeName() != null && "Group".equals(nodeXML.getNodeName())) {
                    it = ItemParser.parse(nodeXML, MoviesGroup.class, false, false, true, true);
                } else if (nodeXML.getNodeName() != null && "Link".equals(nodeXML.getNodeName())) {
                    it = ItemParser.parse(nodeXML, Link.class, false, false, true, true);
                }

                if (it != null)
                    items.add(it);
            }

        } catch (Exception e) {
            // Any exception, including malformed XML, discards the partial list and returns null.
            items = null;
        }

        return items;
    }
}
