/*
 * Records which intents started the app's activities and hands them out through the graph. init()
 * registers two listeners on the injected ApplicationLifecycle. One keeps the intent of the most
 * recently registered AlarmActivity; the other keeps the intent of the most recent activity whose
 * intent is not flagged as internal. The @Provides methods return whatever those fields hold when
 * called, and a third provider opens a preferences file named in resources; init() needs the
 * injected fields already set.
 */
package pl.aldenex.boot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle.ApplicationLifecycleListener;

import pl.aldenex.R;
import pl.aldenex.activities.AlarmActivity;

@Module(library = true,
	complete = false,
	injects =
	{
		IntentsHandling.class
	})
public class IntentsHandling implements Extension
{
	@Inject Context							context;
	@Inject	Resources						resources;
	@Inject ApplicationLifecycle			applicationLifecycle;
	@Inject Handler							handler;

	private Intent							_alarmIntent;
	private Intent							_launchingIntent;

	private ApplicationLifecycleListener	_alarmLifeCycleListener;
	private ApplicationLifecycleListener	_applicationLifeCycleListener;

	// Each call registers another pair of listeners, so call it once per instance, after
	// injection.
	public void init()
	{
		_alarmLifeCycleListener = new ApplicationLifecycleListener()
		{
			public void onStart() {}
			public void onStop() {}
			public void onActivityUnregistered(Activity activity) {}

			public void onActivityRegistered(Activity activity)
			{
				if (activity instanceof AlarmActivity)
					_alarmIntent = activity.getIntent();
			}
		};
		applicationLifecycle.addApplicationLifecycleListener(_alarmLifeCycleListener);

		_applicationLifeCycleListener = new ApplicationLifecycleListener()
		{
			public void onStart() {}
			public void onStop() {}
			public void onActivityUnregistered(Activity activity) {}

			public void onActivityRegistered(Activity activity)
			{
				Intent intent = activity.getIntent();
				// A missing extra counts as false, so an activity started without the internal
				// flag replaces the stored intent, while one started with the flag set to true
				// leaves it unchanged.
				if (intent.getBooleanExtra(resources.getString(R.string.Intent_isInternal), false) == false)
					_launchingIntent = activity.getIntent();
			}
		};
		applicationLifecycle.addApplicationLifecycleListener(_applicationLifeCycleListener);
	}

	// Returns null until an AlarmActivity has been registered after init().
	@Provides @Named("alarmIntent") Intent provideAlarmIntent() { return _alarmIntent; }
	@Provides @Named("launchingIntent") Intent provideLaunchingIntent() { return _launchingIntent; }
	@Provides @Named("intent") SharedPreferences providesIntentSharedPreferences()
	{
		final String SHARED_PREFERENCES_INTENT = resources.getString(R.string.Intent_sharedPreferences);
		// Mode 0 is Context.MODE_PRIVATE.
		return context.getSharedPreferences(SHARED_PREFERENCES_INTENT, 0);
	}
}
