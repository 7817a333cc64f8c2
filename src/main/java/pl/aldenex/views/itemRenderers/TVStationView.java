/*
 * Station tile showing a square logo with the station name under it. setStation loads the logo
 * sized to the image width. If the view has no width yet, the load is deferred to the next
 * onLayout. Detaching from the window clears the tile, so a reattached tile needs setStation
 * again.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import gartevo.data.ValueObject;
import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.Station;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

public class TVStationView extends LinearLayout implements StationView {

	private ImageView _image;
	private TextView _bottomText;
	private Station<?> _station;
	/**
	 * True while a logo load waits for a width; onLayout retries and loadImage resets it.
	 */
	private boolean _loadImage;

	public TVStationView(Context context) {
		super(context);
	}

	public TVStationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TVStationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
        if(!this.isInEditMode()) {
			_image = (ImageView)findViewById(R.id.image);
			_bottomText = (TextView)findViewById(R.id.bottomText);
        }
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		clear();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(_loadImage)
			loadImage();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// If the image height is not a positive size, it is set to the measured width and the view
		// is measured again to make the image square. This writes the layout params, so it happens
		// only once per view.
		if(_image != null && _image.getLayoutParams().height<=0 && _image.getMeasuredWidth() > 0) {
			_image.getLayoutParams().height = _image.getMeasuredWidth();
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	@Override
	public void init(ValueObject<Station<?>> currentStation) {
	}

	@Override
	public void setStation(Station<?> station) {
		// Identity check: passing the same object again neither clears nor reloads.
		if(_station != station) {
			clear();
			_station = station;
			
			if(_station != null) {
				if(_bottomText != null)
					_bottomText.setText(_station.name);
				_image.showLoadingIndicator();
	        	loadImage();
			}
		}
	}
	
	@Override
	public Station<?> getStation() {
		return _station;
	}
	
    private void loadImage() {
    	_loadImage = false;
    	if(_station != null) {
	    	// A width of 1 or less means no layout yet; onLayout calls back here once sized.
	    	if(_image.getWidth() <= 1) {
	    		_loadImage = true;
	    	} else {
				String imageUrl = _station.imageUrl;
		        imageUrl = ImageURLUtils.getImageURL(imageUrl, _image.getWidth()-_image.getPaddingLeft()-_image.getPaddingRight(), _image.getWidth()-_image.getPaddingTop()-_image.getPaddingBottom());
		        ImageLoader.getInstance().displayImage(imageUrl, _image);
	    	}
    	}
    }

	/**
	 * Also run on detach. _station becomes null, so a later setStation with the same object
	 * reloads.
	 */
	@Override
	public void clear() {		
		ImageLoader.getInstance().cancelDisplayTask(_image);
		_image.setImageBitmap(null);
		_loadImage = false;
		_station = null;
	}
}
