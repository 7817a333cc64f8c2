/*
 * Parses an XML reply whose root element is itself a single blog entry, and returns null on any
 * parse failure.
 */
package pl.beldaro.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import pl.beldaro.model.BlogEntry;
import pl.beldaro.service.parsers.BlogEntryParser;
import pl.aldenex.service.tasks.DataServiceTask;

public class GetBlogEntry extends DataServiceTask<BlogEntry> {
	
	public GetBlogEntry(String requestURL) {
		super(requestURL);
	}

	public GetBlogEntry(String requestURL, DiscCacheAware discCache, boolean ignoreCache) {
		super(requestURL, discCache, ignoreCache);
	}

	@Override
	protected BlogEntry parseData(String data) {
		
		BlogEntry result = null;
		
		try {
			XML xml = new XML(data);
			// The root goes to the parser directly, with false where GetBlogEntries passes true
			// for each child.
			result = BlogEntryParser.parse(xml, false);
		} catch (Exception e) {
			result = null;
		}
		
		return result;
	}
}
