/*
 * Dagger module and app extension for audience measurement. init reads the script identifier and
 * hit collector host from string resources and writes them into the SDK's shared AudienceConfig.
 * It then registers a listener on NavigationTracker that sends one full page view per navigation,
 * tagged with the screen type's enum name.
 */
package pl.aldenex.boot;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.gemius.sdk.audience.AudienceConfig;
import com.gemius.sdk.audience.AudienceEvent;
import com.gemius.sdk.audience.BaseEvent;

import dagger.Module;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;

import pl.aldenex.R;
import pl.aldenex.utils.NavigationTracker;
import pl.aldenex.views.ScreenType;

/**
 * Audience measurement: each screen the user opens is reported to Gemius as a page view, under the
 * app's script identifier.
 */
@Module(
	library = true,
	complete = false,
	injects = {
		GemiusAudienceTracker.class,
	}
)
public class GemiusAudienceTracker implements Extension {

	@Inject Context context;
	@Inject Resources resources;
	@Inject NavigationTracker navigationTracker;

	@Override
	public void init() {
		// Read once here; every event the listener sends reuses this value.
		final String scriptIdentifier = resources.getString(R.string.GemiusAudienceTracker_scriptIdentifier);

		AudienceConfig.getSingleton().setHitCollectorHost(resources.getString(R.string.GemiusAudienceTracker_hitCollector));
		AudienceConfig.getSingleton().setScriptIdentifier(scriptIdentifier);

		navigationTracker.addOnNavigationListener(new NavigationTracker.OnNavigationListener() {
			@Override
			public void onNavigation(ScreenType screenType, Bundle args) {
				AudienceEvent event = new AudienceEvent(context);
				event.setScriptIdentifier(scriptIdentifier);
				event.setEventType(BaseEvent.EventType.FULL_PAGEVIEW);
				// The screen parameter is the enum constant's name; the args Bundle is not sent.
				event.addExtraParameter("screen", screenType.name());
				event.sendEvent();
			}
		});
	}
}
