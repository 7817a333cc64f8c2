package pl.aldenex.utils;

import android.content.res.Resources;

import javax.inject.Inject;
import javax.inject.Singleton;

import gartevo.os.Build;

import pl.aldenex.R;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;

/**
 * Decides whether a radio station starts with a video ad. That needs video ads to be available in
 * this build on this system (SDK 16 or newer, as activities/Video requires), a station with a
 * video ad site and page set, and no ad shown within the last SmartAd_minInterval.
 */
@Singleton
public class VideoAds
{
	private Resources _resources;
	private SmartAdUtils _smartAdUtils;

	@Inject
	public VideoAds(Resources resources, SmartAdUtils smartAdUtils)
	{
		_resources = resources;
		_smartAdUtils = smartAdUtils;
	}

	public boolean shouldShowRadioVideoAds(Station<?> station)
	{
		return station instanceof RadioStation
				&& _resources.getBoolean(R.bool.SmartAd_videoAdsAvailable)
				&& Build.VERSION.SDK_INT >= 16
				&& station.smartVideoAdSiteId > 0
				&& station.smartVideoAdPageId != null
				&& !station.smartVideoAdPageId.equals("")
				&& !_smartAdUtils.shouldCapAds();
	}
}
