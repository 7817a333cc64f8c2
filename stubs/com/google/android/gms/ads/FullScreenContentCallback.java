/*
 * Plain stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads API,
 * whose classes no registry here serves), written from
 * pl.pelnemex.shared.components.main.MainViewModel: the events of a full-screen ad.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

	public void onAdDismissedFullScreenContent() {
	}

	public void onAdFailedToShowFullScreenContent(AdError adError) {
	}

	public void onAdShowedFullScreenContent() {
	}
}
