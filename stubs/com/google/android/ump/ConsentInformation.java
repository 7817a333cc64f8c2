/*
 * Plain stand-in for com.google.android.ump.ConsentInformation (User Messaging Platform, not
 * served by any registry), written from pl.pelnemex.shared.helpers.AppTrackingManager. An update
 * succeeds at once and leaves the status NOT_REQUIRED with no form available, since no consent
 * service stands behind it.
 */
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {

	public static final class ConsentStatus {
		public static final int UNKNOWN = 0;
		public static final int NOT_REQUIRED = 1;
		public static final int REQUIRED = 2;
		public static final int OBTAINED = 3;

		private ConsentStatus() {
		}
	}

	public interface OnConsentInfoUpdateSuccessListener {
		void onConsentInfoUpdateSuccess();
	}

	public interface OnConsentInfoUpdateFailureListener {
		void onConsentInfoUpdateFailure(FormError error);
	}

	private int consentStatus = ConsentStatus.UNKNOWN;

	ConsentInformation() {
	}

	public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
			OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
		consentStatus = ConsentStatus.NOT_REQUIRED;
		onSuccess.onConsentInfoUpdateSuccess();
	}

	public boolean isConsentFormAvailable() {
		return false;
	}

	public int getConsentStatus() {
		return consentStatus;
	}
}
