/*
 * Wraps the platform video view so that loading the media is put off until start(), and tracks
 * playback and buffering in its own flags. The setters only store the URI. start() passes it to
 * the superclass, and the prepared callback then completes a start that was asked for during
 * preparation. Each state change is reported through a Signal that carries this view. A watchdog
 * runnable, posted from start() and re-posted every 500 ms, clears a buffering flag that was left
 * set once the position moves forward.
 */
package gartevo.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;

import gartevo.signals.Signal;

public class VideoView extends android.widget.VideoView {

	/**
	 * Each signal is dispatched with this view as its argument, and subscribers reach it through
	 * the matching getter.
	 */
	private Signal<android.widget.VideoView> _onBufferingStarted = new Signal<>();
	private Signal<android.widget.VideoView> _onBufferingEnded = new Signal<>();
	private Signal<android.widget.VideoView> _onPlaybackStarted = new Signal<>();
	private Signal<android.widget.VideoView> _onPlaybackPaused = new Signal<>();
	private Signal<android.widget.VideoView> _onPlaybackResumed = new Signal<>();
	private Signal<android.widget.VideoView> _onPlaybackStopped = new Signal<>();
	private Signal<android.widget.VideoView> _onPlaybackEnded = new Signal<>();
	private Signal<android.widget.VideoView> _onPlaybackError = new Signal<>();
	private Signal<android.widget.VideoView> _onSeekStarted = new Signal<>();
	private Signal<android.widget.VideoView> _onSeekEnded = new Signal<>();

	/**
	 * Held until start(), because the overridden setters never pass it to the superclass.
	 */
	private Uri _videoUri;
	private MediaPlayer _mediaPlayer;

	private boolean _isPrepared = false;
	private boolean _isPreparing = false;
	private boolean _isBuffering = false;
	/**
	 * True from the first start() until a stop, completion or error, including while preparing or
	 * paused.
	 */
	private boolean _isPlaying = false;
	private boolean _isPaused = false;
	/**
	 * Position saved by pause(). getCurrentPosition() returns it while paused, and a resume from a
	 * torn-down player seeks back to it; -1 means not yet set.
	 */
	private int _pausedAtPosition = -1;
	/**
	 * Last position sampled by the watchdog while buffering. Resetting it to -1 makes the watchdog
	 * take a fresh sample before it can end buffering.
	 */
	private int _bufferingAtPosition = -1;

	public VideoView(Context context) {
		super(context);

		init();
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	private void init() {

		this.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				_isPrepared = true;
				_isPreparing = false;
				_isBuffering = false;
				_onBufferingEnded.dispatch(VideoView.this);
				_mediaPlayer = mediaPlayer;
				// The info listener is attached to each newly prepared player, so buffering start
				// and end reports come from whichever player is current.
				mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
					@Override
					public boolean onInfo(MediaPlayer mp, int what, int extra) {
						if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
							_bufferingAtPosition = -1;
							_isBuffering = true;
							_onBufferingStarted.dispatch(VideoView.this);
						}
						if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
							_isBuffering =false;
							_onBufferingEnded.dispatch(VideoView.this);
						}
						// Returning false reports the info event as not handled.
						return false;
					}
				});

				// A start() made while preparing only set _isPlaying, so playback really begins
				// here.
				if (_isPlaying)
					VideoView.super.start();
			}
		});

		this.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				_isPlaying = false;
				// With _isPrepared cleared, the next start() loads the URI again.
				_isPrepared = false;
				_isPaused = false;
				if (_isBuffering) {
					_isBuffering = false;
					_onBufferingEnded.dispatch(VideoView.this);
				}
				_onPlaybackEnded.dispatch(VideoView.this);
			}
		});

		this.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				_isPrepared = false;
				_isPreparing = false;
				_isPlaying = false;
				_isPaused = false;
				_isBuffering = false;
				_onPlaybackError.dispatch(VideoView.this);
				// Returning true marks the error as handled by this listener.
				return true;
			}
		});
	}

	@Override
	public void setVideoPath(String path) {
		_videoUri = Uri.parse(path);
	}

	@Override
	public void setVideoURI(Uri uri) {
		_videoUri = uri;
	}

	@Override
	public void start() {

		// Removing before posting keeps a single watchdog chain alive; without it, each start()
		// would add another loop that reschedules itself.
		this.removeCallbacks(checkForUnnecessaryBuffering);
		this.post(checkForUnnecessaryBuffering);

		if (_isPlaying) {
			if (_isPaused) {
				_isPaused = false;
				boolean resumingFromDeepPause = false;
				// The superclass returns -1 for the duration when the player is not ready to play.
				// That is treated as a deep pause: buffering is flagged, and after starting,
				// playback seeks to _pausedAtPosition.
				if (super.getDuration() == -1) {
					_isBuffering = true;
					resumingFromDeepPause = true;
				}
				super.start();
				if (resumingFromDeepPause) {
					seekTo(_pausedAtPosition);
				}
				_onPlaybackResumed.dispatch(this);
				if (_isBuffering) {
					_bufferingAtPosition = -1;
					_onBufferingStarted.dispatch(this);
				}
			}
		} else {
			_isPlaying = true;

			// A second start() during preparation does not load the URI again.
			if (!_isPrepared && !_isPreparing) {
				_isPreparing = true;
				super.setVideoURI(_videoUri);
			}

			// Still preparing, so only the signals fire here, and the prepared callback starts
			// playback.
			if (_isPreparing) {
				_isBuffering = true;
				_bufferingAtPosition = -1;
				_onPlaybackStarted.dispatch(this);
				_onBufferingStarted.dispatch(this);
			} else {
				super.start();
				_onPlaybackStarted.dispatch(this);
			}
		}
	}

	@Override
	public void pause() {
		if (_isPlaying && !_isPaused) {
			// Read before _isPaused is set, because after that getCurrentPosition() would return
			// the old saved value.
			_pausedAtPosition = this.getCurrentPosition();
			_bufferingAtPosition = -1;
			_isPaused = true;
			super.pause();
			_onPlaybackPaused.dispatch(this);
		}
		this.removeCallbacks(checkForUnnecessaryBuffering);
	}

	@Override
	public void resume() {
		// Only a paused playback is resumed, through start(); super.resume() is never called.
		if (_isPlaying && _isPaused)
			start();
	}

	@Override
	public void seekTo(int msec) {
		// Both seek signals fire around the request itself, not on a seek-complete callback.
		_onSeekStarted.dispatch(this);
		super.seekTo(msec);
		_onSeekEnded.dispatch(this);
	}

	@Override
	public void stopPlayback() {
		// Signals a stop only if playback was started and has not since completed or failed,
		// because both of those clear _isPlaying. The player is released in every case.
		boolean wasPlaying = _isPlaying;
		if (_isPlaying) {
			_isPlaying = false;
			_isPaused = false;
			if (_isBuffering) {
				_isBuffering = false;
				_onBufferingEnded.dispatch(VideoView.this);
			}
		}
		_isPreparing = false;
		_isPrepared = false;
		if (_mediaPlayer != null) {
			_mediaPlayer.setOnInfoListener(null);
			_mediaPlayer = null;
		}
		this.removeCallbacks(checkForUnnecessaryBuffering);
		super.stopPlayback();
		if (wasPlaying)
			_onPlaybackStopped.dispatch(this);
	}

	@Override
	public int getCurrentPosition() {
		// For example, paused at 42000 ms, this returns 42000 even if the underlying player has
		// since lost its state.
		return (_isPaused) ? _pausedAtPosition : super.getCurrentPosition();
	}

	public Signal<android.widget.VideoView> getOnBufferingStarted() {
		return _onBufferingStarted;
	}

	public Signal<android.widget.VideoView> getOnBufferingEnded() {
		return _onBufferingEnded;
	}

	public Signal<android.widget.VideoView> getOnPlaybackStarted() {
		return _onPlaybackStarted;
	}

	public Signal<android.widget.VideoView> getOnPlaybackPaused() {
		return _onPlaybackPaused;
	}

	public Signal<android.widget.VideoView> getOnPlaybackResumed() {
		return _onPlaybackResumed;
	}

	public Signal<android.widget.VideoView> getOnPlaybackStopped() {
		return _onPlaybackStopped;
	}

	public Signal<android.widget.VideoView> getOnPlaybackEnded() {
		return _onPlaybackEnded;
	}

	public Signal<android.widget.VideoView> getOnPlaybackError() {
		return _onPlaybackError;
	}

	public Signal<android.widget.VideoView> getOnSeekStarted() {
		return _onSeekStarted;
	}

	public Signal<android.widget.VideoView> getOnSeekEnded() {
		return _onSeekEnded;
	}

	/**
	 * Runs every 500 ms. When buffering is flagged and the player is prepared with a positive
	 * duration, it compares the current position with the previous sample. Samples at 3000 and
	 * then 3400 end buffering, and the loop returns without rescheduling. In every other case it
	 * reschedules itself.
	 */
	protected Runnable checkForUnnecessaryBuffering = new Runnable() {
		@Override
		public void run() {
			if (_isBuffering && _isPrepared && VideoView.super.getDuration() > 0) {
				int currentPosition = VideoView.super.getCurrentPosition();

				// A stored sample of 0 or -1 never ends buffering. Starting from 0, it takes
				// samples 0, 500 and 1000, and only the last one clears the flag.
				if (_bufferingAtPosition > 0 && currentPosition > _bufferingAtPosition) {
					_isBuffering= false;
					_onBufferingEnded.dispatch(VideoView.this);
					return;
				}

				_bufferingAtPosition = currentPosition;
			}
			VideoView.this.postDelayed(this, 500);
		}
	};
}
