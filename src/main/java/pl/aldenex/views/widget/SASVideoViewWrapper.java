/*
 * Wraps the ad-capable video view so that ad sequence events, content completion and playback
 * errors become signals posted to the main thread. The ad listeners keep the `_isPlayingAd` flag
 * current, and `pause()` and `resume()` do nothing while it is set. The one-time begin signal
 * fires on the first sequence completion or the first ad error, whichever comes first.
 * `setVideoPath(url, alias)` builds an ad configuration from resources plus the alias and passes
 * it to the base class. `pause()` saves the position so that `resume()` can seek back when the
 * duration reads -1.
 */
package pl.aldenex.views.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.smartadserver.android.videolibrary.SASAdEvent;
import com.smartadserver.android.videolibrary.SASPlayerAdConfig;
import com.smartadserver.android.videolibrary.SASPlayerDisplayConfig;
import com.smartadserver.android.videolibrary.SASVideoView;
import com.smartadserver.android.videolibrary.error.SASAdError;

import java.util.HashMap;

import gartevo.signals.Signal;

import pl.aldenex.R;

public class SASVideoViewWrapper extends SASVideoView implements IVideoView
{
	/**
	 * Bound to the main looper in `init()`, so `dispatchOnUiThread` can be used only once a
	 * constructor has finished.
	 */
	private Handler handler;
	/**
	 * Only the ended, error, begin and the two ad signals are dispatched from this class; the
	 * other signals are exposed through the getters for the interface.
	 */
	private Signal<VideoView> _onBufferingStarted = new Signal<VideoView>();
	private Signal<VideoView> _onBufferingEnded = new Signal<VideoView>();
	private Signal<VideoView> _onPlaybackStarted = new Signal<VideoView>();
	private Signal<VideoView> _onPlaybackPaused = new Signal<VideoView>();
	private Signal<VideoView> _onPlaybackResumed = new Signal<VideoView>();
	private Signal<VideoView> _onPlaybackStopped = new Signal<VideoView>();
	private Signal<VideoView> _onPlaybackEnded = new Signal<VideoView>();
	private Signal<VideoView> _onPlaybackError = new Signal<VideoView>();
	private Signal<VideoView> _onSeekStarted = new Signal<VideoView>();
	private Signal<VideoView> _onSeekEnded = new Signal<VideoView>();
	private Signal<VideoView> _onPlaybackBegin = new Signal<VideoView>(); // custom callback
	private Signal<SASAdEvent> _onAdPlaybackStarted = new Signal<SASAdEvent>();
	private Signal<VideoView> _onAdPlaybackCompleted = new Signal<VideoView>();

	/**
	 * Nothing resets this flag, so `_onPlaybackBegin` fires at most once per view instance.
	 */
	private boolean _beginDispatched = false;
	/**
	 * Because this starts true, pause() and resume() are ignored until a SEQUENCE_COMPLETED event
	 * or an ad error arrives.
	 */
	private boolean _isPlayingAd = true;		// Set to true as advertisement stream is before real stream
	private boolean _isPaused = false;			// if video is paused
	/**
	 * Stays -1 until the first `pause()` that runs outside an ad.
	 */
	private int _pausedAtPosition = -1;			// position saved on pause, used to seek back on resume

	public SASVideoViewWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public SASVideoViewWrapper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	public SASVideoViewWrapper(Context context, SASPlayerDisplayConfig playerDisplayConfig) {
		super(context, playerDisplayConfig);
		this.init();
	}

	/**
	 * Every constructor calls this after `super`, so the listeners and the display labels are
	 * installed on each construction path.
	 */
	private void init() {
		// init handler to dispatch events on UI thread
		handler = new Handler(Looper.getMainLooper());

		// playback and ad event listeners
		setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Clears the paused state so that a later `resume()` does nothing unless `pause()`
				// runs again.
				_isPaused = false;
				dispatchOnUiThread(_onPlaybackEnded, getInternalVideoView());
			}
		});

		setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
				_isPaused = false;
				dispatchOnUiThread(_onPlaybackError, getInternalVideoView());
				// Returning true marks the error as handled, so `MediaPlayer` does not go on to
				// call the completion listener as well.
				return true;	// we handled event, do not to inform android
			}
		});

		setOnAdEventListener(new SASVideoView.OnAdEventListener() {
			public void onAdEvent(com.smartadserver.android.videolibrary.SASAdEvent event) {
				Log.i("AldeNex", "SAS Event: " + event.getEventType() + " / complete is: " + SASAdEvent.EVENT_TYPE_SEQUENCE_COMPLETED);

				// Each completed sequence sends the ad-completed signal and re-enables pause and
				// resume. Only the first one also sends the begin signal.
				if (event.getEventType() == SASAdEvent.EVENT_TYPE_SEQUENCE_COMPLETED)
				{
					dispatchOnUiThread(_onAdPlaybackCompleted, getInternalVideoView());
					_isPlayingAd = false;

					if (!_beginDispatched)
					{
						_beginDispatched = true;
						dispatchOnUiThread(_onPlaybackBegin, getInternalVideoView());
					}
				}

				// A later ad sequence sets the flag again, so pause and resume are ignored until
				// that sequence completes or fails.
				if (event.getEventType() == SASAdEvent.EVENT_TYPE_SEQUENCE_STARTED)
				{
					_isPlayingAd = true;
					dispatchOnUiThread(_onAdPlaybackStarted, event);
				}
			}
		});

		setOnAdErrorListener(new SASVideoView.OnAdErrorListener() {
			public void onAdError(SASAdError error) {
				Log.i("AldeNex", "SAS Error: " + error.getErrorMessage());
				// An ad error clears the flag even though no completion event came, so content
				// playback can be paused, and it also counts as the start of content.
				_isPlayingAd = false;

				if (!_beginDispatched)
				{
					_beginDispatched = true;
					dispatchOnUiThread(_onPlaybackBegin, getInternalVideoView());
				}
			}
		});


		//set customized strings, used in the view (those are the default localized labels)
		SASPlayerDisplayConfig playerDisplayConfig = new SASPlayerDisplayConfig();
		playerDisplayConfig.infoButtonLabel = getResources().getString(R.string.SmartAd_infoButtonLabel);
		playerDisplayConfig.prerollMessageLabel = getResources().getString(R.string.SmartAd_prerollMessageLabel);
		playerDisplayConfig.midrollMessageLabel = getResources().getString(R.string.SmartAd_midrollMessageLabel);
		playerDisplayConfig.postrollMessageLabel = getResources().getString(R.string.SmartAd_postrollMessageLabel);
		playerDisplayConfig.skipButtonLabel = getResources().getString(R.string.SmartAd_skipButtonLabel);
		playerDisplayConfig.skipMessageLabel = getResources().getString(R.string.SmartAd_skipMessageLabel);

		setPlayerDisplayConfig(playerDisplayConfig);
	}

	// dispatch any formats types on specyfic signal
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public <T> void dispatchOnUiThread(final Signal<T> signal, final T param)
	{
		// Posting defers the dispatch even when called on the main thread, so listeners never run
		// inside the calling listener.
		handler.post(new Runnable() {
			@Override
			public void run() {
				signal.dispatch(param);
			}
		});
	}

	/**
	 * The alias becomes the content id with a "TM" prefix; for example, alias "abc" sends
	 * contentID "TMabc".
	 */
	public void setVideoPath(String url, String alias)
	{
		HashMap<String, String> extraParams = new HashMap<String, String>();

		extraParams.put("contentID", "TM" + alias);
		extraParams.put("contentProviderID", "NA");

		// make sure that VOD_SITE_ID corresponds to the SAS Site Id for VOD.
		SASPlayerAdConfig adConfig = new SASPlayerAdConfig(
			getResources().getInteger(R.integer.SmartAd_NETWORKD_ID),
			getResources().getInteger(R.integer.SmartAd_VOD_SITE_ID),
			getResources().getString(R.string.SmartAd_VOD_PAGE_ID),
			getResources().getInteger(R.integer.SmartAd_PREROLL_FORMAT_ID),
			getResources().getInteger(R.integer.SmartAd_MIDROLL_FORMAT_ID),
			new int[] { 50 },
			0,
			""
		);

		adConfig.setExtraParameters(extraParams);
		// Hands the path and the ad configuration to the base overload, which loads the stream.
		setVideoPath(url, adConfig);
	}


	@Override
	public void setMediaController(MediaController controller, ViewGroup anchoredView)
	{
		setMediaController(controller);
	}

	@Override
	public void resume() 
	{
		// Ignored while an ad sequence is playing.
		if (_isPlayingAd) return;

		if (_isPaused)
		{
			_isPaused = false;

			// Read before `start()`, so the check reflects the state the player was left in by the
			// pause.
			boolean deepPause = getInternalVideoView().getDuration() == -1;

			// Starts the inner view directly, not this wrapper.
			getInternalVideoView().start();

			if (deepPause)
			{
				// duration is unknown, so seek back to the saved position to reload the stream
				seekTo(_pausedAtPosition);
			}
		}
	}

	@Override
	public void pause() 
	{
		if (_isPlayingAd) return;

		// A second pause without a resume overwrites the saved position with the current one.
		_isPaused = true;

		// save the position for seeking back in resume()
		_pausedAtPosition = getCurrentPosition();

		// Pauses the inner view directly, mirroring `resume()`.
		getInternalVideoView().pause();
	}

	@Override
	public Signal<VideoView> getOnBufferingStarted() {
		return _onBufferingStarted;
	}

	@Override
	public Signal<VideoView> getOnBufferingEnded() {
		return _onBufferingEnded;
	}

	@Override
	public Signal<VideoView> getOnPlaybackStarted() {
		return _onPlaybackStarted;
	}

	@Override
	public Signal<VideoView> getOnPlaybackPaused() {
		return _onPlaybackPaused;
	}

	@Override
	public Signal<VideoView> getOnPlaybackResumed() {
		return _onPlaybackResumed;
	}

	@Override
	public Signal<VideoView> getOnPlaybackStopped() {
		return _onPlaybackStopped;
	}

	@Override
	public Signal<VideoView> getOnPlaybackEnded() {
		return _onPlaybackEnded;
	}

	@Override
	public Signal<VideoView> getOnPlaybackError() {
		return _onPlaybackError;
	}

	@Override
	public Signal<VideoView> getOnSeekStarted() {
		return _onSeekStarted;
	}

	@Override
	public Signal<VideoView> getOnSeekEnded() {
		return _onSeekEnded;
	}

	@Override
	public Signal<VideoView> getOnPlaybackBegin() {
		return _onPlaybackBegin;
	}

	@Override
	public Signal<SASAdEvent> getOnAdPlaybackStared() {
		return _onAdPlaybackStarted;
	}

	@Override
	public Signal<VideoView> getOnAdPlaybackCompleted() {
		return _onAdPlaybackCompleted;
	}
}
