/*
 * Plain stand-in for the Gemius SDK's com.gemius.sdk.stream.ProgramData (a vendor SDK that no
 * registry serves): what pl.aldenex and pl.pelnemex tell of a program (a station or a video).
 */
package com.gemius.sdk.stream;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProgramData {

	public enum ProgramType {
		AUDIO, VIDEO
	}

	private String name;
	private Integer duration;
	private ProgramType programType;
	private String typology;
	private String series;
	private Integer transmissionType;
	private Integer programGenre;
	private String transmissionChannel;
	private String transmissionStartTime;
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

	/** Seconds; -1 for a live program. */
	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public ProgramType getProgramType() {
		return programType;
	}

	public void setProgramType(ProgramType programType) {
		this.programType = programType;
	}

	public void setTypology(String typology) {
		this.typology = typology;
	}

	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public Integer getTransmissionType() {
		return transmissionType;
	}

	public void setTransmissionType(Integer transmissionType) {
		this.transmissionType = transmissionType;
	}

	public Integer getProgramGenre() {
		return programGenre;
	}

	public void setProgramGenre(Integer programGenre) {
		this.programGenre = programGenre;
	}

	public String getTransmissionChannel() {
		return transmissionChannel;
	}

	public void setTransmissionChannel(String transmissionChannel) {
		this.transmissionChannel = transmissionChannel;
	}

	public String getTransmissionStartTime() {
		return transmissionStartTime;
	}

	public void setTransmissionStartTime(String transmissionStartTime) {
		this.transmissionStartTime = transmissionStartTime;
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
