/*
 * Plain stand-in for the Gemius SDK's com.gemius.sdk.stream.EventAdData (a vendor SDK that no
 * registry serves): details sent with an ad event by pl.aldenex and pl.pelnemex.
 */
package com.gemius.sdk.stream;

public class EventAdData {

	private boolean autoPlay;
	private Integer adPosition;
	private Integer breakSize;
	private Integer adDuration;
	private String resolution;
	private Integer volume;

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public void setAdPosition(Integer adPosition) {
		this.adPosition = adPosition;
	}

	public void setBreakSize(Integer breakSize) {
		this.breakSize = breakSize;
	}

	public Integer getAdDuration() {
		return adDuration;
	}

	public void setAdDuration(Integer adDuration) {
		this.adDuration = adDuration;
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
