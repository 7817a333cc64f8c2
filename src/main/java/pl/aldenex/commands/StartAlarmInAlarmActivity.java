package pl.aldenex.commands;

import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.activities.AlarmActivity;
import pl.aldenex.utils.Alarm.AlarmPreferences;

/**
 * Opens AlarmActivity, which rings the alarm. The alarm time text is passed on in the
 * "alarm_time" extra, where GetAlarmTime reads it.
 */
public class StartAlarmInAlarmActivity extends Command<Void, Void>
{
	@Inject Provider<StartAlarmInAlarmActivity> cloneProvider;
	@Inject Context context;

	private String alarmTime;

	public StartAlarmInAlarmActivity init(String alarmTime)
	{
		this.alarmTime = alarmTime;

		return this;
	}

	@Override
	public void run()
	{
		super.run();

		Intent intent = new Intent(context, AlarmActivity.class);
		intent.putExtra(AlarmPreferences.ALARM_TIME, alarmTime);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone()
	{
		return cloneProvider.get().init(alarmTime);
	}
}
