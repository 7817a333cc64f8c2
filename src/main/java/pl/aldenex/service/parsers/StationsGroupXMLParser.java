/*
 * Builds a group of stations that refer by refId to stations already parsed into a map keyed by
 * that id. A group needs an id and at least one resolved station, otherwise null is returned.
 * Image and name are copied as given, including empty text.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;
import com.zehfernando.data.xml.XMLAttribute;

import java.util.ArrayList;
import java.util.HashMap;

import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;

public class StationsGroupXMLParser {
    /**
     * Parses a stations group
     */
    public static StationsGroup parse (XML groupXML, HashMap<String,Station<?>> stationsMap) {
        StationsGroup result;

        XML node;

        node = groupXML.getChild("id");
        if (node != null) {
            result = new StationsGroup();
            result.id = node.getText();
        } else {
            return null;
        }

        node = groupXML.getChild("items");
        if (node != null) {

            ArrayList<XML> childrenXML = node.getChildren("Station");
            if (childrenXML.size() > 0) {
                for (XML stationXML : childrenXML) {
                    XMLAttribute attr;
                    attr = stationXML.getAttribute("refId");
                    if (attr != null) {
                        // Unknown refIds and Station elements without a refId are skipped, so a
                        // group may resolve fewer stations than it lists.
                        Station<?> station = stationsMap.get(attr.getText());
                        if (station != null) {
                            result.stations.add(station);
                        }
                    }
                }
            }

            // Reached only when items exists. A group whose references all miss is dropped.
            if (result.stations.size() <= 0) {
                return null;
            }

        } else {
            return null;
        }

        node = groupXML.getChild("image");
        if (node != null) {
            result.imageUrl = node.getText();
        }

        node = groupXML.getChild("name");
        if (node != null) {
            result.name = node.getText();
        }

        return result;
    }
}
