/*
 * Wraps a MediaPlayer behind the Player interface and turns its asynchronous callbacks into Signal
 * events. A source given to setDataSource is stored as a DataSource and only applied when start()
 * builds a fresh player. start() then prepares asynchronously and arms a 15 s timeout on the
 * main-thread handler, and onPrepared calls start() again to begin playback unless pause() ran in
 * the meantime. _currentPlayerState and the _isPlaying, _isBuffering and _isPaused flags are
 * shared between the public calls and the callbacks, and releasePlayer returns them to IDLE while
 * firing the stop and buffering-end events. Live sources cannot pause, and a buffering stall on a
 * live source ends playback with an error.
 */
package gartevo.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.Player;
import android.media.PlayerErrorType;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import gartevo.signals.Signal;

public class FlexPlayer implements Player {
	
	/**
	 * Only gates the verbose lifecycle logs; the error and info callbacks log regardless.
	 */
	public boolean DEBUG = false;

	private Signal<Void> _onPlaybackStarted = new Signal<Void>();
	private Signal<Void> _onBufferingStarted = new Signal<Void>();
	private Signal<Void> _onBufferingEnded = new Signal<Void>();
	private Signal<Void> _onPlaybackPaused = new Signal<Void>();
	private Signal<Void> _onPlaybackResumed = new Signal<Void>();
	private Signal<Void> _onPlaybackStopped = new Signal<Void>();
	private Signal<Void> _onPlaybackEnded = new Signal<Void>();
	private Signal<PlayerErrorType> _onPlaybackError = new Signal<PlayerErrorType>();
	private Signal<Float> _onVolumeChanged = new Signal<Float>();
	private Signal<Void> _onMute = new Signal<Void>();
	private Signal<Void> _onUnmute = new Signal<Void>();

	protected DataSource _dataSource;
	/**
	 * Null until start() creates one; releasePlayer sets it back to null.
	 */
	protected MediaPlayer _currentPlayer = null;
	/**
	 * Tracks the wrapped player's lifecycle; start, pause and releasePlayer branch on it, and IDLE
	 * means there is no active player to tear down.
	 */
	protected MediaPlayerState _currentPlayerState = MediaPlayerState.IDLE;
	protected boolean _isPlaying = false;
	protected boolean _isBuffering = false;
	protected boolean _isPaused = false;
	protected boolean _isMuted = false;
	protected float _volume = 1.0f;
	/**
	 * Multiplier applied to _volume while muted; at 0.0 a volume of 0.8 becomes 0.8 * 0.0 = 0.
	 */
	protected float _mutedVolume = 0.0f;
	protected int _streamType = AudioManager.STREAM_MUSIC;
	/**
	 * Milliseconds allowed between prepareAsync and onPrepared before a timeout error is raised:
	 * 15 * 1000 = 15 s.
	 */
	private int _initialBufferingTimeout = 15 * 1000;

	/**
	 * Set when preparation finishes; until then getTime reports 0 and getDuration reports -1.
	 */
	protected boolean _hasMetadata = false;

	protected android.media.MediaPlayer.OnPreparedListener onPreparedListener = new android.media.MediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(android.media.MediaPlayer mp) {

			if (DEBUG) {
				Log.i("FlexPlayer", "onPrepared()");
			}

			// A player that is no longer current, because it was replaced or dropped while
			// preparing, is detached and released instead of started.
			if (mp != _currentPlayer) {
				((MediaPlayer) mp).removeOnPreparedListener(onPreparedListener);
				mp.release();
			} else {
				_currentPlayerState = MediaPlayerState.PREPARED;
				// Preparation finished in time, so the pending timeout must not fire an error.
				_handler.removeCallbacks(onInitialBufferingTimeout);

				if (_isBuffering) {
					_isBuffering = false;
					_hasMetadata = true;
					_onBufferingEnded.dispatch();
				}

				// If pause() ran during preparation, the player stays PREPARED and the next
				// start() resumes it.
				if (!_isPaused) {
					start();
				}
			}

		}
	};
	
	protected android.media.MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new android.media.MediaPlayer.OnBufferingUpdateListener() {

		@Override
		public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
			
			if(_dataSource == null || !_dataSource.live){
				
			}
		}
	};

	/**
	 * Posted by start() before prepareAsync; it routes through onErrorListener with
	 * MEDIA_ERROR_TIMED_OUT as extra, which maps to SERVER_ERROR_TIME_OUT.
	 */
	protected Runnable onInitialBufferingTimeout = new Runnable() {

			@Override
			public void run() {

				onErrorListener.onError(_currentPlayer, MediaPlayer.MEDIA_ERROR_TIMED_OUT,
						MediaPlayer.MEDIA_ERROR_TIMED_OUT);

			}
		};

	protected android.media.MediaPlayer.OnCompletionListener onCompletionListener = new android.media.MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(android.media.MediaPlayer mp) {
			
			if (DEBUG) {
				Log.i("FlexPlayer", "onCompletion()");
			}

			// _isPlaying is cleared before releasePlayer so listeners receive only playback ended,
			// not playback stopped as well.
			_isPlaying = false;
			releasePlayer(true);
			_onPlaybackEnded.dispatch();
		}
	};

	protected android.media.MediaPlayer.OnErrorListener onErrorListener = new android.media.MediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(android.media.MediaPlayer mp, int what, int extra) {

			Log.i("FlexPlayer", "onErrorListener: " + what + " / " + extra);

			PlayerErrorType error;
			// Clearing _isPlaying first keeps releasePlayer from also dispatching playback
			// stopped, so only the mapped error is sent.
			_isPlaying = false;
			releasePlayer(true);

			// The extra code is checked first so that a specific cause wins; server death is the
			// only case that also matches on what.
			if (extra == MediaPlayer.MEDIA_ERROR_IO) {
				error = PlayerErrorType.IO_ERROR;
			} else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
				error = PlayerErrorType.MEDIA_ERROR_UNSUPPORTED_FORMAT;
			} else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
				error = PlayerErrorType.MEDIA_ERROR_MALFORMED_DATA;
			} else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
				error = PlayerErrorType.SERVER_ERROR_TIME_OUT;
			} else if (extra == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
				error = PlayerErrorType.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK;
			} else if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED
					|| extra == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
				error = PlayerErrorType.SERVER_ERROR_DIED;
			} else {
				error = PlayerErrorType.UNKNOWN;
			}

			_onPlaybackError.dispatch(error);
			// Returning true tells Android the error was handled, so it does not also call the
			// completion listener.
			return true;
		}
	};

	protected android.media.MediaPlayer.OnInfoListener onInfoListener = new android.media.MediaPlayer.OnInfoListener() {

		@Override
		public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {

			boolean handled = false;

			Log.i("FlexPlayer", "onInfoListener: " + what + " / " + extra);

			if (_dataSource != null) {

				if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {

					// A live stream that stalls is torn down and reported as an error rather than
					// left buffering; releasePlayer dispatches playback stopped first because
					// _isPlaying is still set.
					if (_dataSource.live) {
						releasePlayer(true);
						_onPlaybackError.dispatch(PlayerErrorType.UNKNOWN);
						handled = true;
					} else if (!_isBuffering) {
						_isBuffering = true;
						_onBufferingStarted.dispatch();
					}

				} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {

					if (_isBuffering) {
						_isBuffering = false;
						_onBufferingEnded.dispatch();
					}
				}

			}

			// True only in the live-stall case; every other info code is reported as unhandled.
			return handled;
		}
	};

	protected android.media.MediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new android.media.MediaPlayer.OnSeekCompleteListener() {

		@Override
		public void onSeekComplete(android.media.MediaPlayer mp) {

		}
	};

	protected android.media.MediaPlayer.OnVideoSizeChangedListener onVideSizeChanged = new android.media.MediaPlayer.OnVideoSizeChangedListener() {

		@Override
		public void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
			
		}
	};

	private Handler _handler;

	public FlexPlayer() {

		// Bound to the main looper, so the buffering timeout runs on the main thread.
		_handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void setDataSource(String path) {

		setDataSource(path, false);
	}
	
	@Override
	public void setDataSource(String path, boolean live) {

		// A null path clears the stored source but leaves any current player as it is.
		if (path == null) {
			_dataSource = null;
		} else {
			_dataSource = new DataSource(path, live);
			// Drops the old player so the next start() builds one for the new source; playback
			// does not begin here.
			releasePlayer(true);
		}

	}

	@Override
	public void setDataSource(Context context, Uri uri) {
		
		setDataSource(context, uri, null, false);
	}
	
	@Override
	public void setDataSource(Context context, Uri uri, boolean live) {
		
		setDataSource(context, uri, null, live);
	}

	@Override
	public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
		
		setDataSource(context, uri, headers, false);

	}
	
	@Override
	public void setDataSource(Context context, Uri uri, Map<String, String> headers, boolean live) {
		
		if (context == null || uri == null) {
			_dataSource = null;
		} else {

			_dataSource = new DataSource(context, uri, headers, live);
			releasePlayer(true);
		}
	}

	@Override
	public void setDataSource(FileDescriptor fileDescriptor, Long offset, Long length) {
		
		setDataSource(fileDescriptor, offset, length, false);
	}
	
	@Override
	public void setDataSource(FileDescriptor fileDescriptor, Long offset, Long length, boolean live) {
		
		if (fileDescriptor == null) {
			_dataSource = null;
		} else {
			
			// Offset and length are used only when both are given; otherwise the whole descriptor
			// is read.
			if(offset != null && length != null){
				_dataSource = new DataSource(fileDescriptor, offset, length, live);
			} else {
				_dataSource = new DataSource(fileDescriptor, live);
			}
			
			releasePlayer(true);
		}
		
	}
	
	@Override
	public void setDataSource(FileDescriptor fileDescriptor) {

		setDataSource(fileDescriptor, false);
	}


	@Override
	public void setDataSource(FileDescriptor fileDescriptor, boolean live) {

		if (fileDescriptor == null) {
			_dataSource = null;
		} else {
			_dataSource = new DataSource(fileDescriptor, live);
			releasePlayer(true);
		}

	}

	@Override
	public void start() {

		PlayerErrorType error = null;

		// From IDLE a new player is created and given the source, then control falls into the
		// INITIALIZED branch below to prepare it in the same call.
		if (_currentPlayerState == MediaPlayerState.IDLE) {

			if (_dataSource == null) {

				error = PlayerErrorType.DATA_SOURCE_NOT_SPECIFIED;
				_onPlaybackError.dispatch(error);
				return;
			} else {

				if (_currentPlayer == null) {
					_currentPlayer = new MediaPlayer();
					_currentPlayerState = MediaPlayerState.IDLE;
				}

				try {

					// Each DataSource constructor fills only one kind of source, so at most one
					// branch applies.
					if (_dataSource.path != null) {

						if (DEBUG) {
							Log.i("FlexPlayer", "set data source: " + _dataSource.path);
						}

						_currentPlayer.setDataSource(_dataSource.path);
					} else if (_dataSource.uri != null) {
						_currentPlayer.setDataSource(_dataSource.context, _dataSource.uri, _dataSource.headers);
					} else if (_dataSource.fileDescriptor != null) {

						if (_dataSource.length != null && _dataSource.offset != null) {
							_currentPlayer.setDataSource(_dataSource.fileDescriptor, _dataSource.offset, _dataSource.length);
						} else {
							_currentPlayer.setDataSource(_dataSource.fileDescriptor);
						}

					}
				} catch (IOException e) {
					error = PlayerErrorType.IO_ERROR;
				} catch (IllegalArgumentException e) {
					error = PlayerErrorType.DATA_SOURCE_WRONG_SPECIFIED;
				} catch (SecurityException e) {
					error = PlayerErrorType.SECURITY_ERROR;
				} catch (Exception e) {
					error = PlayerErrorType.UNKNOWN;
				}

				// The state is still IDLE here, so releasePlayer tears nothing down; the new
				// player is released directly and dropped before the error is reported.
				if (error != null) {
					releasePlayer(true);
					_currentPlayer.release();
					_currentPlayer = null;
					_onPlaybackError.dispatch(error);
					return;
				} else {
					// Listeners are attached only after the source is accepted, so a failed setup
					// never calls back.
					_currentPlayerState = MediaPlayerState.INITIALIZED;

					_currentPlayer.setAudioStreamType(_streamType);
					_currentPlayer.addOnBufferingUpdateListener(onBufferingUpdateListener);
					_currentPlayer.addOnCompletionListener(onCompletionListener);
					_currentPlayer.addOnErrorListener(onErrorListener);
					_currentPlayer.addOnInfoListener(onInfoListener);
					_currentPlayer.addOnPreparedListener(onPreparedListener);
					_currentPlayer.addOnSeekCompleteListener(onSeekCompleteListener);
					_currentPlayer.addOnVideoSizeChangedListener(onVideSizeChanged);

				}
			}
		}

		// Prepares asynchronously; onPrepared later calls start() again, which then takes the
		// PREPARED branch and begins playback.
		if (_currentPlayerState == MediaPlayerState.INITIALIZED
				|| _currentPlayerState == MediaPlayerState.STOPPED) {
			_currentPlayerState = MediaPlayerState.PREPARING;
			_isPaused = false;
			_isBuffering = true;

			// Armed before prepareAsync and cancelled in onPrepared or releasePlayer.
			_handler.postDelayed(onInitialBufferingTimeout,
					_initialBufferingTimeout);
			
			// Started and buffering-started are sent once per play session; a re-prepare while
			// _isPlaying is still set stays silent.
			if (!_isPlaying) {
				_isPlaying = true;
				_onPlaybackStarted.dispatch();
				_onBufferingStarted.dispatch();
			}

			updatePlayerVolume();
			
			if (DEBUG) {
				Log.i("FlexPlayer", "prepareAsync()");
			}

			_currentPlayer.prepareAsync();

		} else if (_currentPlayerState == MediaPlayerState.PREPARED
				|| _currentPlayerState == MediaPlayerState.PAUSED) {
			
			// Resuming from a pause, including one made during preparation, dispatches resumed
			// before playback continues.
			if (_isPaused) {
				_isPaused = false;
				_onPlaybackResumed.dispatch();
			}

			updatePlayerVolume();

			if (DEBUG) {
				Log.i("FlexPlayer", "start()");
			}

			_currentPlayerState = MediaPlayerState.STARTED;
			_currentPlayer.start();

		}
	}

	@Override
	public void stop() {

		// Both branches release the player; releasePlayer also cancels the timeout whenever a
		// player is active.
		if (_dataSource != null && !_dataSource.live) {
			_handler.removeCallbacks(onInitialBufferingTimeout);
			releasePlayer(true);
		} else {

			releasePlayer(true);
		}
	}

	@Override
	public void pause() {

		if (!_isPaused) {
			
			// Live streams cannot be paused: the player is released and an error is dispatched
			// instead.
			if (_dataSource != null && _dataSource.live) {
				
				releasePlayer(true);
				_onPlaybackError
						.dispatch(PlayerErrorType.PAUSING_LIVE_STREAM_NOT_ALLOWED);
				
			} else if (_currentPlayerState == MediaPlayerState.PREPARING
					|| _currentPlayerState == MediaPlayerState.STARTED) {
				_isPaused = true;
				_onPlaybackPaused.dispatch();
				
				// During PREPARING only the flag is set; onPrepared reads it and skips starting.
				if(_currentPlayerState == MediaPlayerState.STARTED){
					_currentPlayerState = MediaPlayerState.PAUSED;
					_currentPlayer.pause();
				}
				
			}
		}
	}

	/**
	 * Called on every start, so volume or mute changes made while no player exists take effect on
	 * the next one.
	 */
	protected void updatePlayerVolume() {

		if (_currentPlayer != null && _currentPlayerState != MediaPlayerState.ERROR) {

			float volume = _volume;

			if (_isMuted) {
				volume *= _mutedVolume;
			}

			_currentPlayer.setVolume(volume, volume);
		}
	}

	@Override
	public void mute() {

		if (!_isMuted) {
			_isMuted = true;
			
			updatePlayerVolume();
			_onMute.dispatch();
		}
	}

	@Override
	public void unmute() {

		if (_isMuted) {
			_isMuted = false;
			
			updatePlayerVolume();
			_onUnmute.dispatch();
		}
	}

	@Override
	public void setVolume(float value) {

		// Clamps to 0..1, so -0.5 becomes 0 and 1.3 becomes 1; a value equal to the current one
		// dispatches nothing.
		if (value < 0) {

			value = 0.0f;
		} else if (value > 1.0f) {
			value = 1.0f;
		}

		if (_volume != value) {

			_volume = value;
			
			updatePlayerVolume();
			_onVolumeChanged.dispatch(_volume);
		}
	}

	@Override
	public float getVolume() {

		return _volume;
	}

	@Override
	public float getTime() {

		// Returns a position only for a prepared, non-live source; negative positions read as 0.
		return _currentPlayer != null && _dataSource != null && !_dataSource.live && _hasMetadata ? Math.max(_currentPlayer.getCurrentPosition(),	0.0f) : 0.0f;
	}

	@Override
	public float getDuration() {

		// -1 marks an unknown duration, which includes every live source.
		return _currentPlayer != null && _dataSource != null && !_dataSource.live && _hasMetadata ? _currentPlayer.getDuration() : -1.0f;
	}

	@Override
	public boolean isMuted() {

		return _isMuted;
	}

	@Override
	public boolean isPlaying() {

		return _isPlaying;
	}

	@Override
	public boolean isPaused() {

		return _isPaused;
	}

	@Override
	public boolean isBuffering() {

		return _isBuffering;
	}
	
	/**
	 * Tears down the current player and returns the state to IDLE; it does nothing when the state
	 * is already IDLE or no player exists.
	 */
	protected void releasePlayer(boolean releasePlaybackState) {

		if (_currentPlayerState != MediaPlayerState.IDLE	&& _currentPlayer != null) {
			
			_currentPlayer.removeOnBufferingUpdateListener(onBufferingUpdateListener);
			_currentPlayer.removeOnCompletionListener(onCompletionListener);
			_currentPlayer.removeOnErrorListener(onErrorListener);
			_currentPlayer.removeOnInfoListener(onInfoListener);
			_currentPlayer.removeOnSeekCompleteListener(onSeekCompleteListener);
			_currentPlayer.removeOnVideoSizeChangedListener(onVideSizeChanged);
			_handler.removeCallbacks(onInitialBufferingTimeout);

			// A player still preparing is reset before release with any failure ignored; the
			// prepared listener is removed only in the other branch.
			if (_currentPlayerState == MediaPlayerState.PREPARING) {
				
				try{
					_currentPlayer.setDataSource("");
				} catch(Exception e){}
				
				try {
					_currentPlayer.reset();
				} catch (Exception e) {

				}

				_currentPlayer.release();
			} else {
				_currentPlayer.removeOnPreparedListener(onPreparedListener);
				_currentPlayer.release();
			}

			_currentPlayer = null;

			// Flags are cleared before any event is dispatched, so listeners reacting to buffering
			// ended or stopped already see the cleared flags.
			if (releasePlaybackState) {
				
				boolean dispatchBufferingEnded = false;
				boolean dispatchPlaybackStopped = false;
				
				if (_isBuffering) {
					_isBuffering = false;
					dispatchBufferingEnded = true;
				}
				
				if (_isPlaying) {
					_isPlaying = false;
					dispatchPlaybackStopped = true;
				}
				
				_isPaused = false;

				if (dispatchBufferingEnded) {
					_onBufferingEnded.dispatch();
				}
				
				if (dispatchPlaybackStopped) {
					_onPlaybackStopped.dispatch();
				}

				_hasMetadata = false;
			}

			_currentPlayer = null;
			_currentPlayerState = MediaPlayerState.IDLE;
		}
	}

	@Override
	public void dispose() {

		// Releasing first lets the current listeners receive stop and buffering-end events before
		// every signal is emptied.
		releasePlayer(true);

		_onBufferingStarted.removeAll();
		_onBufferingEnded.removeAll();
		_onMute.removeAll();
		_onUnmute.removeAll();
		_onPlaybackEnded.removeAll();
		_onPlaybackError.removeAll();
		_onPlaybackPaused.removeAll();
		_onPlaybackResumed.removeAll();
		_onPlaybackStarted.removeAll();
		_onPlaybackStopped.removeAll();
		_onVolumeChanged.removeAll();

		_dataSource = null;
		_currentPlayer = null;
	}

	@Override
	public Signal<Void> getOnPlaybackStarted() {

		return _onPlaybackStarted;
	}

	@Override
	public Signal<Void> getOnBufferingStarted() {

		return _onBufferingStarted;
	}

	@Override
	public Signal<Void> getOnBufferingEnded() {

		return _onBufferingEnded;
	}

	@Override
	public Signal<Void> getOnPlaybackPaused() {

		return _onPlaybackPaused;
	}

	@Override
	public Signal<Void> getOnPlaybackResumed() {

		return _onPlaybackResumed;
	}

	@Override
	public Signal<Void> getOnPlaybackStopped() {

		return _onPlaybackStopped;
	}

	@Override
	public Signal<Void> getOnPlaybackEnded() {

		return _onPlaybackEnded;
	}

	@Override
	public Signal<PlayerErrorType> getOnPlaybackError() {

		return _onPlaybackError;
	}

	@Override
	public Signal<Float> getOnVolumeChanged() {

		return _onVolumeChanged;
	}
	
	@Override
	public Signal<Void> getOnMute() {

		return _onMute;
	}

	@Override
	public Signal<Void> getOnUnmute() {

		return _onUnmute;
	}
	
	/**
	 * Holds one kind of source (a path, a descriptor with an optional range, or a context and URI
	 * with headers) plus whether it is live; start() reads it each time it builds a player.
	 */
	protected static class DataSource{
		
		String path;
		FileDescriptor fileDescriptor;
		Long offset;
		Long length;
		Context context;
		Uri uri;
		Map<String, String> headers;
		boolean live;
		
		public DataSource(String path, boolean live) {
			
			this.path = path;
			this.live = live;
		}
		
		public DataSource(FileDescriptor fileDescriptor, boolean live) {
			
			this.fileDescriptor = fileDescriptor;
			this.live = live;
		}
		
		public DataSource(FileDescriptor fileDescriptor, Long offset, Long length, boolean live) {
			
			this.fileDescriptor = fileDescriptor;
			this.offset = offset;
			this.length = length;
			this.live = live;
		}
		
		public DataSource(Context context, Uri uri, Map<String, String> headers, boolean live) {
			
			this.context = context;
			this.uri = uri;
			this.headers = headers;
			this.live = live;
		}
		
	}
	
	/**
	 * Lifecycle states of the wrapped player; start, pause, releasePlayer and updatePlayerVolume
	 * branch on them.
	 */
	protected enum MediaPlayerState {

		IDLE,
		INITIALIZED, 
		PREPARING, 
		PREPARED, 
		STARTED, 
		STOPPED, 
		PAUSED, 
		PLAYBACKCOMPLETE, 
		END,
		ERROR;
	}
}
