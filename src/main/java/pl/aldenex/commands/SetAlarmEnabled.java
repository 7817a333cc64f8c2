package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;

/**
 * Stores whether the alarm is on. AlarmPreferences listens to this setting and arms or disarms
 * the alarm.
 */
public class SetAlarmEnabled extends Command<Void, Void>
{
	@Inject Provider<SetAlarmEnabled> cloneProvider;
	@Inject AlarmSetting alarmSetting;

	private boolean enabled;

	public SetAlarmEnabled init(boolean enabled)
	{
		this.enabled = enabled;

		return this;
	}

	@Override
	public void run()
	{
		super.run();

		alarmSetting.getEnabledSetting().setValue(enabled);

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone()
	{
		return cloneProvider.get().init(enabled);
	}
}
