/*
 * Builds a Comments group from a JsonObject. addCommentUrl and url are copied, each object in the
 * items array is parsed by CommentJSONParser, and an id is ensured. The result is never null, and
 * items stays null when no comment parses.
 */
package pl.beldaro.service.parsers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import pl.beldaro.model.Comment;
import pl.beldaro.model.Comments;
import pl.aldenex.utils.StringUtils;

/**
 * Parsuje komentarze z JSONa
 */
public class CommentsJSONParser {

    public static Comments parse( JsonObject commentsNode ) {
        Comments result = new Comments();

        JsonElement node;

        // URL dodawania komentarza
        node = commentsNode.get("addCommentUrl");
        if ((node != null) && (node.isJsonPrimitive())) result.addCommentUrl = node.getAsString();

        // Komentarze
        node = commentsNode.get("items");
        if ((node != null) && (node.isJsonArray())) {
            JsonArray itemsNode = (JsonArray) node;
            for (JsonElement commentNode : itemsNode) {
                // Elements of the array that are not objects are skipped without notice.
                if (commentNode.isJsonObject()) {
                    Comment comment = CommentJSONParser.parse((JsonObject) commentNode);
                    if (comment != null) {
                        if (result.items == null) result.items = new ArrayList<Comment>();
                        result.items.add(comment);
                    }
                }
            }
        }

        // URL
        node = commentsNode.get("url");
        if ((node != null) && (node.isJsonPrimitive())) result.url = node.getAsString();

        // Identyfikator; tworzony z URL, jesli nie istnieje
        node = commentsNode.get("id");
        if ((node != null) && (node.isJsonPrimitive())) result.id = node.getAsString();

        // A missing or empty id is derived from url by replacing non-word characters with "_";
        // with no url the id becomes the empty string. This step must come after url is read.
        if ((result.id == null) || (result.id.equals("")))
            result.id = result.url != null ? StringUtils.replaceNonWordCharacters( result.url, "_" ) : "";

        return result;
    }

}
