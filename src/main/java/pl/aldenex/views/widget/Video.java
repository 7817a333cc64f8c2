/*
 * Hosts a subclass-built video view and MediaController inside a FrameLayout, keeps the video view
 * at the stream's aspect ratio and shows an age-rating badge. onFinishInflate calls the two
 * factories, links the view to the controller and looks up the badge image. Each onLayout then
 * resizes the video view from the Stream last passed to setStream. fitSystemWindows adds margins
 * to the controller so that it clears the system window insets.
 */
package pl.aldenex.views.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import pl.aldenex.R;
import pl.aldenex.model.Stream;

/**
 * T must be both a View, so its layout params can be set, and an IVideoView, so it accepts a media
 * controller.
 */
public abstract class Video<T extends View & IVideoView> extends FrameLayout
{
    private MediaController mediaController;
	private T videoView;
    private ImageView contentRating;
	private Stream stream;

	public Video(Context context)
    {
        super(context);
    }

    public Video(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public Video(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

	public T getVideoView()
	{
		return videoView;
	}

    public MediaController getMediaController()
    {
        return mediaController;
    }

	public void setFullscreen(boolean fullscreen)
	{
	}

	/**
	 * Stores only the stream, which adjustVideoViewSize reads on the next layout pass.
	 */
	public void setStream(Stream stream, String streamId)
	{
		this.stream = stream;
	}

	public void setStream(Stream stream)
	{
		setStream(stream, null);
	}

	protected Stream getStream()
	{
		return this.stream;
	}

    @Override protected void onFinishInflate()
    {
        super.onFinishInflate();
		// The video view is created before the controller, and the controller is handed to it. The
		// contentRating lookup may return null, which setContentRating checks for.
		videoView = createVideoView();
        mediaController = createMediaController();
        ((IVideoView)videoView).setMediaController(mediaController);
        contentRating = (ImageView)findViewById(R.id.contentRating);
    }

	@Override protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// Before onFinishInflate no video view exists yet, so resizing is skipped.
		if (getVideoView() != null)
		{
			// Height is passed first, matching adjustVideoViewSize's parameter order.
			adjustVideoViewSize(bottom - top, right - left);
		}
	}

	/**
	 * Without a stream the view fills the container. With one, 1920x1080 and aspect 1.333 give
	 * screenAspect 1.777, which is larger, so width = round(1080 × 1.333) = 1440 and height is
	 * 1080. A 1080x1920 container with aspect 1.777 gives width 1080 and height round(1080 /
	 * 1.777) = 608.
	 */
	private void adjustVideoViewSize(int height, int width)
	{
		int videoViewWidth = width;
		int videoViewHeight = height;
		if (getStream() != null)
		{
			// Calculate current aspect ratio
			int aWidth = width;
			int aHeight = height;
			float screenAspect = (float) aWidth / (float) aHeight;
			float movieAspect = getStream().aspect;

			if (screenAspect > movieAspect)
			{
				// Horizontal margins
				videoViewWidth = Math.round((float) aHeight * movieAspect);
				videoViewHeight = aHeight;
			}
			else
			{
				// Vertical margins
				videoViewWidth = aWidth;
				videoViewHeight = Math.round((float) aWidth / movieAspect);
			}
		}
		// Changes the video view's existing layout params in place instead of assigning new ones.
		getVideoView().getLayoutParams().width = videoViewWidth;
		getVideoView().getLayoutParams().height = videoViewHeight;
	}

	protected abstract T createVideoView();

	protected abstract MediaController createMediaController();

	/**
	 * Only 0, 7, 12, 16 and 18 have badges. Any other value, for example 15, leaves -1 and clears
	 * the image. Nothing happens when the layout has no contentRating view.
	 */
	public void setContentRating(int contentRating)
    {
        if (this.contentRating != null)
        {
            int drawableResId = -1;
            switch (contentRating)
            {
                case 0:
                    drawableResId = R.drawable.content_rating_0_icon;
                    break;
                case 7:
                    drawableResId = R.drawable.content_rating_7_icon;
                    break;
                case 12:
                    drawableResId = R.drawable.content_rating_12_icon;
                    break;
                case 16:
                    drawableResId = R.drawable.content_rating_16_icon;
                    break;
                case 18:
                    drawableResId = R.drawable.content_rating_18_icon;
                    break;
            }

            // Resource ids are positive, so a value above 0 means a case matched rather than the
            // -1 default.
            if (drawableResId > 0)
            {
                this.contentRating.setImageResource(drawableResId);
            }
            else
            {
                this.contentRating.setImageDrawable(null);
            }
        }
    }

	@Override protected boolean fitSystemWindows(Rect insets)
	{
		// Before inflation there is no controller. After it, the controller's bottom and right
		// margins follow the insets, with its params assumed to be FrameLayout.LayoutParams.
		if (mediaController != null)
		{
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mediaController.getLayoutParams();
			params.bottomMargin = insets.bottom;
			params.rightMargin = insets.right;
		}
		return super.fitSystemWindows(insets);
	}
}
