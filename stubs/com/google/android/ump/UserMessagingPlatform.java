/*
 * Plain stand-in for com.google.android.ump.UserMessagingPlatform (User Messaging Platform, not
 * served by any registry), written from pl.pelnemex.shared.helpers.AppTrackingManager. There is no
 * consent service behind it: the consent information says no form is needed, and a form load
 * fails with a FormError.
 */
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {

	public interface OnConsentFormLoadSuccessListener {
		void onConsentFormLoadSuccess(ConsentForm consentForm);
	}

	public interface OnConsentFormLoadFailureListener {
		void onConsentFormLoadFailure(FormError error);
	}

	private static ConsentInformation consentInformation;

	private UserMessagingPlatform() {
	}

	public static synchronized ConsentInformation getConsentInformation(Context context) {
		if (consentInformation == null) {
			consentInformation = new ConsentInformation();
		}
		return consentInformation;
	}

	public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
			OnConsentFormLoadFailureListener onFailure) {
		onFailure.onConsentFormLoadFailure(new FormError(FormError.ErrorCode.INTERNAL_ERROR,
				"No consent form without the consent service"));
	}
}
