/*
 * Plain stand-in for the Gemius SDK's com.gemius.sdk.stream.AdData (a vendor SDK that no registry
 * serves): what pl.aldenex and pl.pelnemex tell of an ad.
 */
package com.gemius.sdk.stream;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdData {

	public enum AdType {
		PROMO, SPOT
	}

	private String name;
	private Integer duration;
	private AdType adType;
	private Integer adFormat;
	private String resolution;
	private Integer volume;
	private final Map<String, String> customParameters = new LinkedHashMap<String, String>();

	public void addCustomParameter(String key, String value) {
		customParameters.put(key, value);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public AdType getAdType() {
		return adType;
	}

	public void setAdType(AdType adType) {
		this.adType = adType;
	}

	public Integer getAdFormat() {
		return adFormat;
	}

	public void setAdFormat(Integer adFormat) {
		this.adFormat = adFormat;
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
