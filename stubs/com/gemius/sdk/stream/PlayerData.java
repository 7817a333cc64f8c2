/*
 * Plain stand-in for the Gemius SDK's com.gemius.sdk.stream.PlayerData (a vendor SDK that no
 * registry serves): the player's resolution and volume, as pl.aldenex and pl.pelnemex set them.
 */
package com.gemius.sdk.stream;

public class PlayerData {

	private String resolution;
	private Integer volume;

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
