/*
 * Converts an XML block into a SmartAdServer player ad configuration. Network, site and page ids
 * are mandatory. The preroll, midroll and postroll format ids, the midroll interval, the midroll
 * positions and the target are optional, each with a fallback. Midroll settings are applied only
 * after the object is built, and only when a positive midroll format id comes with either
 * positions or an interval.
 */
package pl.aldenex.service.parsers;

import com.smartadserver.android.videolibrary.SASPlayerAdConfig;
import com.zehfernando.data.xml.XML;

import java.util.ArrayList;

import org.apache.commons.lang3.math.NumberUtils;

public class SASPlayerAdConfigXMLConfig {

    /**
     * Returns null unless networkId and siteId are positive numbers and pageId is not empty.
     * Missing or non-positive format ids become 0, and the interval becomes -1.
     */
    public static SASPlayerAdConfig parse ( XML xml ) {

        XML node;

        node = xml.getChild("networkId");
        // isNumber is checked before getTextAsInt, so non-numeric text fails the guard instead of
        // being converted.
        if(node == null || !NumberUtils.isNumber(node.getText()) || node.getTextAsInt() <= 0) {
            return null;
        }

        int networkId = node.getTextAsInt();

        node = xml.getChild("siteId");
        if(node == null || !NumberUtils.isNumber(node.getText()) || node.getTextAsInt() <= 0) {
            return null;
        }

        int siteId = node.getTextAsInt();

        node = xml.getChild("pageId");
        if(node == null || "".equals(node.getText())) {
            return null;
        }

        String pageId = node.getText();

        int prerollFormatId;
        node = xml.getChild("prerollFormatId");
        if(node == null || !NumberUtils.isNumber(node.getText()) || node.getTextAsInt() <= 0) {
            prerollFormatId = 0;
        } else {
            prerollFormatId = node.getTextAsInt();
        }

        int midrollFormatId;
        node = xml.getChild("midrollFormatId");
        if(node == null || !NumberUtils.isNumber(node.getText()) || node.getTextAsInt() <= 0) {
            midrollFormatId = 0;
        } else {
            midrollFormatId = node.getTextAsInt();
        }


        int postrollFormatId;
        node = xml.getChild("postrollFormatId");
        if(node == null || !NumberUtils.isNumber(node.getText()) || node.getTextAsInt() <= 0) {
            postrollFormatId = 0;
        } else {
            postrollFormatId = node.getTextAsInt();
        }

        int midrollInterval;
        node = xml.getChild("midrollInterval");
        if(node == null || !NumberUtils.isNumber(node.getText()) || node.getTextAsInt() <= 0) {
            midrollInterval = -1;
        } else {
            midrollInterval = node.getTextAsInt();
        }

        // Stays null unless at least one position element is found, which lets the midroll choice
        // below tell positions apart from no positions.
        int[] midrollPercents = null;
        node = xml.getChild("midrollPositions");

        if(node != null) {
            ArrayList<XML> midrollPositionsXMLList = node.getChildren("midrollPositions");

            if(midrollPositionsXMLList.size() > 0) {
                ArrayList<Integer> midrollPositions = new ArrayList<>();

                // Each position's text is converted in document order, so positions 25, 50 and 75
                // become the array {25, 50, 75}.
                for (XML position : midrollPositionsXMLList) {
                    midrollPositions.add(position.getTextAsInt());
                }

                midrollPercents = new int[midrollPositions.size()];

                for (int i = 0; i < midrollPositions.size(); i++) {
                    midrollPercents[i] = midrollPositions.get(i);
                }
            }
        }

        // Defaults to an empty string, so the constructor does not receive null when the element
        // is absent.
        String target = "";
        node = xml.getChild("target");
        if(node != null) {
            target = node.getText();
        }

        SASPlayerAdConfig result = new SASPlayerAdConfig(networkId, siteId, pageId, prerollFormatId, target);

        result.postrollFormatId = postrollFormatId;

        // Positions win over the interval. With format 5, positions present and interval 30, only
        // the percents are set. Without positions, interval 30 is used. With neither, or with a
        // format id of 0, the midroll fields are left untouched.
        if(midrollFormatId > 0) {
            if(midrollPercents != null) {
                result.midrollFormatId = midrollFormatId;
                result.midrollPercents = midrollPercents;
            } else if(midrollInterval > 0) {
                result.midrollFormatId = midrollFormatId;
                result.midrollInterval = midrollInterval;
            }
        }

        return result;
    }

}
