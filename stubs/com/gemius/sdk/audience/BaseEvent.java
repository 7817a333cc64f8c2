/*
 * Plain stand-in for the Gemius SDK's com.gemius.sdk.audience.BaseEvent (a vendor SDK that no
 * registry serves), written from pl.pelnemex.shared.analytics.AnalyticsManager and
 * pl.beldaro.ui.stations.StationsFragment: an audience event (a full or partial page view) with
 * extra parameters. sendEvent sends nothing; with Config.setLoggingEnabled(true) it logs the event.
 */
package com.gemius.sdk.audience;

import android.util.Log;

import com.gemius.sdk.Config;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseEvent {

	public enum EventType {
		FULL_PAGEVIEW, PARTIAL_PAGEVIEW
	}

	private String scriptIdentifier;
	private EventType eventType;
	private final Map<String, String> extraParameters = new LinkedHashMap<String, String>();

	public void setScriptIdentifier(String scriptIdentifier) {
		this.scriptIdentifier = scriptIdentifier;
	}

	public EventType getEventType() {
		return eventType;
	}

	public void setEventType(EventType eventType) {
		this.eventType = eventType;
	}

	public void addExtraParameter(String key, String value) {
		extraParameters.put(key, value);
	}

	public void sendEvent() {
		if (Config.isLoggingEnabled()) {
			Log.d("GemiusAudience", eventType + " " + extraParameters);
		}
	}
}
