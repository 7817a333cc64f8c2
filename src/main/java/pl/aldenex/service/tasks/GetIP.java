package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

/**
 * Requests the device's public IP address; the response body is the address as plain text.
 */
public class GetIP extends DataServiceTask<String>
{

	public GetIP(final String url, final DiscCacheAware cache, final boolean preventCache) {
		super(url, cache, preventCache);
	}

	/**
	 * Returns the trimmed body, or null when it is empty.
	 */
	@Override
	protected String parseData(final String data) {
		String ip = data.trim();
		return ip.length() > 0 ? ip : null;
	}
}
