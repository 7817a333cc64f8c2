/*
 * Wraps the Universal Image Loader so that every network fetch and every finished display is
 * reported as a NetworkResponse on a signal the app supplies. The configuration builder handed out
 * by getConfigurationBuilder installs the inner ImageDownloader unless the caller picks another
 * one. That downloader follows redirects, records each URI it actually fetches in a shared list
 * and dispatches failures itself. displayImage wraps the caller's listener so that completion can
 * check that list and report whether the image came from the network or not.
 * setOnNetworkResponseSignal must be called before any load, because both paths dispatch on that
 * signal without a null check.
 */
package pl.aldenex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import gartevo.signals.Signal;

import pl.aldenex.boot.NetworkResponse;

public class ImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {
	
	/**
	 * Declared volatile so the double-checked locking in getInstance never hands out a partly
	 * built loader; only the first caller creates it, inside the class lock.
	 */
	private static volatile ImageLoader instance;
	/**
	 * Holds the URIs currently being downloaded from the network, and is shared by all instances
	 * and loader threads, hence the synchronized list. A URI fetched twice at once appears twice,
	 * and each completion, failure or cancel callback removes one occurrence.
	 */
	private static List<String> currentLoadings = Collections.synchronizedList(new ArrayList<String>());
	private Signal<NetworkResponse> onNetworkResponse;
	
	public static ImageLoader getInstance() {
		if( instance == null ) {
			synchronized (ImageLoader.class) {
				if( instance == null ) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}
	
	public void setOnNetworkResponseSignal(Signal<NetworkResponse> signal) {
		onNetworkResponse = signal;
	}
	
	@Override
	public void displayImage(String uri, ImageView imageView,
			DisplayImageOptions options, ImageLoadingListener listener) {
		// The wrapper is created even for a null listener, so completion reporting and cleanup of
		// currentLoadings happen for every display call.
		super.displayImage(uri, imageView, options, new ImageLoadingListenerWrapper(listener));
	}

	public DisplayImageOptions.Builder getDisplayOptionsBuilder() {
		return new DisplayImageOptions.Builder();
	}
	
	public com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder getConfigurationBuilder(Context context) {
		return new ConfigurationBuilder(context);
	}
	
	/**
	 * Remembers whether a downloader was set explicitly, so build() can supply this class's
	 * ImageDownloader only when none was chosen; a downloader set by the caller bypasses all
	 * network reporting.
	 */
	private class ConfigurationBuilder extends com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder {
		private Context context;
		private com.nostra13.universalimageloader.core.download.ImageDownloader imageDownloader;
		
		public ConfigurationBuilder(Context context) {
			super(context);
			this.context = context;
		}
		
		@Override
		public com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder imageDownloader(
				com.nostra13.universalimageloader.core.download.ImageDownloader imageDownloader) {
			this.imageDownloader = imageDownloader;
			return super.imageDownloader(imageDownloader);
		}
		
		@Override
		public com.nostra13.universalimageloader.core.ImageLoaderConfiguration build() {
			if (imageDownloader == null) {
				imageDownloader( new ImageDownloader(context) );
			}
			return super.build();
		}
	}
	
	/**
	 * Inner, non-static class, so it dispatches on the onNetworkResponse signal of the ImageLoader
	 * that created it.
	 */
	public class ImageDownloader extends BaseImageDownloader implements com.nostra13.universalimageloader.core.download.ImageDownloader {
		
		public ImageDownloader(Context context) {
			super(context);
		}

		@Override
		protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
			HttpURLConnection conn = createConnection(imageUri);
			currentLoadings.add(imageUri);
	
			// Follows at most five 3xx redirects by hand, opening a new connection to each
			// Location header; if the sixth response is still a redirect, that connection is used
			// as it stands.
			int redirectCount = 0;
			try {
				while (conn.getResponseCode() / 100 == 3 && redirectCount < 5) {
					String location = conn.getHeaderField("Location");
					conn.disconnect();
					conn = createConnection(location);
					redirectCount++;
				}
			} catch (IOException e) {
				// An I/O error while reading response codes during redirects is reported with the
				// fixed code 110 before being rethrown to the library.
				onNetworkResponse.dispatch(new NetworkResponse(false, 110, imageUri));
				throw e;
			}
			
	        try {
	                InputStream imageStream = new BufferedInputStream(conn.getInputStream(), 32768);
	                return imageStream;
	        } catch (IOException e) {
	                // When opening the body fails, the last HTTP status code is reported instead.
	                onNetworkResponse.dispatch(new NetworkResponse(false, conn.getResponseCode(), imageUri));
	                throw e;
	        }
		}
	}

	protected class ImageLoadingListenerWrapper implements ImageLoadingListener {

		private ImageLoadingListener listener;
		
		public ImageLoadingListenerWrapper(ImageLoadingListener listener) {
			this.listener = listener;
		}
		
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			if( listener != null ) {
				listener.onLoadingStarted(imageUri, view);
			}
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A URI missing from currentLoadings was never passed through getStreamFromNetwork
			// during this load, so the image is reported with -5 as not downloaded; a network
			// fetch is reported with 0.
			boolean fromCache = currentLoadings.indexOf(imageUri) == -1;
			
			currentLoadings.remove(imageUri);
			if( listener != null ) {
				listener.onLoadingComplete(imageUri, view, loadedImage);
			}
			onNetworkResponse.dispatch(new NetworkResponse(true, fromCache ? -5 : 0, imageUri));
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			currentLoadings.remove(imageUri);
			if( listener != null ) {
				listener.onLoadingFailed(imageUri, view, failReason);
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			currentLoadings.remove(imageUri);
			if( listener != null ) {
				listener.onLoadingCancelled(imageUri, view);
			}		
		}
	}
}
