package gartevo.droidLegs.extensions.applicationLifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Follows the activities of the application. The application starts when its first activity
 * starts and stops when its last started activity stops (onStart/onStop). An activity is
 * registered from its creation (inside its super.onCreate, so that it can read what the listeners
 * store for it) until it is destroyed. getCurrentActivity() returns the resumed activity, in front
 * of the user, and null between its pause and the next resume.
 */
public class ApplicationLifecycle {

	public interface ApplicationLifecycleListener {

		void onStart();

		void onStop();

		void onActivityRegistered(Activity activity);

		void onActivityUnregistered(Activity activity);
	}

	private final Application _application;
	private final ArrayList<ApplicationLifecycleListener> _listeners = new ArrayList<ApplicationLifecycleListener>();
	private int _startedActivities = 0;
	private Activity _currentActivity;

	private final Application.ActivityLifecycleCallbacks _callbacks = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			for (ApplicationLifecycleListener listener : listeners()) {
				listener.onActivityRegistered(activity);
			}
		}

		@Override
		public void onActivityStarted(Activity activity) {
			_startedActivities++;
			if (_startedActivities == 1) {
				for (ApplicationLifecycleListener listener : listeners()) {
					listener.onStart();
				}
			}
		}

		@Override
		public void onActivityResumed(Activity activity) {
			_currentActivity = activity;
		}

		@Override
		public void onActivityPaused(Activity activity) {
			if (_currentActivity == activity) {
				_currentActivity = null;
			}
		}

		@Override
		public void onActivityStopped(Activity activity) {
			if (_startedActivities > 0) {
				_startedActivities--;
				if (_startedActivities == 0) {
					for (ApplicationLifecycleListener listener : listeners()) {
						listener.onStop();
					}
				}
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			for (ApplicationLifecycleListener listener : listeners()) {
				listener.onActivityUnregistered(activity);
			}
		}
	};

	public ApplicationLifecycle(Application application) {
		_application = application;
		_application.registerActivityLifecycleCallbacks(_callbacks);
	}

	private ArrayList<ApplicationLifecycleListener> listeners() {
		return new ArrayList<ApplicationLifecycleListener>(_listeners);
	}

	public void addApplicationLifecycleListener(ApplicationLifecycleListener listener) {
		if (listener != null && !_listeners.contains(listener)) {
			_listeners.add(listener);
		}
	}

	public void removeApplicationLifecycleListener(ApplicationLifecycleListener listener) {
		_listeners.remove(listener);
	}

	public Activity getCurrentActivity() {
		return _currentActivity;
	}

	/**
	 * True while at least one activity of the application is started.
	 */
	public boolean isStarted() {
		return _startedActivities > 0;
	}

	/**
	 * Stops following the activities and drops every listener.
	 */
	public void dispose() {
		_application.unregisterActivityLifecycleCallbacks(_callbacks);
		_listeners.clear();
		_currentActivity = null;
		_startedActivities = 0;
	}
}
