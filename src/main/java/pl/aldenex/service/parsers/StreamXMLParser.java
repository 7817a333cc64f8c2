/*
 * Parses one media stream. A non-empty url, or failing that a uri, is required. The id, a display
 * name stripped of HTML, the language, a quality bucket from the height, an aspect ratio and a
 * MIME type are then added when present.
 */
package pl.aldenex.service.parsers;

import android.text.Html;

import com.zehfernando.data.xml.XML;

import gartevo.io.MimeType;

import org.apache.commons.lang3.math.NumberUtils;

import pl.aldenex.model.Quality;
import pl.aldenex.model.Stream;

public class StreamXMLParser {
    /**
     * Parses a stream
     */
    public static Stream parse ( XML streamXML ) {
        XML node;
        Stream result;

        // url wins over uri: if both are given, only url is stored.
        node = streamXML.getChild("url");
        if (node != null && !node.getText().equals("")) {
            result = new Stream();
            result.url = node.getText();
        } else {
            node = streamXML.getChild("uri");
            if (node != null && !node.getText().equals("")) {
                result = new Stream();
                result.uri = node.getText();
            } else {
                return null;
            }
        }

        node = streamXML.getChild("id");
        if (node != null && !node.getText().equals("")) {
            result.id = node.getText();
        }

        node = streamXML.getChild("name");
        if (node != null && !node.getText().equals("")) {
            //Allows HTML such as <span>
            result.name = Html.fromHtml(node.getText()).toString();
        }

        node = streamXML.getChild("language");
        if (node != null) {
            // The language sits in a nested Language element and is parsed by LanguageXMLParser.
            node = node.getChild("Language");
            if (node != null) {
                result.language = LanguageXMLParser.parse(node);
            }
        }

        node = streamXML.getChild("height");
        if (node != null && NumberUtils.isNumber(node.getText()) && node.getTextAsInt() >= 0) {
            int h = node.getTextAsInt();

            // A height maps to the highest bucket it reaches: 1080 or more gives h1080, 900 gives
            // h720, 500 gives h480, 360 gives h360, and anything lower down to 0 gives h0.
            // Negative or non-numeric heights leave quality unset.
            if (h >= 1080) {
                result.quality = Quality.h1080;
            } else if (h >= 720) {
                result.quality = Quality.h720;
            } else if (h >= 480) {
                result.quality = Quality.h480;
            } else if (h >= 360) {
                result.quality = Quality.h360;
            } else {
                result.quality = Quality.h0;
            }
        }

        node = streamXML.getChild("aspectRatio");
        String ratio = (node != null) ? node.getText() : null;
        // A comma decimal is accepted, so "1,78" becomes 1.78. A missing, non-numeric or negative
        // ratio becomes 1.
        ratio = (ratio != null) ? ratio.replace(",", ".") : null;

        if (ratio != null && NumberUtils.isNumber(ratio) && Float.parseFloat(ratio) >= 0) {
            result.aspect = Float.parseFloat(ratio);
        } else {
            result.aspect = 1;
        }

        node = streamXML.getChild("mimeType");
        if (node != null && !node.getText().equals("")) {
            // The MIME type is converted from its text by MimeType.fromString.
            result.mimeType = MimeType.fromString(node.getText());
        }

        return result;
    }
}
