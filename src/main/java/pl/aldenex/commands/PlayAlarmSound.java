/*
 * Starts an alarm sound for an id and keeps one AlarmPlayer per id in a shared map. init stores
 * the id and play time, and run reads the sound, reuses or creates the player, and reports the id
 * on success.
 */
package pl.aldenex.commands;

import android.content.res.AssetFileDescriptor;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import pl.aldenex.utils.Alarm.AlarmPlayer;
import pl.aldenex.utils.Alarm.AlarmPreferences;

public class PlayAlarmSound extends Command <UUID, Exception> {

	private UUID        _uuid;
	private long        _playTime;

	@Inject Provider<PlayAlarmSound>              cloneProvider;
	@Inject Provider<AlarmPlayer>                 _alarmPlayerProvider;
	@Inject AlarmPreferences _alarmPreferences;
	@Inject @Named("AlarmPlayers") HashMap<UUID, AlarmPlayer> _alarmPlayers;

	//Public

	public PlayAlarmSound() {
		super();
	}

	public PlayAlarmSound init(@Nullable UUID uuid, long playTime)
	{
		_uuid 			= uuid;
		_playTime	= playTime;
		return this;
	}

	//Overrides

	@Override
	public void run() { super.run();
		AssetFileDescriptor fileDescriptor;
		try {
			fileDescriptor= _alarmPreferences.getAlarmSound();
		} catch (IOException e) {
			e.printStackTrace();
			// The exception is kept for listeners before failure is signalled, and no player is
			// created or started when the sound cannot be read.
			_failReason = e;
			dispatchOnFailed();
			return;
		}

		// A null id is replaced and stored in _uuid, so the completion result and any later clone
		// carry the generated value.
		if (_uuid == null)
			_uuid = UUID.randomUUID();

		AlarmPlayer player = null;

		// An existing player is reused without init and keeps its earlier sound. Only a newly
		// created player receives the descriptor read above.
		if (_alarmPlayers.containsKey(_uuid)) {
			player = _alarmPlayers.get(_uuid);

		} else {
			player = _alarmPlayerProvider.get();
			_alarmPlayers.put(_uuid, player);
			player.init(fileDescriptor);
		}

		player.start(_playTime);

		dispatchOnComplete(_uuid);
	}

	@Override
	public Command<UUID, Exception> clone()
	{
		return cloneProvider.get().init(_uuid, _playTime);
	}
}
