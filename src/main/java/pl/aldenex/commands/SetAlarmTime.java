/*
 * Command that stores an alarm time in the "time" entry of the injected AlarmSetting. The caller
 * supplies the time with init before run. The time is first moved forward one day if it is not
 * after the current moment. It is then stored as a short US-format date-time string, and the
 * command completes.
 */
package pl.aldenex.commands;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.settings.StringSetting;

public class SetAlarmTime extends Command<Void, Void>
{
	@Inject Provider<SetAlarmTime> cloneProvider;
	@Inject AlarmSetting alarmSetting;

	private Calendar newTime;

	public SetAlarmTime init(Calendar newTime)
	{
		this.newTime = newTime;

		return this;
	}

	@Override
	public void run()
	{
		super.run();

		// A time equal to or before now rolls over by one day only, so now at 10:00 with newTime
		// at 07:30 the same day gives 07:30 the next day. The add changes the Calendar object that
		// was passed to init.
		if(newTime.compareTo(Calendar.getInstance()) <= 0)
			newTime.add(Calendar.DATE, 1);
		// Locale.US fixes the stored text format, whatever locale the device uses.
		DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.US);
		// Formatting through newTime's own calendar uses that calendar's time zone for the output.
		dateTimeFormat.setCalendar(newTime);
		String calendarStr = dateTimeFormat.format(newTime.getTime());
		StringSetting setting = (StringSetting) alarmSetting.getSetting("time", true);
		setting.setValue(calendarStr);

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone()
	{
		// The copy shares the same Calendar object, so a rollover done by either command's run is
		// seen by both.
		return cloneProvider.get().init(newTime);
	}

}
