/*
 * Plays an asset sound on the alarm stream, restarts it each time playback ends, and stops and
 * disposes the player once the play time has passed. init must supply the sound, and the Handler
 * must be injected, before start is called.
 */
package pl.aldenex.utils.Alarm;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.os.Handler;
import android.support.annotation.NonNull;

import javax.inject.Inject;

import gartevo.signals.SignalListener;

import pl.aldenex.player.AudioPlayer;

public class AlarmPlayer extends AudioPlayer
{
	/**
	 * 60 * 1000 ms, one minute.
	 */
	public static final long DEFAULT_PLAYTIME = 60 * 1000;
	private AssetFileDescriptor _alarmSound;
	private long _playTime = DEFAULT_PLAYTIME;

	@Inject
	Handler handler;

	@Inject
	public AlarmPlayer(Context context)
	{
		super(context);
		_streamType = AudioManager.STREAM_ALARM;
	}

	public AlarmPlayer init(@NonNull AssetFileDescriptor alarmSound)
	{
		_alarmSound = alarmSound;
		return this;
	}

	public void start(long playTime)
	{
		_playTime = playTime;
		start();
	}

	@Override
	public void start()
	{
		// The data source is set and the loop listener added only when the player is idle. A
		// second start while playing only reschedules the stop.
		if (!isPlaying())
		{
			setDataSource(_alarmSound.getFileDescriptor(), _alarmSound.getStartOffset(), _alarmSound.getLength());
			// Loop the sound until stopRunnable fires
			getOnPlaybackEnded().add(new SignalListener<Void>()
			{
				@Override
				public void onSignal(Void signal)
				{
					AlarmPlayer.super.start();
				}
			});
		}
		super.start();
		// Clearing the pending stop first keeps only one stop queued. For example, start(30000)
		// during playback moves the stop to 30 s from now.
		handler.removeCallbacks(stopRunnable);
		handler.postDelayed(stopRunnable, _playTime);
	}

	Runnable stopRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			stop();
			dispose();
		}
	};
}
