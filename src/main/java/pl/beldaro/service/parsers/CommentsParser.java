/*
 * Specialises GroupXMLParser for comments by supplying the createGroup and parseItem hooks, with
 * parseItem delegating to CommentParser. Its parse override runs the inherited parse, then adds
 * the addComment URL and a fallback id.
 */
package pl.beldaro.service.parsers;

import com.zehfernando.data.xml.XML;

import pl.beldaro.model.Comment;
import pl.beldaro.model.Comments;
import pl.aldenex.service.parsers.GroupXMLParser;
import pl.aldenex.utils.StringUtils;

/**
 * Parsuje komentarze z XML
 */
public class CommentsParser extends GroupXMLParser<Comments, Comment> {

    @Override
    protected Comments createGroup() {
        return new Comments();
    }

    /**
     * Parsuje item z XML
     * @param itemXML XML
     * @return zwraca item
     */
    @Override
    protected Comment parseItem(XML itemXML) {
        return CommentParser.parse(itemXML);
    }

    @Override
    public Comments parse(XML groupXML) {
        // super.parse may return null, so both follow-up steps check result first. The id falls
        // back to a url-derived value, just as in CommentsJSONParser.
        Comments result = super.parse(groupXML);
 
        if (result != null)  {
            XML node = groupXML.getChild("addComment");
            if (node != null) result.addCommentUrl = node.getText();
        }

        // Tworzy identyfikator, jesli nie istnieje
        if ((result != null) && ((result.id == null) || (result.id.equals(""))))
            result.id = result.url != null ? StringUtils.replaceNonWordCharacters( result.url, "_" ) : "";

        return result;
    }

}
