/*
 * Per-chart display settings kept in a static registry keyed by chartId. addDescription registers
 * a description, and valueOf looks one up, returning null for ids never registered.
 */
package pl.beldaro.model;

import java.util.HashMap;

public class ChartDescription {
	public String chartId;
	public int itemRenderer;
	public int header;
	public int footer;
	public String url;
	
	public String radioPlayerVoteLabel;
	public String radioPlaylistVoteLabel;

	private static HashMap<String, ChartDescription> _descriptions = new HashMap<String, ChartDescription>();

	public static void addDescription(ChartDescription description) {
		if (description != null) {
			if (description.chartId != null
					&& !description.chartId.equals("")) {
				// First registration wins: a later description with the same id is ignored rather
				// than replacing the first. Null descriptions and null or empty ids are skipped.
				if (_descriptions.get(description.chartId) == null) {
					_descriptions.put(description.chartId, description);
				}
			}
		}
	}

	public static ChartDescription valueOf(String chartId) {
		return _descriptions.get(chartId);
	}
}
