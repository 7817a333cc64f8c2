/*
 * Plain stand-in for the Gemius SDK's com.gemius.sdk.audience.AudienceEvent (a vendor SDK that no
 * registry serves), written from pl.pelnemex.shared.analytics.AnalyticsManager: a BaseEvent made
 * for a Context.
 */
package com.gemius.sdk.audience;

import android.content.Context;

public class AudienceEvent extends BaseEvent {

	public AudienceEvent(Context context) {
	}
}
