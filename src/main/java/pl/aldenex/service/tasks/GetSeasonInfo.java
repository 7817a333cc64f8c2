package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import pl.aldenex.model.Season;
import pl.aldenex.service.parsers.SeasonXMLParser;

/**
 * Requests the VoD season information and returns the corresponding {@link Season} object.
 */
public class GetSeasonInfo extends DataServiceTask<Season>
{

	/**
	 * See {@link DataServiceTask#DataServiceTask(String) super doc}
	 *
	 * @param url				See {@link DataServiceTask#DataServiceTask(String) super doc}
	 */
	public GetSeasonInfo(final String url) {
		super(url);
	}

	/**
	 * See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 *
	 * @param url				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * @param cache				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * @param preventCache		See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 */
	public GetSeasonInfo(final String url, final DiscCacheAware cache,
						 final boolean preventCache) {
		super(url, cache, preventCache);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Season parseData(final String data) {

		// Stays null when the XML cannot be built or the parser throws, so callers get null for
		// malformed data instead of an exception.
		Season result = null;
		try {
			XML xxml = new XML(data);
			result = new SeasonXMLParser().parse(xxml);
		} catch (Exception e) {
			// TODO: Proper error logging (everywhere in the code!)
		}

		return result;
	}
}
