package pl.aldenex.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.FileDescriptor;

import gartevo.signals.Signal;

/**
 * Plays one audio source with android.media.MediaPlayer on the stream type in _streamType
 * (STREAM_MUSIC unless a subclass sets another one before start). setDataSource only remembers
 * the source; start prepares and starts it. The player is released by stop and by dispose, so the
 * next start prepares the remembered source again.
 */
public class AudioPlayer
{
	protected Context _context;
	protected int _streamType = AudioManager.STREAM_MUSIC;

	private MediaPlayer _mediaPlayer;
	private FileDescriptor _fileDescriptor;
	private long _offset;
	private long _length;
	private boolean _playing = false;

	private Signal<Void> _onPlaybackEnded = new Signal<Void>();

	public AudioPlayer(Context context)
	{
		_context = context;
	}

	public void setDataSource(FileDescriptor fileDescriptor, long offset, long length)
	{
		_fileDescriptor = fileDescriptor;
		_offset = offset;
		_length = length;
	}

	public void start()
	{
		if (_fileDescriptor == null)
			return;

		release();

		try
		{
			_mediaPlayer = new MediaPlayer();
			_mediaPlayer.setAudioStreamType(_streamType);
			_mediaPlayer.setDataSource(_fileDescriptor, _offset, _length);
			_mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					_playing = false;
					_onPlaybackEnded.dispatch();
				}
			});
			_mediaPlayer.prepare();
			_mediaPlayer.start();
			_playing = true;
		}
		catch (Exception e)
		{
			// A source that cannot be played leaves the player stopped.
			release();
		}
	}

	public void stop()
	{
		if (_mediaPlayer != null && _playing)
		{
			try
			{
				_mediaPlayer.stop();
			}
			catch (IllegalStateException e)
			{
			}
		}
		release();
	}

	/**
	 * Stops and releases the player and drops the listeners of onPlaybackEnded.
	 */
	public void dispose()
	{
		stop();
		_onPlaybackEnded.removeAll();
	}

	public boolean isPlaying()
	{
		return _playing;
	}

	public Signal<Void> getOnPlaybackEnded()
	{
		return _onPlaybackEnded;
	}

	private void release()
	{
		_playing = false;
		if (_mediaPlayer != null)
		{
			_mediaPlayer.release();
			_mediaPlayer = null;
		}
	}
}
