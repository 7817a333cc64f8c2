/*
 * Stand-in for ExoPlayer 1's com.google.android.exoplayer.upstream.DefaultHttpDataSource (r1.5, not
 * served by any registry), written from pl.garrator.player.AudioPlayer: reads media over HTTP(S)
 * with the given user agent, content type check (none when null), timeouts and redirect rule. It
 * makes ExoPlayer 2 DefaultHttpDataSources so configured for the media source.
 */
package com.google.android.exoplayer.upstream;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.common.base.Predicate;

public final class DefaultHttpDataSource implements DataSource.Factory {

	private final com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory factory;

	public DefaultHttpDataSource(String userAgent, Predicate<String> contentTypePredicate, TransferListener listener,
			int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
		factory = new com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory()
				.setUserAgent(userAgent)
				.setContentTypePredicate(contentTypePredicate)
				.setTransferListener(listener)
				.setConnectTimeoutMs(connectTimeoutMillis)
				.setReadTimeoutMs(readTimeoutMillis)
				.setAllowCrossProtocolRedirects(allowCrossProtocolRedirects);
	}

	@Override
	public DataSource createDataSource() {
		return factory.createDataSource();
	}
}
