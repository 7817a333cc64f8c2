/*
 * Plain stand-in for com.smartadserver.android.videolibrary.SASPlayerDisplayConfig (Smart
 * AdServer's video plugin, a vendor SDK that no registry serves), written from pl.aldenex
 * (SASVideoViewWrapper, RadioVideoAdsPresenter): the labels the ad player would show.
 */
package com.smartadserver.android.videolibrary;

public class SASPlayerDisplayConfig {

	public String infoButtonLabel;
	public String prerollMessageLabel;
	public String midrollMessageLabel;
	public String postrollMessageLabel;
	public String skipButtonLabel;
	public String skipMessageLabel;
}
