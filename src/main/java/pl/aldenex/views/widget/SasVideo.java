/*
 * Video widget that uses the `SASVideoViewWrapper` found in its layout and an ad-library media
 * controller. Setting a stream also passes the stream URL and alias to the wrapper, which builds
 * the ad configuration before loading.
 */
package pl.aldenex.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

import com.smartadserver.android.videolibrary.SASMediaController;

import pl.aldenex.R;
import pl.aldenex.model.Stream;

public class SasVideo extends 
	Video<SASVideoViewWrapper> 
{
	public SasVideo(Context context) {
		super(context);
	}

	public SasVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SasVideo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}



	@Override
	protected SASVideoViewWrapper createVideoView() {
		// `findViewById` returns null if the layout has no `videoView` id, and the cast throws if
		// that view is of another type.
		return (SASVideoViewWrapper) findViewById(R.id.videoView);
	}

	@Override
	protected MediaController createMediaController() {
		return new SASMediaController(getContext());
	}


	@Override
	public void setStream(Stream stream, String alias)
	{
		super.setStream(stream, alias);
		getVideoView().setVideoPath(stream.url, alias);
	}

}
