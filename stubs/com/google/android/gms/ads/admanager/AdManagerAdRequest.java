/*
 * Plain stand-in for com.google.android.gms.ads.admanager.AdManagerAdRequest (Google Mobile Ads
 * API, whose classes no registry here serves), written from
 * pl.pelnemex.shared.components.main.MainViewModel, which builds it with no settings.
 */
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest {

	private AdManagerAdRequest() {
	}

	public static class Builder {
		public AdManagerAdRequest build() {
			return new AdManagerAdRequest();
		}
	}
}
