package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import java.util.Map;

/**
 * Requests a static secure link to a video. Just returns the String given by the server
 */
public class GetSecureLink extends DataServiceTask<String>
{

	/**
	 * See {@link DataServiceTask#DataServiceTask(String) super doc}
	 *
	 * @param url				See {@link DataServiceTask#DataServiceTask(String) super doc}
	 */
	public GetSecureLink(final String url) {
		super(url);
	}

	/**
	 * See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 *
	 * @param url				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * @param cache				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * @param preventCache		See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 */
	public GetSecureLink(final String url, final DiscCacheAware cache,
						 final boolean preventCache) {
		super(url, cache, preventCache);
	}

	/**
	 * See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, Map, boolean) super doc}
	 *
	 * @param url				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, Map, boolean) super doc}
	 * @param cache				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, Map, boolean) super doc}
	 * @param postVars			See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, Map, boolean) super doc}
	 * @param preventCache		See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, Map, boolean) super doc}
	 */
	public GetSecureLink(final String url, final DiscCacheAware cache, final Map<String, Object> postVars,
						 final boolean preventCache) {
		// Unlike the other constructors, this one also passes POST variables to the superclass.
		super(url, cache, postVars, preventCache);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String parseData(final String data) {
		// The response body is the link itself, so it is returned unchanged, with no trimming or
		// checks; an empty body gives an empty string.
		return data;
	}
}
