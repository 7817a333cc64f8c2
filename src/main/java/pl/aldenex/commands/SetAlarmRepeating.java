/*
 * Sets the repeating flag of the alarm setting to the value given to init and completes at once.
 * init should come before run, since an unset flag is false.
 */
package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;

/**
 * Stores whether the alarm rings every day or only once.
 */
public class SetAlarmRepeating extends Command<Void, Void>
{
	@Inject Provider<SetAlarmRepeating> cloneProvider;
	@Inject AlarmSetting alarmSetting;

	private boolean repeating;

	public SetAlarmRepeating init(boolean repeating)
	{
		this.repeating = repeating;

		return this;
	}

	@Override
	public void run()
	{
		super.run();

		alarmSetting.getRepeatingSetting().setValue(repeating);

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone()
	{
		return cloneProvider.get().init(repeating);
	}
}
