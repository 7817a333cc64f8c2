/*
 * Plain stand-in for Smart AdServer's video plugin view,
 * com.smartadserver.android.videolibrary.SASVideoView (a vendor SDK that no registry serves),
 * written from pl.aldenex (SASVideoViewWrapper, SasVideo, RadioVideoAdsPresenter). Ads are not
 * rebuilt: the view is a FrameLayout around an android VideoView (getInternalVideoView) that plays
 * the content. No ad is fetched, so each start() ends the ad sequence at once: the ad event
 * listener hears EVENT_TYPE_SEQUENCE_COMPLETED, then the content plays. The ad and display
 * configs are kept but not used.
 */
package com.smartadserver.android.videolibrary;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.smartadserver.android.videolibrary.error.SASAdError;

public class SASVideoView extends FrameLayout {

	public interface OnAdEventListener {
		void onAdEvent(SASAdEvent event);
	}

	public interface OnAdErrorListener {
		void onAdError(SASAdError error);
	}

	private VideoView internalVideoView;
	private OnAdEventListener onAdEventListener;
	private OnAdErrorListener onAdErrorListener;
	private SASPlayerDisplayConfig playerDisplayConfig;
	private SASPlayerAdConfig adConfig;

	public SASVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SASVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SASVideoView(Context context, SASPlayerDisplayConfig playerDisplayConfig) {
		super(context);
		this.playerDisplayConfig = playerDisplayConfig;
		init();
	}

	private void init() {
		internalVideoView = new VideoView(getContext());
		addView(internalVideoView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	public VideoView getInternalVideoView() {
		return internalVideoView;
	}

	public void setPlayerDisplayConfig(SASPlayerDisplayConfig playerDisplayConfig) {
		this.playerDisplayConfig = playerDisplayConfig;
	}

	public void setOnAdEventListener(OnAdEventListener listener) {
		onAdEventListener = listener;
	}

	public void setOnAdErrorListener(OnAdErrorListener listener) {
		onAdErrorListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		internalVideoView.setOnCompletionListener(listener);
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		internalVideoView.setOnErrorListener(listener);
	}

	public void setMediaController(MediaController controller) {
		internalVideoView.setMediaController(controller);
	}

	/** The content URL; adConfig says which ads would go with it. */
	public void setVideoPath(String path, SASPlayerAdConfig adConfig) {
		this.adConfig = adConfig;
		internalVideoView.setVideoPath(path);
	}

	public void setVideoURI(Uri uri, SASPlayerAdConfig adConfig) {
		this.adConfig = adConfig;
		internalVideoView.setVideoURI(uri);
	}

	/** Ends the (empty) ad sequence, then starts the content. */
	public void start() {
		if (onAdEventListener != null) {
			onAdEventListener.onAdEvent(new SASAdEvent(SASAdEvent.EVENT_TYPE_SEQUENCE_COMPLETED, 0));
		}
		internalVideoView.start();
	}

	public void pause() {
		internalVideoView.pause();
	}

	public void resume() {
		internalVideoView.resume();
	}

	public void seekTo(int msec) {
		internalVideoView.seekTo(msec);
	}

	public int getCurrentPosition() {
		return internalVideoView.getCurrentPosition();
	}

	/** The host is paused: the content pauses. */
	public void onPause() {
		internalVideoView.pause();
	}

	/** The view is done: playback stops and its player is released. */
	public void onDestroy() {
		internalVideoView.stopPlayback();
	}
}
