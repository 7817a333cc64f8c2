/*
 * Stand-in for ExoPlayer 1's com.google.android.exoplayer.extractor.Extractor (r1.5, not served by
 * any registry), written from pl.garrator.player.AudioPlayer, which names the type only to pass an
 * empty array of them to ExtractorSampleSource (meaning: find the container format by sniffing).
 */
package com.google.android.exoplayer.extractor;

public interface Extractor {
}
