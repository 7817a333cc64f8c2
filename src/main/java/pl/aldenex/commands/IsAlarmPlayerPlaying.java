package pl.aldenex.commands;

import java.util.HashMap;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import pl.aldenex.utils.Alarm.AlarmPlayer;

/**
 * Completes with true when the alarm player that PlayAlarmSound made under the given id is
 * playing. An unknown or null id gives false.
 */
public class IsAlarmPlayerPlaying extends Command<Boolean, Void>
{
	@Inject Provider<IsAlarmPlayerPlaying> cloneProvider;
	@Inject @Named("AlarmPlayers") HashMap<UUID, AlarmPlayer> alarmPlayers;

	private UUID uuid;

	public IsAlarmPlayerPlaying init(UUID uuid)
	{
		this.uuid = uuid;

		return this;
	}

	@Override
	public void run()
	{
		super.run();

		AlarmPlayer player = uuid != null ? alarmPlayers.get(uuid) : null;

		dispatchOnComplete(player != null && player.isPlaying());
	}

	@Override
	public Command<Boolean, Void> clone()
	{
		return cloneProvider.get().init(uuid);
	}
}
