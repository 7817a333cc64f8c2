/*
 * Plain stand-in for com.google.android.ump.FormError (User Messaging Platform, not served by any
 * registry), written from pl.pelnemex.shared.helpers.AppTrackingManager, which reads its message.
 */
package com.google.android.ump;

public class FormError {

	public static final class ErrorCode {
		public static final int INTERNAL_ERROR = 1;

		private ErrorCode() {
		}
	}

	private final int errorCode;
	private final String message;

	public FormError(int errorCode, String message) {
		this.errorCode = errorCode;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
