/*
 * Builds a promo bar description from XML on top of the common item fields from ItemParser, then
 * fills in priority, a validity window, three colors, two texts and a click action. Each field is
 * read from a named child. A missing text, a validFrom or validTo date that cannot be parsed, or
 * the lack of an action makes the whole result null, so callers get either a usable bar or
 * nothing. Colors are 0 when absent or empty.
 */
package pl.aldenex.service.parsers;

import android.graphics.Color;

import com.zehfernando.data.xml.XML;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import pl.aldenex.model.NavigateToURL;
import pl.aldenex.model.PromoBarDescription;

public class PromoBarDescriptionParser {

    public static PromoBarDescription parse ( XML descriptionXML ) {
        XML node;
        // The base fields are parsed first. A null here means the item itself was rejected, and
        // nothing below runs.
        PromoBarDescription result = ItemParser.parse(descriptionXML, PromoBarDescription.class);

        if (result == null) {
            return null;
        } else {

            // Priority
            node = descriptionXML.getChild("priority");
            // Priority is overwritten only when the child has text, so an empty element keeps
            // whatever value the base parse or the model left.
            if (node != null && !"".equals(node.getText())) {
                result.priority = node.getTextAsInt();
            }

            //Date format
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("pl"));

            // Valid from
            node = descriptionXML.getChild("validFrom");
            // An absent date leaves that bound unset. A present one that does not match the
            // year-month-day hour:minute:second pattern rejects the whole description rather than
            // dropping just that bound, so a value without the time part fails.
            if (node != null) {
                result.validFrom = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));
                try {
                    result.validFrom.setTime(dateFormat.parse(node.getText()));
                } catch (Exception e) {
                    return null;
                }
            }

            // Valid to
            node = descriptionXML.getChild("validTo");
            if (node != null) {
                result.validTo = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));
                try {
                    result.validTo.setTime(dateFormat.parse(node.getText()));
                } catch (Exception e) {
                    return null;
                }
            }

            // BarColor
            result.barColor = 0;
            node = descriptionXML.getChild("barColor");
            if (node != null && !node.getText().equals("")) {
                String colorString = node.getText();
                result.barColor = Color.parseColor(colorString);
            }

            // CtaColor
            result.ctaColor = 0;
            node = descriptionXML.getChild("ctaColor");
            if (node != null && !node.getText().equals("")) {
                String colorString = node.getText();
                result.ctaColor = Color.parseColor(colorString);
            }

            // FontColor
            result.fontColor = 0;
            node = descriptionXML.getChild("fontColor");
            if (node != null && !node.getText().equals("")) {
                String colorString = node.getText();
                result.fontColor = Color.parseColor(colorString);
            }

            // Text
            node = descriptionXML.getChild("text");
            // The text is mandatory: a missing element, null text or empty text drops the bar.
            if (node == null || node.getText() == null || "".equals(node.getText())) {
                return null;
            } else {
                result.text = node.getText();
            }

            // CtaText
            node = descriptionXML.getChild("ctaText");
            if (node != null && node.getText() != null && !"".equals(node.getText())) {
                result.ctaText = node.getText();
            }

            // Action
            XML actionNode = descriptionXML.getChild("action");
            if (actionNode != null) {
                node = actionNode.getChild("target");
                if (node != null && node.getText() != null) {
                    String actionType = node.getText();
                    Locale locale = new Locale("en");
                    // Only the target web produces an action, and only when a url child exists.
                    // The comparison ignores case, so WEB also matches. Any other target leaves
                    // the action as it was.
                    if (actionType.toLowerCase(locale).equals("web")) {
                        node = actionNode.getChild("url");
                        if (node != null) {
                            NavigateToURL action = new NavigateToURL();
                            action.url = node.getText();
                            result.action = action;
                        }
                    }
                }
            }

            // A bar without an action is rejected, so an unrecognized target or a missing url
            // discards an otherwise complete description.
            if (result.action == null) {
                return null;
            }
            return result;
        }
    }
}
