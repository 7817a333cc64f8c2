/*
 * Plain stand-in for the Gemius SDK's stream player, com.gemius.sdk.stream.Player (a vendor SDK that
 * no registry serves), written from pl.aldenex.utils.gemius (GemiusStationTracker,
 * GemiusVideoTracker) and pl.pelnemex.shared.analytics.AnalyticsManager. Audience measurement is not
 * rebuilt: programs, ads and their events are sent nowhere; with Config.setLoggingEnabled(true) they
 * are written to the log.
 */
package com.gemius.sdk.stream;

import android.content.Context;
import android.util.Log;

import com.gemius.sdk.Config;

public class Player {

	public enum EventType {
		PLAY, PAUSE, STOP, BUFFER, SEEK, COMPLETE, CLOSE
	}

	private static final String TAG = "GemiusStream";

	private final String playerId;

	public Player(String playerId, String hitCollectorHost, String scriptIdentifier, PlayerData playerData) {
		this.playerId = playerId;
	}

	public void setContext(Context context) {
	}

	public void newProgram(String programId, ProgramData programData) {
		log("newProgram " + programId);
	}

	public void newAd(String adId, AdData adData) {
		log("newAd " + adId);
	}

	public void programEvent(String programId, int offset, EventType eventType, EventProgramData eventData) {
		log("programEvent " + programId + " " + eventType + " at " + offset);
	}

	public void adEvent(String programId, String adId, int offset, EventType eventType, EventAdData eventData) {
		log("adEvent " + programId + "/" + adId + " " + eventType + " at " + offset);
	}

	private void log(String message) {
		if (Config.isLoggingEnabled()) {
			Log.d(TAG, playerId + ": " + message);
		}
	}
}
