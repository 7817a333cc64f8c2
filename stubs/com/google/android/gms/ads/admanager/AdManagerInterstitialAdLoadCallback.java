/*
 * Plain stand-in for com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
 * (Google Mobile Ads API, whose classes no registry here serves), written from
 * pl.pelnemex.shared.components.main.MainViewModel: the result of an interstitial load.
 */
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.LoadAdError;

public abstract class AdManagerInterstitialAdLoadCallback {

	public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
	}

	public void onAdFailedToLoad(LoadAdError adError) {
	}
}
