/*
 * Declares a media player that callers drive through method calls and observe through signals. A
 * source is chosen by path, by content Uri with optional headers, or by file descriptor with
 * optional offset and length, each form with and without the boolean flag. Callers then control
 * playback, volume and mute, poll the state queries, and release the player with dispose.
 */
package android.media;

import android.content.Context;
import android.net.Uri;

import java.io.FileDescriptor;
import java.util.Map;

import gartevo.signals.Signal;

/**
 * A media player that reports its state through signals. Implemented by gartevo.media.FlexPlayer
 * and pl.garrator.player.AudioPlayer; the boolean argument of setDataSource marks the source as
 * live (FlexPlayer) or local (AudioPlayer).
 */
public interface Player {

	void setDataSource(String path);

	void setDataSource(String path, boolean live);

	void setDataSource(Context context, Uri uri);

	void setDataSource(Context context, Uri uri, boolean live);

	void setDataSource(Context context, Uri uri, Map<String, String> headers);

	void setDataSource(Context context, Uri uri, Map<String, String> headers, boolean live);

	void setDataSource(FileDescriptor fileDescriptor, Long offset, Long length);

	void setDataSource(FileDescriptor fileDescriptor, Long offset, Long length, boolean live);

	void setDataSource(FileDescriptor fileDescriptor);

	void setDataSource(FileDescriptor fileDescriptor, boolean live);

	void start();

	void stop();

	void pause();

	void mute();

	void unmute();

	void setVolume(float value);

	float getVolume();

	float getTime();

	float getDuration();

	boolean isMuted();

	boolean isPlaying();

	boolean isPaused();

	boolean isBuffering();

	void dispose();

	Signal<Void> getOnPlaybackStarted();

	Signal<Void> getOnBufferingStarted();

	Signal<Void> getOnBufferingEnded();

	Signal<Void> getOnPlaybackPaused();

	Signal<Void> getOnPlaybackResumed();

	Signal<Void> getOnPlaybackStopped();

	Signal<Void> getOnPlaybackEnded();

	/**
	 * Carries a PlayerErrorType rather than Void, so listeners learn which kind of error happened.
	 */
	Signal<PlayerErrorType> getOnPlaybackError();

	/**
	 * Carries the new volume as a float, the same type setVolume takes and getVolume returns.
	 */
	Signal<Float> getOnVolumeChanged();

	Signal<Void> getOnMute();

	Signal<Void> getOnUnmute();
}
