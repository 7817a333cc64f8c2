/*
 * Plain stand-in for com.smartadserver.android.videolibrary.SASPlayerAdConfig (Smart AdServer's
 * video plugin, a vendor SDK that no registry serves), written from pl.aldenex
 * (SASPlayerAdConfigXMLConfig, SASVideoViewWrapper, RadioVideoAdsPresenter): which ads go with a
 * video (network, site, page, the pre/mid/post-roll formats, mid-roll places and targeting). The
 * stand-in SASVideoView keeps it and fetches no ad.
 */
package com.smartadserver.android.videolibrary;

import java.util.Map;

public class SASPlayerAdConfig {

	private final int networkId;
	private final int siteId;
	private final String pageId;
	private final int prerollFormatId;
	public int midrollFormatId;
	/** Mid-roll places, in percent of the content's duration. */
	public int[] midrollPercents;
	/** Seconds between mid-rolls. */
	public int midrollInterval;
	public int postrollFormatId;
	private final String target;
	private Map<String, String> extraParameters;

	public SASPlayerAdConfig(int networkId, int siteId, String pageId, int prerollFormatId, String target) {
		this.networkId = networkId;
		this.siteId = siteId;
		this.pageId = pageId;
		this.prerollFormatId = prerollFormatId;
		this.target = target;
	}

	public SASPlayerAdConfig(int networkId, int siteId, String pageId, int prerollFormatId, int midrollFormatId,
			int[] midrollPercents, int postrollFormatId, String target) {
		this(networkId, siteId, pageId, prerollFormatId, target);
		this.midrollFormatId = midrollFormatId;
		this.midrollPercents = midrollPercents;
		this.postrollFormatId = postrollFormatId;
	}

	public void setExtraParameters(Map<String, String> extraParameters) {
		this.extraParameters = extraParameters;
	}
}
