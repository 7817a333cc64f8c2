/*
 * A frame that looks up its child video view by id once inflation finishes and exposes it to
 * callers. getVideoView returns null before inflation completes or when the layout has no child
 * with that id.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import pl.aldenex.R;
import pl.aldenex.views.widget.SASVideoViewWrapper;

public class RadioVideoAds extends FrameLayout
{
	private SASVideoViewWrapper videoView;

	public RadioVideoAds(Context context)
	{
		super(context);
	}

	public RadioVideoAds(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RadioVideoAds(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		videoView = (SASVideoViewWrapper) findViewById(R.id.videoView);
	}
	
	public SASVideoViewWrapper getVideoView()
	{
		return videoView;
	}
}
