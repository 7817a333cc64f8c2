/*
 * Plain stand-in for com.google.android.ump.ConsentForm (User Messaging Platform, not served by
 * any registry), written from pl.pelnemex.shared.helpers.AppTrackingManager. Showing it shows
 * nothing and reports the dismissal at once, without an error.
 */
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {

	public interface OnConsentFormDismissedListener {
		void onConsentFormDismissed(FormError formError);
	}

	public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
		onDismissed.onConsentFormDismissed(null);
	}
}
