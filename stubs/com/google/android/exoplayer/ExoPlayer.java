/*
 * Stand-in for ExoPlayer 1's com.google.android.exoplayer.ExoPlayer (r1.5, not served by any
 * registry), written from pl.garrator.player.AudioPlayer. It hands the work to ExoPlayer 2
 * (com.google.android.exoplayer2, exoplayer-core 2.19.1), so a stream URL really plays: prepare()
 * builds an ExoPlayer 2 instance with one MediaCodec audio renderer, a load control from the buffer
 * durations given to Factory.newInstance and the sample source's allocator and buffer size, and the
 * sample source's progressive media source.
 *
 * ExoPlayer 1 states are reported from ExoPlayer 2's: PREPARING from prepare() until the source's
 * tracks are known, then BUFFERING, READY, ENDED, and IDLE after stop() or an error. As in
 * ExoPlayer 1, listeners are called later on this player's looper, never from inside a call, so a
 * listener added right after prepare() still hears PREPARING; setPlayWhenReady is followed by
 * onPlayWhenReadyCommitted. ExoPlayer 1 takes no Context; ExoPlayer 2 needs one, so the bridge uses
 * the process's Application.
 */
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ExoPlayer {

	public static final int STATE_IDLE = 1;
	public static final int STATE_PREPARING = 2;
	public static final int STATE_BUFFERING = 3;
	public static final int STATE_READY = 4;
	public static final int STATE_ENDED = 5;

	public interface Listener {
		void onPlayerStateChanged(boolean playWhenReady, int playbackState);

		void onPlayWhenReadyCommitted();

		void onPlayerError(ExoPlaybackException error);
	}

	public static final class Factory {
		private Factory() {
		}

		/**
		 * minBufferMs: media buffered before playback starts; minRebufferMs: before it resumes after
		 * running dry. This bridge builds one audio renderer, whatever rendererCount says.
		 */
		public static ExoPlayer newInstance(int rendererCount, int minBufferMs, int minRebufferMs) {
			return new ExoPlayer(minBufferMs, minRebufferMs);
		}
	}

	private final int minBufferMs;
	private final int minRebufferMs;
	private final Handler handler;
	private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();
	private com.google.android.exoplayer2.ExoPlayer player;
	private boolean playWhenReady;
	/** True once the source's tracks are known: ExoPlayer 1's PREPARING is over. */
	private boolean prepared;
	private int reportedState = STATE_IDLE;

	private ExoPlayer(int minBufferMs, int minRebufferMs) {
		this.minBufferMs = minBufferMs;
		this.minRebufferMs = minRebufferMs;
		Looper looper = Looper.myLooper();
		handler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void removeListener(Listener listener) {
		listeners.remove(listener);
	}

	public void prepare(final MediaCodecAudioTrackRenderer audioRenderer) {
		final Context context = application();
		RenderersFactory renderersFactory = new RenderersFactory() {
			@Override
			public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoListener,
					AudioRendererEventListener audioListener, TextOutput textOutput, MetadataOutput metadataOutput) {
				audioRenderer.renderer = new MediaCodecAudioRenderer(context, MediaCodecSelector.DEFAULT, eventHandler, audioListener);
				return new Renderer[] { audioRenderer.renderer };
			}
		};
		int minBuffer = Math.max(DefaultLoadControl.DEFAULT_MIN_BUFFER_MS, Math.max(minBufferMs, minRebufferMs));
		DefaultLoadControl.Builder loadControl = new DefaultLoadControl.Builder()
				.setBufferDurationsMs(minBuffer, Math.max(DefaultLoadControl.DEFAULT_MAX_BUFFER_MS, minBuffer), minBufferMs, minRebufferMs);
		audioRenderer.sampleSource.buildLoadControl(loadControl);

		if (player != null) {
			player.release();
		}
		prepared = false;
		player = new com.google.android.exoplayer2.ExoPlayer.Builder(context, renderersFactory)
				.setLoadControl(loadControl.build())
				.setLooper(handler.getLooper())
				.build();
		player.addListener(playerListener);
		player.setMediaSource(audioRenderer.sampleSource.createMediaSource());
		player.setPlayWhenReady(playWhenReady);
		player.prepare();
		reportState();
	}

	public void setPlayWhenReady(boolean playWhenReady) {
		this.playWhenReady = playWhenReady;
		if (player != null) {
			player.setPlayWhenReady(playWhenReady);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (Listener listener : listeners) {
					listener.onPlayWhenReadyCommitted();
				}
			}
		});
	}

	public boolean getPlayWhenReady() {
		return playWhenReady;
	}

	public int getPlaybackState() {
		if (player == null) {
			return STATE_IDLE;
		}
		switch (player.getPlaybackState()) {
			case Player.STATE_BUFFERING:
				return prepared ? STATE_BUFFERING : STATE_PREPARING;
			case Player.STATE_READY:
				return STATE_READY;
			case Player.STATE_ENDED:
				return STATE_ENDED;
			default:
				return STATE_IDLE;
		}
	}

	/** Hands the message to the renderer on the playback thread, e.g. MSG_SET_VOLUME with a Float. */
	public void sendMessage(MediaCodecAudioTrackRenderer target, int messageType, Object message) {
		if (player != null && target.renderer != null) {
			player.createMessage(target.renderer).setType(messageType).setPayload(message).send();
		}
	}

	/** Milliseconds played. */
	public long getCurrentPosition() {
		return player != null ? player.getCurrentPosition() : 0;
	}

	/** Milliseconds, or -1 while unknown (as for a live stream). */
	public long getDuration() {
		long duration = player != null ? player.getDuration() : C.TIME_UNSET;
		return duration == C.TIME_UNSET ? -1 : duration;
	}

	public void stop() {
		if (player != null) {
			player.stop();
			prepared = false;
			reportState();
		}
	}

	/** Frees the player; no listener is called after this. */
	public void release() {
		handler.removeCallbacksAndMessages(null);
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/** Posts the state to the listeners when it differs from the last one posted. */
	private void reportState() {
		final int state = getPlaybackState();
		if (state != reportedState) {
			reportedState = state;
			final boolean playWhenReady = this.playWhenReady;
			handler.post(new Runnable() {
				@Override
				public void run() {
					for (Listener listener : listeners) {
						listener.onPlayerStateChanged(playWhenReady, state);
					}
				}
			});
		}
	}

	private final Player.Listener playerListener = new Player.Listener() {
		@Override
		public void onPlaybackStateChanged(int playbackState) {
			reportState();
		}

		@Override
		public void onTracksChanged(Tracks tracks) {
			if (!tracks.isEmpty()) {
				prepared = true;
				reportState();
			}
		}

		@Override
		public void onPlayerError(PlaybackException error) {
			final ExoPlaybackException exception = new ExoPlaybackException(error);
			handler.post(new Runnable() {
				@Override
				public void run() {
					for (Listener listener : listeners) {
						listener.onPlayerError(exception);
					}
				}
			});
		}
	};

	/** The process's Application (ActivityThread.currentApplication, which ExoPlayer 1 did not need). */
	private static Context application() {
		try {
			return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			throw new IllegalStateException("No Application to play in", e);
		}
	}
}
