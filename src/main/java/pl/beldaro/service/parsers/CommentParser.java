/*
 * Builds a Comment from XML. ItemParser.parse creates the comment, and then votes, text, vote-up
 * and vote-down URLs, publication date and the nested item node holding the user are copied from
 * child nodes. Unlike the JSON variant, the texts are copied as they stand, with no Base64 or HTML
 * processing.
 */
package pl.beldaro.service.parsers;

import com.zehfernando.data.xml.XML;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.apache.commons.lang3.math.NumberUtils;

import pl.beldaro.model.Comment;
import pl.aldenex.model.Item;
import pl.aldenex.service.parsers.ItemParser;

/**
 * Parsuje komentarz z XML
 */
public class CommentParser {

    public static Comment parse( XML commentXML ) {
        Comment result = null;

        result = (Comment)ItemParser.parse( commentXML, Comment.class );

        // Głosy
        XML node = commentXML.getChild("votes");
        // Votes are read only when NumberUtils.isNumber accepts the text; otherwise the field
        // keeps its default.
        if ((node != null) && (NumberUtils.isNumber(node.getText()))) result.votes = (int)Math.round( node.getTextAsInt() );

        // Tekst komentarza
        node = commentXML.getChild("text");
        if (node != null) result.text = node.getText();

        // Glosuj na plus
        node = commentXML.getChild("voteUp");
        if (node != null) result.voteUpUrl = node.getText();

        // Glosuj na minus
        node = commentXML.getChild("voteDown");
        if (node != null) result.voteDownUrl = node.getText();

        // Data publikacji
        node = commentXML.getChild("publicationDate");
        if (node != null) {
            result.publicationDate = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));
            // Values under 9900000000 are multiplied by 1000, so 1400000000 becomes 1400000000000
            // ms. Larger values are used as they are.
            result.publicationDate.setTimeInMillis( node.getTextAsLong() < 9900000000L ? node.getTextAsLong() * 1000L  : node.getTextAsLong() );
        }

        // Parsuj konto uzytkownika

        node = commentXML.getChild("item");
        if (node != null) {
            result.user = ItemParser.parse(node, Item.class, false, false, true);
        }

        return result;
    }

}
