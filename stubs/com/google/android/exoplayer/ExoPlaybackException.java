/*
 * Stand-in for ExoPlayer 1's com.google.android.exoplayer.ExoPlaybackException (r1.5, not served by
 * any registry), written from pl.garrator.player.AudioPlayer: the error that ExoPlayer.Listener
 * .onPlayerError receives; its cause is the ExoPlayer 2 error that stopped playback.
 */
package com.google.android.exoplayer;

public class ExoPlaybackException extends Exception {

	ExoPlaybackException(Throwable cause) {
		super(cause);
	}
}
