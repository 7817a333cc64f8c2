/*
 * Builds a Comment from a Gson JsonObject. ItemJSONParser.parse fills the base fields, then votes,
 * text, vote URLs, publication date and user are read, each only when the JSON value has the
 * expected kind. Comment text and user name are Base64-decoded as UTF-8 and then stripped of HTML
 * with Html.fromHtml. If decoding fails, the field keeps the value it had before the failing step.
 */
package pl.beldaro.service.parsers;

import android.text.Html;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import pl.beldaro.model.Comment;
import pl.aldenex.model.Item;

/**
 * Parsuje komentarz z JSONa
 */
public class CommentJSONParser {

    public static Comment parse( JsonObject commentNode ) {
        Comment result = null;

        // Podstawowe dane
        result = ItemJSONParser.parse(commentNode, Comment.class);

        // Parsuj pozostale dane

        JsonElement node;

        // Głosy
        node = commentNode.get("votes");
        // A missing or non-primitive votes value sets 0 rather than leaving the field untouched.
        if ((node != null) && (node.isJsonPrimitive())) result.votes = node.getAsInt();
        else result.votes = 0;

        // Tekst komentarza
        node = commentNode.get("text");
        if ((node != null) && (node.isJsonPrimitive())) {
            result.text = node.getAsString();

            // Formatuj tekst:
            // - odkoduj base64
            // - usun HTML
            try {
                // If Base64 decoding throws, text keeps the raw string. If only the HTML step
                // throws, the decoded string remains.
                result.text = new String( Base64.decode( result.text, Base64.DEFAULT ), "UTF-8" );
                result.text = Html.fromHtml( result.text ).toString();
            } catch (Exception e) {
                // Ignoruj
            }
        }

        // Glosuj na plus
        node = commentNode.get("voteUpUrl");
        if ((node != null) && (node.isJsonPrimitive())) result.voteUpUrl = node.getAsString();

        // Glosuj na minus
        node = commentNode.get("voteDownUrl");
        if ((node != null) && (node.isJsonPrimitive())) result.voteDownUrl = node.getAsString();

        // Data publikacji
        node = commentNode.get("publicationDate");
        // Unlike the XML parsers, there is no threshold check here: the value is always treated as
        // seconds, so 1500000000 becomes 1500000000000 ms.
        if ((node != null) && (node.isJsonPrimitive())) {
            result.publicationDate = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));

            // Znacznik czasu w sekundach
            result.publicationDate.setTimeInMillis( node.getAsLong() * 1000L );
        }

        // Parsuj konto uzytkownika
        node = commentNode.get("user");

        if ((node != null) && (node.isJsonObject())) {
            JsonObject userNode = (JsonObject) node;
            // Of the required flags, only the name flag is set, so the user is accepted with just
            // a non-empty name. The name is then decoded the same way as the text.
            result.user = ItemJSONParser.parse( userNode, Item.class, false, true, false );

            if ((result.user != null) && (result.user.name != null)) {
                // Odkoduj Base 64 w nazwie uzytkownika
                try {
                    result.user.name = new String(Base64.decode(result.user.name, Base64.DEFAULT), "UTF-8");
                    result.user.name = Html.fromHtml(result.user.name).toString();
                } catch (Exception e) {
                    // Ignoruj
                }
            }
        }


        return result;
    }

}
