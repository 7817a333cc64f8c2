/*
 * Application model that extends the base model with charts keyed by string, the latest blog
 * entries, pending comments keyed by string and action button descriptions.
 */
package pl.beldaro.model;

import java.util.HashMap;
import java.util.List;

import gartevo.data.ValueObject;

public class Model extends pl.aldenex.model.Model {

	public HashMap<String, ValueObject<Chart>> charts;
	public ValueObject<List<BlogEntry>> latestBlogEntries;
	public HashMap<String, List<Comment>> pendingComments;
	public ValueObject<List<ActionButtonDescription>> actionButtonDescriptions;

	public Model() {
		super();

		// Each container starts empty but non-null, so readers need no null check right after
		// construction.
		charts = new HashMap<String, ValueObject<Chart>>();
		latestBlogEntries = new ValueObject<List<BlogEntry>>();
		pendingComments = new HashMap<String, List<Comment>>();
		actionButtonDescriptions = new ValueObject<List<ActionButtonDescription>>();

	}

}
