package pl.aldenex.commands;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import pl.aldenex.utils.Alarm.AlarmPreferences;
import pl.aldenex.utils.Alarm.AlarmReceiver;

/**
 * Base of the commands that arm and disarm the wake-up alarm. Both build the same broadcast to
 * AlarmReceiver, with the alarm's uid as request code, so the one that cancels matches the one
 * that was set.
 */
public abstract class AlarmSchedulingCommand extends Command<Void, Void>
{
	/**
	 * The broadcast carries the alarm time, as the device shows times, in the "alarm_time" extra.
	 * A null time gives the intent with no extra, which still matches the armed one.
	 */
	protected PendingIntent createPendingIntent(Context context, int uid, Calendar time)
	{
		Intent intent = new Intent(context, AlarmReceiver.class);
		if (time != null)
		{
			intent.putExtra(AlarmPreferences.ALARM_TIME, android.text.format.DateFormat.getTimeFormat(context).format(time.getTime()));
		}
		return PendingIntent.getBroadcast(context, uid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
