/*
 * Plain stand-in for com.google.android.gms.analytics.Tracker (play-services-analytics, not served
 * by any registry), written from pl.aldenex.utils.GoogleAnalyticsUtils: keeps the screen name; the
 * hits it is sent go nowhere.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
	}
}
