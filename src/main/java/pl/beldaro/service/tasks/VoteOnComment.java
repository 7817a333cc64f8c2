/*
 * Turns the JSON reply to a comment vote into a VoteOnCommentResult. It starts from
 * FAILED/UNKNOWN; whenever the root has a primitive status, it sets OK for 0 and copies the status
 * into error either way.
 */
package pl.beldaro.service.tasks;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import pl.beldaro.service.results.VoteOnCommentResult;
import pl.aldenex.service.tasks.DataServiceTask;

public class VoteOnComment extends DataServiceTask<VoteOnCommentResult>{

    public VoteOnComment(String requestURL) {
        super(requestURL);
    }

    public VoteOnComment(String requestURL, Map<String, Object> postMap) {
        // The POST form passes no disc cache and true, in the positions where AddComment passes
        // its disc cache and ignoreCache arguments.
        super(requestURL, null, postMap, true);
    }

    @Override
    protected VoteOnCommentResult parseData(String data) {

        VoteOnCommentResult result = new VoteOnCommentResult();
        result.status = VoteOnCommentResult.STATUS.FAILED;
        result.error = VoteOnCommentResult.ERROR_CODES.UNKNOWN;

        try {
            JsonParser parser = new JsonParser();
            JsonObject rootObject = (JsonObject)parser.parse(data);
            JsonElement node;

            node = rootObject.get("status");

            if (node != null && node.isJsonPrimitive()) {
                // A non-numeric status throws here before anything is set, leaving FAILED/UNKNOWN.
                if ( ((JsonPrimitive)node).getAsInt() == 0 ) {

                    result.status = VoteOnCommentResult.STATUS.OK;

                }
                // Copying after the branch means success leaves error at 0, and a status of -3
                // becomes error -3, which equals WRONG_USER_OR_PASSWORD.
                result.error = ((JsonPrimitive)node).getAsInt();
            }

        } catch (Exception e) {
            //nothing to do
        }

        return result;
    }
}
