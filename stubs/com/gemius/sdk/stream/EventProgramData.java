/*
 * Plain stand-in for the Gemius SDK's com.gemius.sdk.stream.EventProgramData (a vendor SDK that no
 * registry serves): details sent with a program event by pl.aldenex and pl.pelnemex.
 */
package com.gemius.sdk.stream;

public class EventProgramData {

	private boolean autoPlay;
	private Integer partID;
	private String resolution;
	private Integer volume;

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public void setPartID(Integer partID) {
		this.partID = partID;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public Integer getVolume() {
		return volume;
	}

	public void setVolume(Integer volume) {
		this.volume = volume;
	}
}
