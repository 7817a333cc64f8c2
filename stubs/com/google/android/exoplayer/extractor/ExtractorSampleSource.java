/*
 * Stand-in for ExoPlayer 1's com.google.android.exoplayer.extractor.ExtractorSampleSource (r1.5, not
 * served by any registry), written from pl.garrator.player.AudioPlayer: media read from a URI
 * through a data source into allocator segments, up to requestedBufferSize bytes ahead. It becomes
 * ExoPlayer 2's ProgressiveMediaSource, whose default extractors find the format by sniffing
 * (MP3, AAC, Ogg, MP4, ...); the callers pass no extractors of their own.
 */
package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

public final class ExtractorSampleSource implements SampleSource {

	private final Uri uri;
	private final DefaultHttpDataSource dataSource;
	private final DefaultAllocator allocator;
	private final int requestedBufferSize;

	public ExtractorSampleSource(Uri uri, DefaultHttpDataSource dataSource, DefaultAllocator allocator,
			int requestedBufferSize, Extractor... extractors) {
		this.uri = uri;
		this.dataSource = dataSource;
		this.allocator = allocator;
		this.requestedBufferSize = requestedBufferSize;
	}

	@Override
	public MediaSource createMediaSource() {
		return new ProgressiveMediaSource.Factory(dataSource, new DefaultExtractorsFactory())
				.createMediaSource(MediaItem.fromUri(uri));
	}

	@Override
	public void buildLoadControl(DefaultLoadControl.Builder loadControl) {
		loadControl.setAllocator(new com.google.android.exoplayer2.upstream.DefaultAllocator(true, allocator.getIndividualAllocationLength()))
				.setTargetBufferBytes(requestedBufferSize);
	}
}
