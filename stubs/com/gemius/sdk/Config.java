/*
 * Plain stand-in for the Gemius SDK's com.gemius.sdk.Config (a vendor SDK that no registry serves),
 * written from pl.pelnemex.shared (AnalyticsManager, Yplayer). Analytics is not rebuilt: this keeps
 * the app's name and version and the logging switch, which the stand-in Player and AudienceEvent
 * use to log what they would have sent.
 */
package com.gemius.sdk;

import android.content.Context;
import android.webkit.WebSettings;

public class Config {

	private static String appName;
	private static String appVersion;
	private static boolean loggingEnabled;

	public interface SdkUserAgentCallback {
		void onUserAgent(String userAgent);
	}

	public static void setAppInfo(String name, String version) {
		appName = name;
		appVersion = version;
	}

	public static void setLoggingEnabled(boolean enabled) {
		loggingEnabled = enabled;
	}

	public static boolean isLoggingEnabled() {
		return loggingEnabled;
	}

	/** Gives the callback the user agent of the device's WebView. */
	public static void getSdkUserAgent(Context context, SdkUserAgentCallback callback) {
		callback.onUserAgent(WebSettings.getDefaultUserAgent(context));
	}
}
