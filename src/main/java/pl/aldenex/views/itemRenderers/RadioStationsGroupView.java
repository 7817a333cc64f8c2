/*
 * Shows a stations group: its name, its station count with the counted word in its plural form,
 * and an image loaded at the view's width. Loading the image waits until the image has a width.
 * loadImage sets _loadImage when the width is at most 1, and onLayout tries again. onMeasure makes
 * the image at least as tall as it is wide. Detaching the view clears it.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

public class RadioStationsGroupView extends LinearLayout implements StationsGroupView
{
	/**
	 * Set when the image had no usable width yet; onLayout calls loadImage again while it is true.
	 */
	private boolean _loadImage;
	private StationsGroup _stationsGroup;
	private ImageView _image;
	private TextView _topText;
	private TextView _bottomText;

	public RadioStationsGroupView(Context context)
	{
		super(context);
	}

	public RadioStationsGroupView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RadioStationsGroupView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		if(!isInEditMode())
		{
			_image = (ImageView)findViewById(R.id.image);
			_topText = (TextView)findViewById(R.id.topText);
			_bottomText = (TextView)findViewById(R.id.bottomText);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		// Because _stationsGroup becomes null, setting the same group after reattaching loads it
		// again.
		clear();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);

		if(_loadImage)
			loadImage();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Raises the image height to its measured width and measures again. For example, a width
		// of 200 with a height of 150 becomes 200. The height is only ever raised.
		if(_image != null && _image.getMeasuredWidth() > _image.getLayoutParams().height)
		{
			_image.getLayoutParams().height = _image.getMeasuredWidth();
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void setStationsGroup(StationsGroup stationsGroup)
	{
		if(_stationsGroup != stationsGroup)
		{
			clear();

			_stationsGroup = stationsGroup;
			if(_stationsGroup != null)
			{
				if(_topText != null)
					_topText.setText(_stationsGroup.name);
				_bottomText.setText(stationsGroup.stations.size() + " " + declineChannel(stationsGroup.stations.size()));

				_image.showLoadingIndicator();
				loadImage();
			}
		}
	}

	public StationsGroup getStationsGroup()
	{
		return _stationsGroup;
	}

	private void loadImage()
	{
		_loadImage = false;

		if(_stationsGroup != null)
		{
			String url;

			if(_image.getWidth() <= 1)
				_loadImage = true;
			else
			{
				url = _stationsGroup.imageUrl;
				// The width is used for both dimensions, so a square image is requested.
				url = ImageURLUtils.getImageURL(
						url,
						_image.getWidth(),
						_image.getWidth()
				);
				ImageLoader.getInstance().displayImage(url, _image);
			}
		}
	}

	// Polish plural form of "channel" for the given count
	private String declineChannel(int count)
	{
		int modResult = count % 100;
		String word = "kana\u0142";

		if(count == 1) return word;
		if(modResult >= 10 && modResult <= 21) return word+"\u00f3w";
		if((modResult % 10) <= 1) return word+"\u00f3w";
		if((modResult % 10) > 0 && (modResult % 10) < 5) return word+"y";
		if((modResult % 10) >= 5 && (modResult % 10) <= 9) return word+"\u00f3w";

		return word;
	}

	protected void clear()
	{
		ImageLoader.getInstance().cancelDisplayTask(_image);
		_image.setImageBitmap(null);

		_loadImage = false;

		_stationsGroup = null;
	}
}
