/*
 * Stand-in for ExoPlayer 1's com.google.android.exoplayer.upstream.DefaultAllocator (r1.5, not
 * served by any registry), written from pl.garrator.player.AudioPlayer: hands out buffer segments of
 * one size. ExtractorSampleSource gives its size to an ExoPlayer 2 DefaultAllocator.
 */
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator {

	private final int individualAllocationSize;

	public DefaultAllocator(int individualAllocationSize) {
		this.individualAllocationSize = individualAllocationSize;
	}

	public int getIndividualAllocationLength() {
		return individualAllocationSize;
	}
}
