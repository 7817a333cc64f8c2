/*
 * Parses a JSON comment listing: when the root object's status is 0, the object under result goes
 * to CommentsJSONParser. Otherwise, or on any exception, the result is null.
 */
package pl.beldaro.service.tasks;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import pl.beldaro.model.Comments;
import pl.beldaro.service.parsers.CommentsJSONParser;
import pl.aldenex.service.tasks.DataServiceTask;

public class GetComments extends DataServiceTask<Comments> {

	public GetComments(String requestURL) {
		// The URL-only form delegates with no disc cache and ignoreCache set to true. The other
		// tasks' URL-only constructors call super directly instead.
		this(requestURL, null, true);
	}

	public GetComments(String requestURL, DiscCacheAware discCache, boolean ignoreCache) {
		super(requestURL, discCache, ignoreCache);
	}

	@Override
	protected Comments parseData(String data) {

		Comments result = null;

		try {
			JsonParser parser = new JsonParser();
			JsonObject rootObject = (JsonObject)parser.parse(data);
			JsonElement node;

			node = rootObject.get("status");

			// A non-numeric status makes getAsInt throw, and the catch turns that into null.
			if (node != null && node.isJsonPrimitive() && ((JsonPrimitive)node).getAsInt() == 0) {

				node = rootObject.get("result");

				if (node != null && node.isJsonObject()) {
					JsonObject jsonComments = (JsonObject)node;
					result = CommentsJSONParser.parse(jsonComments);
					
				}
			}

		} catch (Exception e) {
			result = null;
		}

		return result;
	}
}
