/*
 * Plain stand-in for com.smartadserver.android.videolibrary.error.SASAdError (Smart AdServer's
 * video plugin, a vendor SDK that no registry serves), written from
 * pl.aldenex.views.widget.SASVideoViewWrapper: why an ad could not play. The stand-in
 * SASVideoView fetches no ad, so it never reports one.
 */
package com.smartadserver.android.videolibrary.error;

public class SASAdError {

	private final String errorMessage;

	public SASAdError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
