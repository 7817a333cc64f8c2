/*
 * Plain stand-in for Google Analytics for Play services, com.google.android.gms.analytics
 * .GoogleAnalytics (play-services-analytics, not served by any registry), written from
 * pl.aldenex.utils.GoogleAnalyticsUtils. Analytics is not rebuilt: it makes Trackers, whose hits go
 * nowhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private boolean dryRun;
	private int localDispatchPeriod;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public void setDryRun(boolean dryRun) {
		this.dryRun = dryRun;
	}

	/** Seconds between dispatches of the stored hits. */
	public void setLocalDispatchPeriod(int seconds) {
		localDispatchPeriod = seconds;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
