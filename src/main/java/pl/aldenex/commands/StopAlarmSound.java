package pl.aldenex.commands;

import java.util.HashMap;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import pl.aldenex.utils.Alarm.AlarmPlayer;

/**
 * Stops and disposes of the alarm player that PlayAlarmSound made under the given id, and forgets
 * it. An unknown id does nothing; the command completes either way.
 */
public class StopAlarmSound extends Command<Void, Void>
{
	@Inject Provider<StopAlarmSound> cloneProvider;
	@Inject @Named("AlarmPlayers") HashMap<UUID, AlarmPlayer> alarmPlayers;

	private UUID uuid;

	public StopAlarmSound init(UUID uuid)
	{
		this.uuid = uuid;

		return this;
	}

	@Override
	public void run()
	{
		super.run();

		AlarmPlayer player = alarmPlayers.remove(uuid);
		if (player != null)
		{
			player.stop();
			player.dispose();
		}

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone()
	{
		return cloneProvider.get().init(uuid);
	}
}
