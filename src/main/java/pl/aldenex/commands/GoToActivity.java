/*
 * Builds an explicit intent for the activity class set by init, adding the caller's flags and
 * extras and an internal marker extra. The intent is started from the current activity, or from
 * the application context when no activity is current, and the command completes right after.
 * clone copies the target, flags and extras onto a freshly injected instance.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import pl.aldenex.R;

/**
 * Starts one of the app's activities, from the current activity when there is one. The intent is
 * marked internal (R.string.Intent_isInternal), so boot.IntentsHandling does not take it for the
 * intent the app was launched with.
 */
public class GoToActivity extends Command<Void, Void> {

	@Inject Context context;
	@Inject Resources resources;
	@Inject @Named("current") Provider<Activity> currentActivity;
	@Inject Provider<GoToActivity> cloneProvider;

	private Class<? extends Activity> _activityClass;
	/**
	 * Each init overload sets only its own fields, so a second init call keeps the flags or extras
	 * set by an earlier one.
	 */
	private int _flags = 0;
	private Bundle _extras;

	public GoToActivity init(Class<? extends Activity> activityClass) {
		_activityClass = activityClass;
		return this;
	}

	public GoToActivity init(Class<? extends Activity> activityClass, int flags) {
		_activityClass = activityClass;
		_flags = flags;
		return this;
	}

	public GoToActivity init(Class<? extends Activity> activityClass, Bundle extras) {
		_activityClass = activityClass;
		_extras = extras;
		return this;
	}

	@Override
	public void run() {
		super.run();

		Activity activity = currentActivity.get();
		Intent intent = new Intent(activity != null ? activity : context, _activityClass);
		intent.addFlags(_flags);
		if (activity == null)
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (_extras != null)
			intent.putExtras(_extras);
		intent.putExtra(resources.getString(R.string.Intent_isInternal), true);

		if (activity != null)
			activity.startActivity(intent);
		else
			context.startActivity(intent);

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone() {
		GoToActivity copy = cloneProvider.get();
		copy._activityClass = _activityClass;
		copy._flags = _flags;
		copy._extras = _extras;
		return copy;
	}
}
