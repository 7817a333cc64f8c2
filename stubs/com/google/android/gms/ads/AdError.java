/*
 * Plain stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads API, whose classes no
 * registry here serves), written from pl.pelnemex.shared.components.main.MainViewModel: an error
 * code and message.
 */
package com.google.android.gms.ads;

public class AdError {

	private final int code;
	private final String message;

	public AdError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
