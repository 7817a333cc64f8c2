package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

/**
 * Requests a station list version marker from the server, as an optimization so we only update
 * the user's stations list when needed
 */
public class GetStationsListVersion extends DataServiceTask<Long>
{

	/**
	 * See {@link DataServiceTask#DataServiceTask(String) super doc}
	 * 
	 * @param url				See {@link DataServiceTask#DataServiceTask(String) super doc}
	 */
	public GetStationsListVersion(final String url) {
		super(url);
	}

	/**
	 * See {@link DataServiceTask#DataServiceTask(String) super doc}
	 * 
	 * @param url				See {@link DataServiceTask#DataServiceTask(String) super doc}
	 * @param cache				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * @param preventCache		See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 */
	public GetStationsListVersion(final String url, final DiscCacheAware cache,
			final boolean preventCache) {
		super(url, cache, preventCache);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Long parseData(final String data) {

		Long result = null;

		try {
			XML xxml = new XML(data);
			XML versionNodeXML = xxml.getChild("version");
			// Null covers both a missing version node and text that is not a number.
			long versionNode = versionNodeXML.getTextAsLong();
			result = versionNode;
		} catch (Exception e) {
			result = null;
			// TODO: Proper error logging (everywhere in the code!)
		}

		return result;
	}

}
