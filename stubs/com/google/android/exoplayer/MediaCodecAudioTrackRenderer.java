/*
 * Stand-in for ExoPlayer 1's com.google.android.exoplayer.MediaCodecAudioTrackRenderer (r1.5, not
 * served by any registry), written from pl.garrator.player.AudioPlayer: decodes and plays the audio
 * of its SampleSource. ExoPlayer.prepare makes the ExoPlayer 2 MediaCodecAudioRenderer that does
 * the work, and ExoPlayer.sendMessage passes messages such as MSG_SET_VOLUME on to it.
 */
package com.google.android.exoplayer;

import com.google.android.exoplayer2.Renderer;

public class MediaCodecAudioTrackRenderer {

	/** Message for ExoPlayer.sendMessage: the volume as a Float, 0 (silent) to 1. */
	public static final int MSG_SET_VOLUME = Renderer.MSG_SET_VOLUME;

	final SampleSource sampleSource;
	Renderer renderer;

	public MediaCodecAudioTrackRenderer(SampleSource source) {
		this.sampleSource = source;
	}
}
