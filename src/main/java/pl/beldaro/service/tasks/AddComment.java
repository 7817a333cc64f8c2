/*
 * Turns the server's JSON reply to an add-comment request into an AddCommentResult. The task can
 * be built with a POST map, and parseData reads the root object's status. A status of 0 means the
 * comment under result is parsed by CommentJSONParser, and any other status is passed through as
 * the error code.
 */
package pl.beldaro.service.tasks;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import java.util.Map;

import pl.beldaro.service.parsers.CommentJSONParser;
import pl.beldaro.service.results.AddCommentResult;
import pl.aldenex.service.tasks.DataServiceTask;

public class AddComment extends DataServiceTask<AddCommentResult> {

    public AddComment(String requestURL) {
        super(requestURL);
    }

    public AddComment(String requestURL, DiscCacheAware discCache, Map<String, Object> postMap, boolean ignoreCache) {
        super(requestURL, discCache, postMap, ignoreCache);
    }

    @Override
    protected AddCommentResult parseData(String data) {

        // Start from FAILED/UNKNOWN so every early exit returns this failure rather than null,
        // including a caught exception from a non-object root or a non-numeric status.
        AddCommentResult result = new AddCommentResult();
        result.status = AddCommentResult.STATUS.FAILED;
        result.error = AddCommentResult.ERROR_CODES.UNKNOWN;

        try {
            JsonParser parser = new JsonParser();
            JsonObject rootObject = (JsonObject)parser.parse(data);
            JsonElement node;

            node = rootObject.get("status");

            if (node != null && node.isJsonPrimitive()) {
                if ( ((JsonPrimitive)node).getAsInt() == 0 ) {

                    node = rootObject.get("result");
                    if (node != null && node.isJsonObject()) {
                        JsonObject jsonComment = (JsonObject)node;
                        result.comment = CommentJSONParser.parse(jsonComment);
                    }

                    // Status 0 alone is not enough: success also needs the parser to return a
                    // comment, otherwise the result stays FAILED with UNKNOWN.
                    if ( result.comment != null ) {
                        result.status = AddCommentResult.STATUS.OK;
                        result.error = 0;
                    }

                } else {
                    // The raw status lands in error, so a status of 2 compares equal to
                    // ERROR_CODES.IN_MODERATION while status stays FAILED.
                    result.error = ((JsonPrimitive)node).getAsInt();
                }
            }

        } catch (Exception e) {
            //nothing to do
        }

        return result;
    }
}
