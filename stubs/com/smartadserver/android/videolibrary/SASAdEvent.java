/*
 * Plain stand-in for com.smartadserver.android.videolibrary.SASAdEvent (Smart AdServer's video
 * plugin, a vendor SDK that no registry serves), written from pl.aldenex (SASVideoViewWrapper,
 * GemiusVideoTracker): an event of the ad sequence, with its type and the ad's duration.
 */
package com.smartadserver.android.videolibrary;

public class SASAdEvent {

	public static final int EVENT_TYPE_SEQUENCE_STARTED = 1;
	public static final int EVENT_TYPE_SEQUENCE_COMPLETED = 2;

	private final int eventType;
	private final int duration;

	SASAdEvent(int eventType, int duration) {
		this.eventType = eventType;
		this.duration = duration;
	}

	public int getEventType() {
		return eventType;
	}

	public int getDuration() {
		return duration;
	}
}
