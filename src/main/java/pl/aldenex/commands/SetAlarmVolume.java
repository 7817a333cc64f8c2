package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;

/**
 * Stores the alarm volume as a fraction of the maximum alarm volume (0 to 1).
 */
public class SetAlarmVolume extends Command<Void, Void>
{
	@Inject Provider<SetAlarmVolume> cloneProvider;
	@Inject AlarmSetting alarmSetting;

	private float volume;

	public SetAlarmVolume init(float volume)
	{
		this.volume = volume;

		return this;
	}

	@Override
	public void run()
	{
		super.run();

		alarmSetting.getVolumeSetting().setValue(volume);

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone()
	{
		return cloneProvider.get().init(volume);
	}
}
