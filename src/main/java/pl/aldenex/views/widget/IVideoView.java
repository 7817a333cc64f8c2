package pl.aldenex.views.widget;

import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.smartadserver.android.videolibrary.SASAdEvent;

import gartevo.signals.Signal;

/**
 * A video view the Video activity can drive: playback control, a media controller anchored in a
 * given view, and signals for each playback and ad event, each carrying the video view.
 */
public interface IVideoView
{
	void start();

	void pause();

	void resume();

	void setMediaController(MediaController controller);

	void setMediaController(MediaController controller, ViewGroup anchorView);

	Signal<VideoView> getOnBufferingStarted();

	Signal<VideoView> getOnBufferingEnded();

	Signal<VideoView> getOnPlaybackBegin();

	Signal<VideoView> getOnPlaybackStarted();

	Signal<VideoView> getOnPlaybackPaused();

	Signal<VideoView> getOnPlaybackResumed();

	Signal<VideoView> getOnPlaybackStopped();

	Signal<VideoView> getOnPlaybackEnded();

	Signal<VideoView> getOnPlaybackError();

	Signal<VideoView> getOnSeekStarted();

	Signal<VideoView> getOnSeekEnded();

	Signal<VideoView> getOnAdPlaybackCompleted();

	Signal<SASAdEvent> getOnAdPlaybackStared();
}
