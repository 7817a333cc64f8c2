package pl.aldenex.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import gartevo.data.IValueChangeListener;
import gartevo.data.ValueObject;

/**
 * Two-way link between the device volumes and the app: volume is the music stream volume and
 * alarmVolume the alarm stream volume, both in the device's steps (0 to getMaxVolume() or
 * getMaxAlarmVolume()). Setting a value changes the device volume; a change made elsewhere (the
 * volume keys, another app) is written back into the value. dispose stops following the device.
 */
public class VolumeController
{
	public ValueObject<Integer> volume;
	public ValueObject<Integer> alarmVolume;

	private AudioManager _audioManager;
	private Context _context;
	private ContentObserver _observer;

	public VolumeController(Context context, Handler handler)
	{
		_context = context;
		_audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		volume = new ValueObject<Integer>(_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		alarmVolume = new ValueObject<Integer>(_audioManager.getStreamVolume(AudioManager.STREAM_ALARM));

		volume.addListener(new IValueChangeListener<Integer>()
		{
			@Override
			public void onChange(Integer value)
			{
				setStreamVolume(AudioManager.STREAM_MUSIC, value);
			}
		}, this);
		alarmVolume.addListener(new IValueChangeListener<Integer>()
		{
			@Override
			public void onChange(Integer value)
			{
				setStreamVolume(AudioManager.STREAM_ALARM, value);
			}
		}, this);

		_observer = new ContentObserver(handler)
		{
			@Override
			public void onChange(boolean selfChange)
			{
				readDeviceVolumes();
			}
		};
		_context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, _observer);
	}

	public int getMaxVolume()
	{
		return _audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public int getMaxAlarmVolume()
	{
		return _audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
	}

	public void dispose()
	{
		if (_observer != null)
		{
			_context.getContentResolver().unregisterContentObserver(_observer);
			_observer = null;
		}
		volume.removeAllListeners(this);
		alarmVolume.removeAllListeners(this);
	}

	private void setStreamVolume(int streamType, Integer value)
	{
		if (value != null && _audioManager.getStreamVolume(streamType) != value)
		{
			_audioManager.setStreamVolume(streamType, value, 0);
		}
	}

	private void readDeviceVolumes()
	{
		int music = _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (volume.getValue() == null || volume.getValue() != music)
			volume.setValue(music);

		int alarm = _audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
		if (alarmVolume.getValue() == null || alarmVolume.getValue() != alarm)
			alarmVolume.setValue(alarm);
	}
}
