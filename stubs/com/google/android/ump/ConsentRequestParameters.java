/*
 * Plain stand-in for com.google.android.ump.ConsentRequestParameters (User Messaging Platform, not
 * served by any registry), written from pl.pelnemex.shared.helpers.AppTrackingManager, which
 * builds it with no settings.
 */
package com.google.android.ump;

public class ConsentRequestParameters {

	private ConsentRequestParameters() {
	}

	public static class Builder {
		public ConsentRequestParameters build() {
			return new ConsentRequestParameters();
		}
	}
}
