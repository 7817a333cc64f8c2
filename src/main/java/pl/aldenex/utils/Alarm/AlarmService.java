package pl.aldenex.utils.Alarm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.boot.Alarm;
import pl.aldenex.boot.StaticInjector;
import pl.aldenex.commands.RequestWakelock;
import pl.aldenex.commands.StartAlarmInAlarmActivity;

/**
 * Started by AlarmReceiver, under its wake lock, when the alarm goes off. It takes the app's wake
 * lock, lets boot.Alarm keep the screen on for the app's activities, and opens the ringing alarm
 * screen with the alarm time from the "alarm_time" extra.
 */
public class AlarmService extends IntentService
{
	@Inject Context context;
	@Inject Provider<RequestWakelock> requestWakelock;
	@Inject Provider<StartAlarmInAlarmActivity> startAlarmInAlarmActivity;
	@Inject Alarm alarm;

	public AlarmService()
	{
		super("AlarmService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		if (intent == null)
			return;

		StaticInjector.inject(this);

		try
		{
			requestWakelock.get().run();
			alarm.listenToApplicationLifecycle();
			startAlarmInAlarmActivity.get().init(intent.getStringExtra(AlarmPreferences.ALARM_TIME)).run();
		}
		finally
		{
			AlarmReceiver.completeWakefulIntent(intent);
		}
	}
}
