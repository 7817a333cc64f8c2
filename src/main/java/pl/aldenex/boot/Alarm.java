/*
 * Dagger module and app extension for alarms. It supplies the alarm settings and a shared map of
 * alarm players keyed by UUID. Once listenToApplicationLifecycle is called, it watches activities
 * coming and going. Every registered activity gets window flags that turn the screen on, keep it
 * on and show it over the lock screen. When an activity goes away and nothing registers within a
 * second, its flags are cleared. If that activity was an AlarmActivity and no current activity is
 * left, the app exits.
 */
package pl.aldenex.boot;

import android.app.Activity;
import android.os.Handler;
import android.view.WindowManager;

import dagger.Module;
import dagger.Provides;

import java.util.HashMap;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.aldenex.activities.AlarmActivity;
import pl.aldenex.commands.Exit;
import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.Alarm.AlarmPlayer;
import pl.aldenex.utils.Alarm.AlarmPreferences;
import pl.aldenex.utils.Alarm.AlarmReceiver;
import pl.aldenex.utils.Alarm.AlarmService;

@Module(complete = false, injects = {
		    Alarm.class, 
			AlarmPreferences.class,
			AlarmReceiver.class,
			AlarmService.class,
			AlarmActivity.class,
			AlarmPlayer.class
}, library = true)
public class Alarm implements Extension {
	@Inject SettingsManager settingsManager;
	@Inject Provider<Exit> exit;
	@Inject Handler handler;
	@Inject Provider<ApplicationLifecycle> applicationLifecycleProvider;
	
	@Override
	public void init() {
	}
	
	public void listenToApplicationLifecycle() {
		// init leaves this out, so the window flag handling below only runs after this call.
		applicationLifecycleProvider.get().addApplicationLifecycleListener(listener);
	}
	
	@Provides @Singleton
	public AlarmSetting provideAlarmSettings(){
		// Reads the injected settingsManager, so this module object must have been
		// members-injected before this binding is first resolved; as a singleton, it does not see
		// later reassignment of alarmSettings.
		return settingsManager.alarmSettings;
	}
		
	@Provides @Singleton @Named("AlarmPlayers")
	public HashMap<UUID, AlarmPlayer> provideAlarmPlayers(){
		return new HashMap<UUID, AlarmPlayer>();
	}
	
	private ApplicationLifecycle.ApplicationLifecycleListener listener = new ApplicationLifecycle.ApplicationLifecycleListener() {
		private Activity lastUnregisteredActvity;
		private int flags = 
					WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
					WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
		;
		
		@Override
		public void onStart() {
			
		}

		@Override
		public void onStop() {
			
		}

		@Override
		public void onActivityRegistered(final Activity activity) {
			activity.getWindow().addFlags(flags);
			if (activity instanceof AlarmActivity) {
				// For AlarmActivity the flags are dropped after 60000 ms, one minute, if a window
				// is still there, so the screen stops being forced on.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (activity != null && activity.getWindow() != null) {
							activity.getWindow().clearFlags(flags);
						}
					}
				}, 60000);// 1 min
			}
			// A new registration within the one-second delay cancels the pending unregister
			// handling, so switching between activities neither clears flags nor exits.
			handler.removeCallbacks(onActivityUnregistered);
			if (activity.equals(lastUnregisteredActvity))
				lastUnregisteredActvity = null;
		}

		@Override
		public void onActivityUnregistered(final Activity activity) {
			handler.removeCallbacks(onActivityUnregistered);
			// Removing and then reposting restarts the one-second wait, so only the latest
			// unregistration is handled.
			handler.postDelayed(onActivityUnregistered, 1000);
			lastUnregisteredActvity = activity;
		}
		
		private Runnable onActivityUnregistered = new Runnable() {
			@Override
			public void run() {
				lastUnregisteredActvity.getWindow().clearFlags(flags);
				// Exits only when no activity is current and the one that left was an
				// AlarmActivity; e.g. closing an AlarmActivity with nothing behind it runs Exit
				// with false.
				if (applicationLifecycleProvider.get().getCurrentActivity() == null
						&& lastUnregisteredActvity instanceof AlarmActivity) {
					exit.get().init(false).run();
				}
				lastUnregisteredActvity = null;
			}
		};
	};
}
