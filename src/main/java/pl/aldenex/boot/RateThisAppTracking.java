/*
 * At init it subscribes one listener to each of five named signals. Each listener turns its event
 * into an action string from resources and sends it to the analytics utility under a fixed
 * category string. The rating signal carries a value that is rounded into the action text. The
 * other four carry nothing, and each maps one-to-one to a string id.
 */
package pl.aldenex.boot;

import android.content.res.Resources;

import dagger.Module;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.utils.GoogleAnalyticsUtils;

/**
 * Reports to analytics what the user answers in the rate-this-app dialogs (boot.RateThisApp): the
 * rating given, and whether they went on to the store or to the feedback mail, or put it off.
 */
@Module(
	library = true,
	complete = false,
	injects = {
		RateThisAppTracking.class,
	}
)
public class RateThisAppTracking implements Extension {

	@Inject GoogleAnalyticsUtils analyticsUtils;
	@Inject Resources resources;
	@Inject @Named("RateThisApp_Rating") Signal<Float> ratingSignal;
	@Inject @Named("RateThisApp_SendFeedback") Signal<Void> sendFeedbackSignal;
	@Inject @Named("RateThisApp_SendFeedback_NotNow") Signal<Void> sendFeedbackNotNowSignal;
	@Inject @Named("RateThisApp_RateGP") Signal<Void> rateGPSignal;
	@Inject @Named("RateThisApp_RateGP_NotNow") Signal<Void> rateGPNotNowSignal;

	@Override
	public void init() {
		ratingSignal.add(new SignalListener<Float>() {
			@Override
			public void onSignal(Float rating) {
				// Math.round(Float) yields an int that is formatted into the action string: 3.5f
				// becomes 4 and 2.4f becomes 2. A null rating would throw when unboxed.
				trackEvent(resources.getString(R.string.RateThisAppTracking_action_rating, Math.round(rating)));
			}
		});
		sendFeedbackSignal.add(actionListener(R.string.RateThisAppTracking_action_sendFeedback));
		sendFeedbackNotNowSignal.add(actionListener(R.string.RateThisAppTracking_action_sendFeedbackNotNow));
		rateGPSignal.add(actionListener(R.string.RateThisAppTracking_action_rateGooglePlay));
		rateGPNotNowSignal.add(actionListener(R.string.RateThisAppTracking_action_rateGooglePlayNotNow));
	}

	// actionId is final so the listener can capture it; the string is looked up again each time
	// the signal fires.
	private SignalListener<Void> actionListener(final int actionId) {
		return new SignalListener<Void>() {
			@Override
			public void onSignal(Void signal) {
				trackEvent(resources.getString(actionId));
			}
		};
	}

	private void trackEvent(String action) {
		// The category string is also read at each event, so every rate-this-app event shares one
		// category.
		analyticsUtils.trackEvent(resources.getString(R.string.RateThisAppTracking_category), action);
	}
}
