/*
 * Stand-in for ExoPlayer 1's com.google.android.exoplayer.SampleSource (r1.5, not served by any
 * registry), written from pl.garrator.player.AudioPlayer: where a renderer's media comes from.
 * Its two methods are this bridge's own: they turn the source into ExoPlayer 2's media source and
 * load control settings (see ExoPlayer).
 */
package com.google.android.exoplayer;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.source.MediaSource;

public interface SampleSource {

	MediaSource createMediaSource();

	void buildLoadControl(DefaultLoadControl.Builder loadControl);
}
