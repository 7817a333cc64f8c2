/*
 * Plain stand-in for com.google.android.gms.ads.admanager.AdManagerInterstitialAd (Google Mobile
 * Ads API, whose classes no registry here serves), written from
 * pl.pelnemex.shared.components.main.MainViewModel. No ad server stands behind it: a load reports
 * "no fill" on the main thread, so no ad is ever shown.
 */
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class AdManagerInterstitialAd {

	/** The code of a request that got no ad. */
	private static final int ERROR_CODE_NO_FILL = 3;

	public static void load(Context context, String adUnitId, AdManagerAdRequest request,
			AdManagerInterstitialAdLoadCallback callback) {
		new Handler(Looper.getMainLooper()).post(() ->
				callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No ad for " + adUnitId)));
	}

	public abstract FullScreenContentCallback getFullScreenContentCallback();

	public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

	public abstract void show(Activity activity);
}
