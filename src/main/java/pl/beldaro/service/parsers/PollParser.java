/*
 * Builds a Poll from XML. ItemParser.parse creates it, and then the closing date, description and
 * answers are read from child nodes. A closing date that fails to parse is ignored, and the
 * description is stripped of HTML. Each Answer child goes through PollAnswerParser and is appended
 * to the poll's items list.
 */
package pl.beldaro.service.parsers;

import android.text.Html;

import com.zehfernando.data.xml.XML;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import pl.beldaro.model.Poll;
import pl.aldenex.service.parsers.ItemParser;

/**
 * Parsuje ankietę
 */
public class PollParser {

    public static Poll parse( XML pollXML ) {
        Poll result = null;

        result = (Poll)ItemParser.parse( pollXML, Poll.class );

        if (result == null) result = null;

        else {
            XML node;

            // Data zamkniecia
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("pl"));
            // This format reads dates in the Warsaw zone.
            format.setTimeZone( TimeZone.getTimeZone("Europe/Warsaw") );

            node = pollXML.getChild("closingDate");

            // An absent or empty closingDate leaves the field unset, and so does text that does
            // not match yyyy-MM-dd HH:mm:ss.
            if ((node != null) && (node.getText() != null) && ( !"".equals( node.getText() ) )) {
                try {
                    format.parse(node.getText());
                    // The date comes from the formatter's own calendar, which parse sets. It is
                    // cloned because that calendar belongs to the formatter and changes on the
                    // next parse. For example, "2016-05-01 20:00:00" gives a Calendar at that
                    // Warsaw time.
                    result.closingDate = (Calendar) format.getCalendar().clone();
                } catch (ParseException e) {
                    // Ignoruj
                }
            }

            // Opis
            node = pollXML.getChild("description");
            if ((node != null) && (node.getText() != null) && ( !"".equals( node.getText() ))) {
                result.description = Html.fromHtml(node.getText()).toString();
            }

            // Odpowiedzi
            node = pollXML.getChild("items");
            if (node != null) {
                ArrayList<XML> itemsNodes = node.getChildren("Answer");

                // Answers keep their document order in items; each one that passes the name check
                // is appended.
                for (XML answerNode : itemsNodes) {
                    if ("Answer".equals(answerNode.getNodeName()) ) {
                        result.items.add( PollAnswerParser.parse( answerNode ) );
                    }
                }
            }
        }

        return result;
    }


}
