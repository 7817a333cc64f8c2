/*
 * Parses an XML chart reply by handing the root element to ChartParser; a reply that fails to
 * parse yields null instead of throwing.
 */
package pl.beldaro.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import pl.beldaro.model.Chart;
import pl.beldaro.service.parsers.ChartParser;
import pl.aldenex.service.tasks.DataServiceTask;

public class GetChartTask extends DataServiceTask<Chart> {

	public GetChartTask(String requestURL) {
		super(requestURL);
	}

	public GetChartTask(String requestURL, DiscCacheAware discCache, boolean ignoreCache) {
		super(requestURL, discCache, ignoreCache);
	}

	@Override
	protected Chart parseData(String data) {
		
		Chart result = null;
		
		try {
			XML xml = new XML(data);
			result = ChartParser.parse(xml);
		} catch (Exception e) {
			// Exceptions from the XML constructor or from ChartParser are swallowed here, so
			// callers receive null.
			result = null;
		}
		
		return result;
	}

	

}
