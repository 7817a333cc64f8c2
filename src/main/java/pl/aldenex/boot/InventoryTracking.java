/*
 * Turns four ad inventory signals into analytics events. init() adds one listener to each injected
 * Signal<Void>. When a signal fires, its listener logs the signal name and calls trackEvent() with
 * an action string id. trackEvent() resolves the shared inventory category and that action through
 * Resources and passes both to GoogleAnalyticsUtils. The injected fields must be set before init()
 * runs.
 */
package pl.aldenex.boot;

import android.content.res.Resources;
import android.util.Log;

import dagger.Module;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.utils.GoogleAnalyticsUtils;

@Module(library = true,
	complete = false,
	injects =
	{
		InventoryTracking.class
	})
public class InventoryTracking implements Extension
{
	private static final String TAG = "InventoryTracking";

	@Inject GoogleAnalyticsUtils analyticsUtils;
	@Inject Resources resources;
	@Inject @Named("onVideoAdsAvailable") Signal<Void> onVideoAdsAvailable;
	@Inject @Named("onVideoAdsChecking") Signal<Void> onVideoAdsChecking;
	@Inject @Named("onAudioAdsAvailable") Signal<Void> onAudioAdsAvailable;
	@Inject @Named("onAudioAdsChecking") Signal<Void> onAudioAdsChecking;

	public void init()
	{
		// The two Available signals map to the Capped_5 action ids, and the two Checking signals
		// map to the plain Video_Ad and Audio_Ad ids.
		onVideoAdsAvailable.add(new SignalListener<Void>()
		{
			public void onSignal(Void value)
			{
				Log.e(TAG, "onVideoAdsAvailable");
				trackEvent(R.string.GA_Action_Inventory_Video_Ad_Capped_5);
			}
		});

		onVideoAdsChecking.add(new SignalListener<Void>()
		{
			public void onSignal(Void value)
			{
				Log.e(TAG, "onVideoAdsChecking");
				trackEvent(R.string.GA_Action_Inventory_Video_Ad);
			}
		});

		onAudioAdsAvailable.add(new SignalListener<Void>()
		{
			public void onSignal(Void value)
			{
				Log.e(TAG, "onAudioAdsAvailable");
				trackEvent(R.string.GA_Action_Inventory_Audio_Ad_Capped_5);
			}
		});

		onAudioAdsChecking.add(new SignalListener<Void>()
		{
			public void onSignal(Void value)
			{
				Log.e(TAG, "onAudioAdsChecking");
				trackEvent(R.string.GA_Action_Inventory_Audio_Ad);
			}
		});
	}

	private void trackEvent(int actionId)
	{
		// Both strings are looked up on every event rather than cached.
		String category = resources.getString(R.string.GA_Category_Inventory);
		String action = resources.getString(actionId);

		analyticsUtils.trackEvent(category, action);
	}
}
