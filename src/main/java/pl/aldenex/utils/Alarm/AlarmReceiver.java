/*
 * Handles the alarm broadcast and device boot. On boot it schedules the next alarm again. On any
 * other intent it updates the alarm settings for the alarm that fired, then starts AlarmService
 * under a wake lock.
 */
package pl.aldenex.utils.Alarm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.boot.StaticInjector;
import pl.aldenex.commands.ScheduleNextAlarm;
import pl.aldenex.commands.SetAlarmEnabled;
import pl.aldenex.commands.SetAlarmTime;
import pl.aldenex.settings.AlarmSetting;

public class AlarmReceiver extends WakefulBroadcastReceiver
{
	@Inject AlarmSetting alarmSetting;
	@Inject Provider<SetAlarmEnabled> setAlarmEnabled;
	@Inject Provider<SetAlarmTime> setAlarmTime;
	@Inject Provider<ScheduleNextAlarm> scheduleNextAlarm;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The system creates the receiver, so its fields are filled here, before any of them is
		// used.
		StaticInjector.inject(this);

		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
		{
			scheduleNextAlarm.get().run();
		}
		else
		{
			// A one-off alarm stores its time again and is then switched off, so it will not fire
			// again.
			if (!alarmSetting.isAlarmRepeating())
			{
				setAlarmTime.get().init(alarmSetting.getAlarmTime()).run();
				setAlarmEnabled.get().init(false).run();
			}
			else
			{
				// A repeating alarm is set again, for the next day at its time.
				scheduleNextAlarm.get().run();
			}

			Intent serviceIntent = new Intent(context, AlarmService.class);
			// The alarm time extra is passed on unchanged; if the incoming intent has none, the
			// service intent carries null.
			serviceIntent.putExtra(AlarmPreferences.ALARM_TIME, intent.getStringExtra(AlarmPreferences.ALARM_TIME));
			// The wake lock taken here is held until completeWakefulIntent is called with this
			// service intent.
			startWakefulService(context, serviceIntent);
		}
	}
}
