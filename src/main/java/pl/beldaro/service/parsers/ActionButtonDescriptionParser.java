/*
 * Builds an ActionButtonDescription from an XML node: ItemParser.parse creates the base object,
 * then the validity window, background colour, label text and a web action are read from child
 * nodes. Null is returned when base parsing fails, when either date fails to parse, when the text
 * is missing or empty, or when no action results. A colour that cannot be read only falls back to
 * 0. Only a target of "web" with a url child yields an action, which is a NavigateToURL.
 */
package pl.beldaro.service.parsers;

import android.graphics.Color;

import com.zehfernando.data.xml.XML;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import pl.beldaro.model.ActionButtonDescription;
import pl.aldenex.model.NavigateToURL;
import pl.aldenex.service.parsers.ItemParser;

/**
 * Parsuje opis buttonu
 */
public class ActionButtonDescriptionParser {

    public static ActionButtonDescription parse( XML descriptionXML ) {
        ActionButtonDescription result = null;

        // Nazwa buttona wymagana
        result = (ActionButtonDescription)ItemParser.parse( descriptionXML, ActionButtonDescription.class );

        if (result == null) result = null;

        else {
            // Dates are read in the Warsaw time zone, matching the calendars.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("pl"));
            // The same formatter serves both validFrom and validTo. The pattern needs the full
            // yyyy-MM-dd HH:mm:ss form, so a date-only text such as 2015-03-01 fails to parse and
            // rejects the whole button.
            format.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));

            // Data dostepnosci
            XML node = descriptionXML.getChild("validFrom");
            if (node != null) {
                result.availableFrom = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));

                try {
                    result.availableFrom.setTime( format.parse( node.getText() ) );
                } catch ( Exception e ) {
                    // Any failure here discards the whole description, not just this date; the
                    // same applies to validTo below.
                    return null;
                }
            }

            // Data dostepnosci
            node = descriptionXML.getChild("validTo");
            if (node != null) {
                result.availableTo = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));

                try {
                    result.availableTo.setTime( format.parse( node.getText() ) );
                } catch ( Exception e ) {
                    return null;
                }
            }

            // Kolor
            result.backgroundColor = 0;

            // backgroundColor was set to 0 just above, so 0 remains when the color node is absent,
            // empty or not accepted by Color.parseColor.
            node = descriptionXML.getChild("color");
            if (node != null)
                if (!node.getText().equals("")) {
                    String colorString = node.getText();
                    try {
                        result.backgroundColor = Color.parseColor(colorString);
                    } catch ( IllegalArgumentException e ) {
                        result.backgroundColor = 0;
                    }
                }

            // Nazwa
            node = descriptionXML.getChild("text");
            // The label is required: a missing or empty text node makes the method return null
            // even when the dates and colour were fine.
            if ((node != null) && (node.getText() != null) && (!"".equals( node.getText() ))) {
                result.name = node.getText();

                // Parsuj akcje

                XML actionNode = descriptionXML.getChild("action");
                if (actionNode != null) {
                    // Rodzaj akcji
                    node = actionNode.getChild("target");
                    if ((node != null) && (node.getText() != null)) {
                        String actionType = node.getText();

                        // The target is lower-cased with an English locale, so Web or WEB match as
                        // well. Any other target leaves action unset, and the button is rejected
                        // below.
                        if (actionType.toLowerCase(new Locale("en")).equals("web")) {
                            // Akcja: otworz strone WWW

                            node = actionNode.getChild("url");

                            // A url node is enough to create the action; its text is copied
                            // without any check.
                            if (node != null) {
                                result.action = new NavigateToURL();
                                ((NavigateToURL) (result.action)).url = node.getText();
                            }
                        }
                    }


                }

                // Jesli nie sparsowano akcji -> blad
                if (result.action == null) result = null;
            } else result = null;

        }

        return result;
    }


}
