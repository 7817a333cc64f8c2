/*
 * A compact player bar with a square thumbnail, two lines of text, play and pause buttons and a
 * clickable info area. Each tap is passed on through its own signal. Owners set the image and
 * texts, switch buttons with setIsPlaying, and hide or show the bar. Thumbnails load through the
 * shared ImageLoader at a square size read from resources.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

public class PlayerBar extends RelativeLayout {

	/**
	 * Static, so it is shared by every bar and rebuilt each time one is inflated.
	 */
	private static DisplayImageOptions _imageLoaderOptions;
	
	private ImageView 	_image;
	private TextView	_topText;
	private TextView	_bottomText;
	private View 		_playButton;
	private View 		_pauseButton;
	
	private View		_currentlyPlayingInfo;
	
	private int _imageSize;
	
	private Signal<Void> _onPlayClicked = new Signal<Void>();
	private Signal<Void> _onPauseClicked = new Signal<Void>();
	private Signal<Void> _onClicked = new Signal<Void>();
	
	private String 		_imageUrl;
	

	public PlayerBar(Context context) {
		super(context);
	}

	public PlayerBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlayerBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();

		if (isInEditMode()) {
			return;
		}

		// Caches on disc, does no scaling and keeps the old image visible while the next one
		// loads.
		_imageLoaderOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE)
				.resetViewBeforeLoading(false)
				.build();

		_image = (ImageView) findViewById(R.id.image);
		_topText = (TextView) findViewById(R.id.topText);
		_bottomText = (TextView) findViewById(R.id.bottomText);
		
		_playButton = findViewById(R.id.buttonPlay);
		_playButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				_onPlayClicked.dispatch();
			}
		});
		
		_pauseButton = findViewById(R.id.buttonPause);
		_pauseButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				_onPauseClicked.dispatch();
			}
		});

		_currentlyPlayingInfo = findViewById(R.id.currentlyPlayingInfo);
		_currentlyPlayingInfo.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				_onClicked.dispatch();
			}
		});
		
		// Side length in pixels of the thumbnail requested from ImageURLUtils.
		_imageSize = getResources().getDimensionPixelSize(R.dimen.PlayerBar_imageSize);
	}

	public void setImageUrl(String url) {
		// The reference check also covers both values being null, and equals catches equal text in
		// a different String object, so the same URL never restarts a load.
		if(_imageUrl != url && (_imageUrl == null || !_imageUrl.equals(url))) {
			_imageUrl = url;
			
			if(url == null || url.equals("")) {
				// Null or empty only cancels a pending load; any image already shown stays.
				ImageLoader.getInstance().cancelDisplayTask(_image);
			} else {
				ImageLoader.getInstance().displayImage(ImageURLUtils.getImageURL(_imageUrl, _imageSize, _imageSize), _image, _imageLoaderOptions);
			}
		}
	}
	
	public void setImageResource(int resourceId) {
		// Cancelled first, so a load still in flight cannot later replace the resource image.
		ImageLoader.getInstance().cancelDisplayTask(_image);
		_image.setImageResource(resourceId);
	}

	public void setTopText(String text) {
		_topText.setText(text == null ? "" : text);
	}

	public void setBottomText(String text) {
		_bottomText.setText(text == null ? "" : text);
	}

	public void setIsPlaying(boolean value) {
		if(value) {
			// INVISIBLE keeps each button's space, so swapping play and pause does not shift the
			// layout.
			_playButton.setVisibility(View.INVISIBLE);
			_pauseButton.setVisibility(View.VISIBLE);
		} else {
			_playButton.setVisibility(View.VISIBLE);
			_pauseButton.setVisibility(View.INVISIBLE);
		}
	}
	
	public void hide() {
		if(getVisibility() != View.GONE) {
			setVisibility(View.GONE);
		}
	}

	public void show() {
		if(getVisibility() != View.VISIBLE) {
			setVisibility(View.VISIBLE);
			
			MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
			if(this.getVisibility() == View.GONE) {
				lp.bottomMargin = 0;
				setLayoutParams(lp);	
			}
		}
	}

	public void showWithAnim() {
		show();
	}
	
	/**
	 * Unlike View.isShown, only this view's own visibility is checked; its ancestors are ignored.
	 */
	public boolean isShown() {
		return getVisibility() == View.VISIBLE;
	}
	
	public Signal<Void> getOnPlayClicked() {
		return _onPlayClicked;
	}
	
	public Signal<Void> getOnPauseClicked() {
		return _onPauseClicked;
	}
	
	public Signal<Void> getOnClicked() {
		return _onClicked;
	}
}
