/*
 * Runs as a command that reads the next alarm time from AlarmPreferences and, when that time is
 * still in the future, registers an RTC_WAKEUP alarm with the system AlarmManager. In either case
 * it then signals completion. The pending intent comes from createPendingIntent in
 * AlarmSchedulingCommand.
 */
package pl.aldenex.commands;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.utils.Alarm.AlarmPreferences;

public class ScheduleNextAlarm extends AlarmSchedulingCommand
{
	@Inject AlarmPreferences alarmPreferences;
	@Inject AlarmSetting alarmSetting;
	@Inject Provider<ScheduleNextAlarm> cloneProvider;
	@Inject Context context;
	@Inject Resources resources;

	@Override
	public void run()
	{
		super.run();

		Calendar alarmTime = alarmPreferences.getNextAlarmTime();
		// A null time, or one that is not after the current moment, skips scheduling, but the
		// command still completes below.
		if(alarmTime != null && alarmTime.after(Calendar.getInstance()))
		{
			// The intent is keyed by the setting's uid, and the time is read from AlarmPreferences
			// again rather than taken from alarmTime.
			PendingIntent intent = createPendingIntent(context, alarmSetting.getUid(), alarmPreferences.getNextAlarmTime());
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// From API 19 on, AlarmManager.set may delay or batch delivery, so setExact is used to
			// fire at the exact moment; on older releases set is already exact.
			if (Build.VERSION.SDK_INT >= 19)
				alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), intent);
			else
				alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), intent);
		}

		dispatchOnComplete();
	}

	/**
	 * The command keeps no per-run data, so a fresh injected instance is a complete copy.
	 */
	@Override
	public Command<Void, Void> clone()
	{
		return cloneProvider.get();
	}
}
