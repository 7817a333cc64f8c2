/*
 * Builds a BlogEntry from XML. ItemParser.parse must first succeed (urlRequired is passed through
 * to it). Optional children then fill the publication date, owning blog, description, DJs, one
 * content item, one poll and the comments. Each optional part is delegated to its own parser:
 * BlogParser, ItemParser, SongXMLParser, MovieXMLParser, PollParser or CommentsParser. A missing
 * or rejected part simply stays unset, so null is returned only when the base item is rejected.
 */
package pl.beldaro.service.parsers;

import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import pl.beldaro.model.BlogEntry;
import pl.aldenex.model.Item;
import pl.aldenex.service.parsers.ItemParser;
import pl.aldenex.service.parsers.MovieXMLParser;
import pl.aldenex.service.parsers.SongXMLParser;

/**
 * Parsuje wpisy na blogu
 */
public class BlogEntryParser {

    public static BlogEntry parse( XML entryXML, boolean urlRequired ) {
        BlogEntry result = null;

        result = (BlogEntry)ItemParser.parse( entryXML, BlogEntry.class, true, true, false, urlRequired );

        if (result == null) result = null;

        else {
            XML node;

            // Data publikacji
            node = entryXML.getChild("publicationDate");

            if (node != null) {
                result.publicationDate = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));
                // Values below 9900000000 are multiplied by 1000, and larger ones are used as they
                // are. For example, 1500000000 becomes 1500000000000 ms, while 1500000000000 is
                // kept unchanged.
                result.publicationDate.setTimeInMillis( node.getTextAsLong() < 9900000000L ? node.getTextAsLong() * 1000L  : node.getTextAsLong() );
            }

            // Blog
            node = entryXML.getChild("blog");
            if (node != null) {
                // The blog data sits one level deeper, in a Blog element inside blog.
                node = node.getChild("Blog");
                if (node != null) {
                    result.blog = BlogParser.parse(node);
                }
            }

            // Opis
            node = entryXML.getChild("description");
            if ((node != null) && (!"".equals(node.getText())))
                result.description = node.getText();

            // DJ'e
            node = entryXML.getChild("djs");
            if (node != null) {
                // Only Dj children are read. Entries that ItemParser rejects are skipped, and djs
                // stays null unless at least one DJ parses.
                List<XML> djNodes = node.getChildren("Dj");

                for (XML djNode : djNodes) {
                    Item dj = ItemParser.parse(djNode, Item.class, false, true, true );

                    if (dj != null) {
                        if (result.djs == null) result.djs = new ArrayList<Item>();
                        result.djs.add(dj);
                    }
                }
            }

            // Zawartosc - piosenka/film/zdjecie
            node = entryXML.getChild("content");
            if ((node != null) && (node.getChildren().size() > 0)) {
                // Only the first child of content is used. Its element name picks the parser:
                // Image, Song, Video or Movie. Any other name leaves content unset.
                XML contentNode = node.getChildren().get(0);
                if (contentNode != null) {

                    if ("Image".equals(contentNode.getNodeName()) ) {
                        result.content = ItemParser.parse(contentNode, Item.class, false, false, false, true);
                    } else if ("Song".equals(contentNode.getNodeName()) ) {
                        result.content = SongXMLParser.parse(contentNode, false, false);
                    } else if ("Video".equals(contentNode.getNodeName()) || "Movie".equals(contentNode.getNodeName()) ) {
                        result.content = MovieXMLParser.parse( contentNode );
                    }
                }
            }

            // Ankieta
            node = entryXML.getChild("poll");
            if ((node != null) && (node.getChildren().size() > 0)) {
                // As with content, only the first child counts, and it must be a Poll element.
                XML pollNode = node.getChildren().get(0);
                if (pollNode != null) {
                    if ("Poll".equals(pollNode.getNodeName()) ) {
                        result.poll = PollParser.parse(pollNode);
                    }
                }
            }

            // Komenatrze
            node = entryXML.getChild("comments");
            if (node != null) {
                node = node.getChild("Comments");
                if (node != null) {
                    // CommentsParser.parse is an instance method, so a parser is created here and
                    // given the inner Comments element.
                    CommentsParser commentsParser = new CommentsParser();
                    result.comments = commentsParser.parse(node);
                }
            }
        }

        return result;
    }
}
