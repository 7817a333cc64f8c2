/*
 * A VideoView that implements IVideoView. It records the media controller and anchor it is given,
 * fires a playback-begin signal on the first start, and exposes two ad signals that are only
 * created and returned here.
 */
package pl.aldenex.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.MediaController;

import com.smartadserver.android.videolibrary.SASAdEvent;

import gartevo.signals.Signal;

public class VideoViewWrapper extends gartevo.widget.VideoView implements IVideoView
{
	private MediaController _mediaController;
	private ViewGroup _anchorView;
	private boolean _mediaControllerFixed = false;
	private Signal<android.widget.VideoView> _onPlaybackBegin = new Signal<android.widget.VideoView>();
	private boolean _beginDispatched = false;
	private Signal<android.widget.VideoView> _onAdPlaybackCompleted = new Signal<android.widget.VideoView>();
	private Signal<SASAdEvent> _onAdPlaybackStarted = new Signal<SASAdEvent>();

	public VideoViewWrapper(Context context)
	{
		super(context);
		init();
	}

	public VideoViewWrapper(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public VideoViewWrapper(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Runs at the end of every constructor. A setMediaController call made during the base
	 * constructor only records the pair, because the false initializer of _mediaControllerFixed
	 * runs after super(). This method then applies the recorded pair once.
	 */
	private void init()
	{
		if (!_mediaControllerFixed)
		{
			_mediaControllerFixed = true;
			setMediaController(_mediaController, _anchorView);
		}
	}

	@Override
	public void setMediaController(MediaController controller, ViewGroup anchorView)
	{
		_mediaController = controller;
		_anchorView = anchorView;

		// Until init has run, the controller and anchor are only stored.
		if (_mediaControllerFixed)
		{
			super.setMediaController(_mediaController);
			if (controller != null)
			{
				controller.setAnchorView(anchorView);
			}
		}
	}

	@Override
	public void start()
	{
		// _beginDispatched is never reset, so the signal fires at most once per instance, before
		// the base start runs.
		if (!_beginDispatched)
		{
			_beginDispatched = true;
			_onPlaybackBegin.dispatch(this);
		}
		super.start();
	}

	@Override
	public Signal<android.widget.VideoView> getOnPlaybackBegin()
	{
		return _onPlaybackBegin;
	}

	@Override
	public Signal<SASAdEvent> getOnAdPlaybackStared()
	{
		return _onAdPlaybackStarted;
	}

	@Override
	public Signal<android.widget.VideoView> getOnAdPlaybackCompleted()
	{
		return _onAdPlaybackCompleted;
	}
}
