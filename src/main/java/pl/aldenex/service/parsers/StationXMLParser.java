/*
 * Turns a station XML element into a RadioStation, a TVStation or a plain Station. An id element
 * is required, and the type text selects the subclass. The two flags relax the rules:
 * ignoreMissingType allows an unknown or absent type as a plain Station, and
 * ignoreMissingStationId allows a missing stationId. Display, ad and measurement settings are then
 * copied when present and valid. Streams are built inline from a streams list or from a single
 * stream element, and radio stations also get playlist and schedule URLs.
 */
package pl.aldenex.service.parsers;

import android.annotation.SuppressLint;
import android.webkit.URLUtil;

import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

import org.apache.commons.lang3.math.NumberUtils;

import pl.aldenex.model.Quality;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.model.StationType;
import pl.aldenex.model.Stream;
import pl.aldenex.model.TVStation;

@SuppressLint("DefaultLocale")
public class StationXMLParser {
    /**
     * Parses a station
     */
    public static Station<?> parse ( XML stationXML ) {
        // With both flags false, a known type is required, and so is a stationId for any station
        // that is not TV.
        return parse(stationXML, false, false);
    }

    public static Station<?> parse ( XML stationXML, boolean ignoreMissingType, boolean ignoreMissingStationId ) {
        XML node;
        Station result;

        node = stationXML.getChild("id");
        if (node != null) {
            node = stationXML.getChild("type");
            if (node != null) {
                // Lower-casing uses the root locale, so the type text matches under any
                // device default locale.
                if (node.getText().toLowerCase(Locale.ROOT).equals("radio")) {
                    result = new RadioStation();
                    result.type = StationType.RADIO;
                } else if (node.getText().toLowerCase(Locale.ROOT).equals("tv")) {
                    result = new TVStation();
                    result.type = StationType.TV;
                } else if (ignoreMissingType) {
                    result = new Station<Stream>();
                } else {
                    return null;
                }
            } else if (ignoreMissingType) {
                result = new Station<Stream>();
            } else {
                return null;
            }

            // The id child was found above, so this second lookup cannot be null.
            result.id = stationXML.getChild("id").getText();

            node = stationXML.getChild("stationId");
            if (node != null) {
                result.stationId = node.getText();
            } else if (result.type != StationType.TV && !ignoreMissingStationId) {
                return null;
            }

            node = stationXML.getChild("label");
            if (node != null && !"".equals(node.getText())) {
                result.label = node.getText();
            }

            node = stationXML.getChild("cover");
            if (node != null && !"".equals(node.getText())) {
                result.coverURL = node.getText();
            }

            node = stationXML.getChild("wideCover");
            if (node != null && !"".equals(node.getText())) {
                result.wideCoverURL = node.getText();
            }

            node = stationXML.getChild("image");
            if (node != null && !"".equals(node.getText())) {
                result.imageUrl = node.getText();
            }

            node = stationXML.getChild("name");
            if (node != null && !"".equals(node.getText())) {
                result.name = node.getText();
            }

            node = stationXML.getChild("smartAdSiteId");
            // Numeric ids accept zero. A negative, empty or non-numeric value leaves the field at
            // its existing value.
            if (node != null && NumberUtils.isNumber(node.getText()) && node.getTextAsInt() >= 0) {
                result.smartAdSiteId = node.getTextAsInt();
            }

            node = stationXML.getChild("smartAdPageId");
            if (node != null && !"".equals(node.getText())) {
                result.smartAdPageId = node.getText();
            }

            node = stationXML.getChild("smartAdFormatId");
            if (node != null && NumberUtils.isNumber(node.getText()) && node.getTextAsInt() >= 0) {
                result.smartAdFormatId = node.getTextAsInt();
            }

            /* SMARTVIDEOAD CONFIG */

            node = stationXML.getChild("smartVideoAdNetworkId");
            if (node != null && NumberUtils.isNumber(node.getText()) && node.getTextAsInt() >= 0) {
                result.smartVideoAdNetworkId = node.getTextAsInt();
            }

            node = stationXML.getChild("smartVideoAdSiteId");
            if (node != null && NumberUtils.isNumber(node.getText()) && node.getTextAsInt() >= 0) {
                result.smartVideoAdSiteId = node.getTextAsInt();
            }

            node = stationXML.getChild("smartVideoAdPageId");
            if (node != null && !"".equals(node.getText())) {
                result.smartVideoAdPageId = node.getText();
            }

            node = stationXML.getChild("smartVideoAdFormatId");
            if (node != null && NumberUtils.isNumber(node.getText()) && node.getTextAsInt() >= 0) {
                result.smartVideoAdFormatId = node.getTextAsInt();
            }

            /* GEMIUS CONFIG */

            node = stationXML.getChild("programIdGSC");
            if (node != null && !"".equals(node.getText())) {
                result.gemiusProgramId = node.getText();
            }

            node = stationXML.getChild("typologyGSC");
            if (node != null && !"".equals(node.getText())) {
                result.gemiusTypology = node.getText();
            }

            node = stationXML.getChild("streams");
            ArrayList<XML> childrenXML;
            // The assignment inside the condition fetches the Stream children only when streams
            // exists. The else branch runs when streams is missing or has no Stream children.
            if (node != null && (childrenXML = node.getChildren("Stream")).size() > 0) {
                for (XML streamXML : childrenXML) {
                    Stream stream = new Stream();

                    node = streamXML.getChild("id");
                    if (node != null && !"".equals(node.getText())) {
                        stream.id = node.getText();
                    }

                    node = streamXML.getChild("url");
                    if (node != null && !"".equals(node.getText())) {
                        stream.url = node.getText();
                    }


                    node = streamXML.getChild("uri");
                    if (node != null && !"".equals(node.getText())) {
                        stream.uri = node.getText();
                    }


                    // A stream needs an id and at least one of url or uri, otherwise it is skipped
                    // before its name and quality are read. If every entry is skipped, streams
                    // stays null and the single-stream fallback below does not run.
                    if (stream.id == null || (stream.url == null && stream.uri == null)) {
                        continue;
                    }

                    node = streamXML.getChild("name");
                    if (node != null && !"".equals(node.getText())) {
                        stream.name = node.getText();
                    }

                    // Quality is derived from the stream id alone.
                    stream.quality = Quality.getQualityById(stream.id);

                    if (result.streams == null) {
                        result.streams = new LinkedList<Stream>();
                    }

                    result.streams.add(stream);
                }
            } else {
                //Try to get single stream
                node = stationXML.getChild("stream");
                if (node != null && !"".equals(node.getText())) {
                    result.streams = new LinkedList<Stream>();

                    Stream stream = new Stream();
                    stream.id = "sd";
                    stream.name = "Jakość SD";

                    //Check if provided stream is url
                    if (URLUtil.isValidUrl(node.getText())) {
                        stream.url = node.getText();
                    } else {
                        stream.uri = node.getText();
                    }

                    result.streams.add(stream);
                }
            }

            // Playlist and schedule are read only for radio stations. A plain Station created
            // through ignoreMissingType does not get them.
            if (result instanceof RadioStation) {
                // Playlist
                node = stationXML.getChild("playlist");
                if (node != null && !"".equals(node.getText())) {
                    ((RadioStation) result).playlistURL = node.getText();
                }

                // Schedule
                node = stationXML.getChild("schedule");
                if (node != null && !"".equals(node.getText())) {
                    ((RadioStation) result).scheduleURL = node.getText();
                }
            }
        } else {
            // Without an id element no station is built.
            result = null;
        }

        return result;
    }
}
