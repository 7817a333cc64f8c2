/*
 * Keeps the scheduled alarm in step with the alarm settings and works out when it should next
 * ring. The constructor subscribes to changes of both the enabled flag and the time. Each change
 * cancels the current alarm and, if the alarm is still enabled, schedules the next one through the
 * injected command providers. getNextAlarmTime turns the stored time into the next moment to ring,
 * and getAlarmSound opens the sound asset.
 */
package pl.aldenex.utils.Alarm;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;

import java.io.IOException;
import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.signals.SignalListener;

import pl.aldenex.commands.CancelAlarm;
import pl.aldenex.commands.ScheduleNextAlarm;
import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.settings.Setting;

@Singleton
public class AlarmPreferences
{
	/**
	 * Key for the intent extra that carries the alarm time; AlarmReceiver copies it from the
	 * incoming intent into the service intent.
	 */
	public static final String ALARM_TIME = "alarm_time";

	Resources resources;
	Context context;
	AlarmSetting alarmSetting;

	@Inject Provider<ScheduleNextAlarm> scheduleNextAlarm;
	@Inject Provider<CancelAlarm> cancelAlarm;

	@Inject
	public AlarmPreferences(Resources resources, Context context, AlarmSetting alarmSetting)
	{
		this.resources = resources;
		this.context = context;
		this.alarmSetting = alarmSetting;

		alarmSetting.getEnabledSetting().onChanged.add(new SignalListener<Setting<Boolean>>()
		{
			@Override
			public void onSignal(Setting<Boolean> signal)
			{
				commitChanges();
			}
		});
		alarmSetting.getTimeSetting().onChanged.add(new SignalListener<Setting<String>>()
		{
			@Override
			public void onSignal(Setting<String> signal)
			{
				commitChanges();
			}
		});
	}

	/**
	 * Returns null when the alarm is disabled, when no time is stored, or when a one-off time has
	 * already passed.
	 */
	public Calendar getNextAlarmTime()
	{
		if (!alarmSetting.isAlarmEnabled())
			return null;

		Calendar alarmTime = alarmSetting.getAlarmTime();
		Calendar currentTime = Calendar.getInstance();

		if (alarmTime != null)
		{
			if (currentTime.before(alarmTime))
				return alarmTime;

			// Example: the stored time is 07:00 on an earlier day and now is 08:30. Moving it to
			// today's date gives 07:00 today, which is before now, so one day is added and 07:00
			// tomorrow is returned. At 06:00, 07:00 today would be returned instead.
			if (alarmSetting.isAlarmRepeating())
			{
				alarmTime.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
				alarmTime.set(Calendar.MONTH, currentTime.get(Calendar.MONTH));
				alarmTime.set(Calendar.DAY_OF_MONTH, currentTime.get(Calendar.DAY_OF_MONTH));
				if (alarmTime.before(currentTime))
					alarmTime.add(Calendar.DAY_OF_MONTH, 1);

				return alarmTime;
			}
		}
		return null;
	}

	private void commitChanges()
	{
		// The alarm is always cancelled first, so a disabled alarm or a changed time leaves no old
		// alarm behind.
		cancelAlarm.get().run();
		if (alarmSetting.isAlarmEnabled())
			scheduleNextAlarm.get().run();
	}

	public AssetFileDescriptor getAlarmSound() throws IOException
	{
		// Throws IOException if the asset cannot be opened as a file descriptor.
		return context.getAssets().openFd("alarm.mp3");
	}
}
