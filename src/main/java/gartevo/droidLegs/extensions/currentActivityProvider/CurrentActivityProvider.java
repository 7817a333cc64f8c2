/*
 * Tracks the current activity through the application's lifecycle callbacks, which init()
 * registers, and serves it through the provider method. Created and resumed activities overwrite
 * one shared field, and a destroyed activity clears it only while it is still the one held. Until
 * init() has run and an activity has been created, the provider returns null.
 */
package gartevo.droidLegs.extensions.currentActivityProvider;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Named;

import dagger.Module;
import dagger.Provides;
import gartevo.droidLegs.extensions.Extension;

/**
 * Binds {@code @Named("current") Activity}: the activity most recently created or resumed that is
 * not destroyed yet, or null.
 */
@Module(library = true, complete = false, injects = { CurrentActivityProvider.class })
public class CurrentActivityProvider implements Extension {

	@Inject Application application;

	private Activity _currentActivity;

	@Override
	public void init() {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				_currentActivity = activity;
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
				_currentActivity = activity;
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				// The identity check matters when activity A starts activity B: B is already held
				// by the time A is destroyed, so A's destruction must not clear it.
				if (_currentActivity == activity) {
					_currentActivity = null;
				}
			}
		});
	}

	@Provides
	@Named("current")
	Activity provideCurrentActivity() {
		return _currentActivity;
	}
}
