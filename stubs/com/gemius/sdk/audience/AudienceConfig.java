/*
 * Plain stand-in for the Gemius SDK's com.gemius.sdk.audience.AudienceConfig (a vendor SDK that no
 * registry serves), written from pl.pelnemex.shared.analytics.AnalyticsManager: keeps the hit
 * collector host and script identifier; nothing is sent.
 */
package com.gemius.sdk.audience;

public class AudienceConfig {

	private static final AudienceConfig SINGLETON = new AudienceConfig();

	private String hitCollectorHost;
	private String scriptIdentifier;

	public static AudienceConfig getSingleton() {
		return SINGLETON;
	}

	public void setHitCollectorHost(String hitCollectorHost) {
		this.hitCollectorHost = hitCollectorHost;
	}

	public void setScriptIdentifier(String scriptIdentifier) {
		this.scriptIdentifier = scriptIdentifier;
	}
}
