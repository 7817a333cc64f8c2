/*
 * Disarms the alarm by rebuilding the same broadcast that was armed, with the setting's uid as
 * request code. It then cancels that broadcast both in AlarmManager and as a PendingIntent, and
 * completes at once.
 */
package pl.aldenex.commands;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;

/**
 * Disarms the wake-up alarm that ScheduleNextAlarm armed, if any.
 */
public class CancelAlarm extends AlarmSchedulingCommand
{
	@Inject Provider<CancelAlarm> cloneProvider;
	@Inject AlarmSetting alarmSetting;
	@Inject Context context;

	@Override
	public void run()
	{
		super.run();

		PendingIntent intent = createPendingIntent(context, alarmSetting.getUid(), null);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(intent);
		// Cancelling the PendingIntent itself as well leaves no pending broadcast for a later
		// getBroadcast lookup to find.
		intent.cancel();

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone()
	{
		return cloneProvider.get();
	}
}
