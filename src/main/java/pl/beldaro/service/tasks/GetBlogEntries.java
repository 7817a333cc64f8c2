/*
 * Parses an XML reply whose root holds BlogEntry children into a list of blog entries, skipping
 * any that BlogEntryParser returns as null.
 */
package pl.beldaro.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import pl.beldaro.model.BlogEntry;
import pl.beldaro.service.parsers.BlogEntryParser;
import pl.aldenex.service.tasks.DataServiceTask;

public class GetBlogEntries extends DataServiceTask<List<BlogEntry>> {
	
	public GetBlogEntries(String requestURL) {
		super(requestURL);
	}

	public GetBlogEntries(String requestURL, DiscCacheAware discCache, boolean ignoreCache) {
		super(requestURL, discCache, ignoreCache);
	}

	@Override
	protected List<BlogEntry> parseData(String data) {
		
		List<BlogEntry> result = null;
		
		try {
			XML xml = new XML(data);
			List<XML> blogEntryElements = xml.getChildren("BlogEntry");
			
			for (XML blogEntryElement : blogEntryElements) {
				BlogEntry blogEntry = BlogEntryParser.parse(blogEntryElement, true);
				
				if (blogEntry != null) {
					// The list is made lazily, so a reply with no parsable entries gives null
					// rather than an empty list.
					if (result == null) result = new ArrayList<BlogEntry>();
					result.add(blogEntry);
				}
			}
		} catch (Exception e) {
			// Any exception drops the entries already collected, so callers get the whole list or
			// nothing.
			result = null;
		}
		
		return result;
	}
}
