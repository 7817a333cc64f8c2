/*
 * Shows one remote image for an item, with the inherited preloader showing until the image has
 * loaded. setItem compares the new item with the current one, cancels and blanks any earlier load,
 * then asks the shared ImageLoader for a URL sized to twice the screen size computed below. Only a
 * completed load switches to the content, so failure or cancellation leaves the preloader shown.
 * Detaching from the window also cancels and blanks the image.
 */
package pl.beldaro.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import pl.beldaro.lib.R;
import pl.aldenex.model.Item;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;
import pl.aldenex.views.RemoteContent;

public class SingleImageGallery extends RemoteContent {
	private ImageView imageView;
	private Item content;
	
	public SingleImageGallery(Context context) {
		super(context);
	}

	public SingleImageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SingleImageGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		imageView = (ImageView)findViewById(R.id.image);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		clear();
	}
	
	public void setItem(Item content) {
		// A null-safe comparison: the same item again, or null twice, does nothing.
		if(this.content == null ? content != null : !this.content.equals(content)) {
			this.content = content;
			clear();
			showPreloader();
			
			// A null item leaves the preloader up with no load started.
			String url = content == null ? null : ImageURLUtils.getImageURL(content.url, getScreenSizeMultiplied(2).x, getScreenSizeMultiplied(2).y);
			
			if(url != null) {
				ImageLoader.getInstance().displayImage(url, imageView, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {	
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						showContent();
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
			}
		}
	}

	@Override
	protected View getContentView() {
		return imageView;
	}
	
	private Point getScreenSizeMultiplied(int multiplier) {
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();

		// Takes the screen size in dp and doubles it with a fixed factor separate from multiplier.
		// Each side is then raised to at least the pixel size, and the other side is scaled to
		// keep the ratio. For example, 1080x1920 at density 3 gives 720x1280; the width is below
		// 1080, so the height becomes 1920 and the width 1080, and multiplier 2 gives 2160x3840.
		float width = displaymetrics.widthPixels / displaymetrics.density * 2;
	    float height = displaymetrics.heightPixels / displaymetrics.density * 2;
	    
	    if ( width < displaymetrics.widthPixels ) {
	    	height *= displaymetrics.widthPixels / width;
	    	width = displaymetrics.widthPixels;
	    }
	    
	    if ( height < displaymetrics.heightPixels ) {
	    	width *= displaymetrics.heightPixels / height;
	    	height = displaymetrics.heightPixels;
	    }

		return new Point(Math.round(multiplier * width), Math.round(multiplier * height));
	}
	
	private void clear() {
		imageView.setImageBitmap(null);
		ImageLoader.getInstance().cancelDisplayTask(imageView);
	}
}
