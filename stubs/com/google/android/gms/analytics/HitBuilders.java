/*
 * Plain stand-in for com.google.android.gms.analytics.HitBuilders (play-services-analytics, not
 * served by any registry), written from pl.aldenex.utils.GoogleAnalyticsUtils: builders of the hits
 * (screen views and events) that a Tracker sends, as maps of hit parameters.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class ScreenViewBuilder {
		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put("type", "screenview");
			return hit;
		}
	}

	public static class EventBuilder {
		private final Map<String, String> hit = new HashMap<String, String>();

		public EventBuilder() {
			hit.put("type", "event");
		}

		public EventBuilder setCategory(String category) {
			hit.put("category", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			hit.put("action", action);
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(hit);
		}
	}
}
