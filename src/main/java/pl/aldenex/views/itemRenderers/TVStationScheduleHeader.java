/*
 * Header showing a station image above day labels for a schedule. setImageUrl starts a
 * square-sized image load that retries on the handler until the image view has a width. A
 * preloader appears only if the load takes over 150 ms. setCurrentDay writes "today", "tomorrow"
 * or a weekday name, plus a Polish date. Tapping the date text dispatches the day signal.
 * init(handler) must run before setImageUrl, and clear() resets the header for reuse.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import gartevo.signals.Signal;

import org.apache.commons.lang3.text.WordUtils;
import org.apache.commons.lang3.time.DateUtils;

import pl.aldenex.R;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

public class TVStationScheduleHeader extends LinearLayout {

	private ImageView _image;
	private TextView _topText;
	private TextView _bottomText;
	
	private Signal<Void> _onDayClicked = new Signal<Void>();

	private Handler _handler;
	private View _preloaderView;
	
	private String _imageUrl;
	/**
	 * Set only on successful completion and reset only by clear(). After one successful load,
	 * later URLs never show the preloader until clear().
	 */
	private boolean _imageLoaded;
	
	private static DisplayImageOptions _imageLoaderOptions;

	public TVStationScheduleHeader(Context context) {
		super(context);
		
	}
	
	public TVStationScheduleHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TVStationScheduleHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
        if(!this.isInEditMode()) {
			if(_imageLoaderOptions == null) {
		        _imageLoaderOptions = new DisplayImageOptions.Builder()
		        .cacheOnDisc(true)
		        .imageScaleType(ImageScaleType.NONE)
		        .displayer(new FadeInBitmapDisplayer(500))
		        .build();
			}
	        
			_image = (ImageView)findViewById(R.id.image);
			_topText = (TextView)findViewById(R.id.topText);
			_bottomText = (TextView)findViewById(R.id.bottomText);
			_bottomText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					_onDayClicked.dispatch();
				}
			});
			_preloaderView = findViewById(R.id.preloader);
			_preloaderView.setVisibility(GONE);
			
			// The no-op listener still makes the header clickable, so taps on it are consumed
			// here.
			OnClickListener onClickListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			};
			TVStationScheduleHeader.this.setOnClickListener(onClickListener);
        }
	}

	public void init(Handler handler) {
		_handler = handler;
	}
	
	public void setImageUrl(String url)
	{
		// The same URL is ignored. A null or empty URL is stored but loads nothing and keeps the
		// current image. clear() resets _imageUrl, so the same URL is loaded again after
		// clear().
		if(_imageUrl == null || !_imageUrl.equals(url)) {
			_imageUrl = url;
			if(_imageUrl != null && !_imageUrl.equals("")) {
				// The 150 ms delay keeps the preloader from flashing when the image arrives
				// quickly, for example from cache.
				_handler.postDelayed(showImageLoadingIndicator, 150);
				loadImage.run();
			}
		}
	}
	
	public void setCurrentDay(Calendar day, Calendar currentDate)
	{
		if(day == null) {
			_topText.setText("");
			_bottomText.setText("");
			return;
		}
		// Example: with currentDate on Monday, a Tuesday day shows the tomorrow string. With no
		// currentDate, only the capitalized weekday in the default locale is shown.
		if(currentDate != null) {
			Calendar tomorrowDate = (Calendar)currentDate.clone();
			tomorrowDate.add(Calendar.DATE, 1);
			if(DateUtils.isSameDay(day, currentDate)) {
				_topText.setText(getResources().getString(R.string.Day_today));
			} else if(DateUtils.isSameDay(day, tomorrowDate)) {
				_topText.setText(getResources().getString(R.string.Day_tomorrow));
			} else {
				_topText.setText(WordUtils.capitalize(day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())));
			}
		} else {
			_topText.setText(WordUtils.capitalize(day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())));

		}
		// The date line always uses Polish month names and the Europe/Warsaw time zone, whatever
		// the device locale.
		DateFormat dateFormat = new SimpleDateFormat("d MMMM", new Locale("pl"));
		dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));
		_bottomText.setText(dateFormat.format(day.getTimeInMillis()));
	}

	
	private Runnable showImageLoadingIndicator = new Runnable() {
		@Override
		public void run() {
			if (!_imageLoaded)
				_preloaderView.setVisibility(View.VISIBLE);
		}
	};
	
	private Runnable loadImage = new Runnable() {
		@Override
		public void run() {
			// A width of 1 or less means the view is not laid out yet, so the same runnable is
			// re-posted and retries on each handler pass until a width exists.
			if(_image.getWidth() <= 1) {
				_handler.post(loadImage);
			} else {
				ViewGroup.LayoutParams params = _image.getLayoutParams();
				// The height is set equal to the width to make the image square, and the same
				// width minus padding sizes the requested URL.
				params.height = _image.getWidth();
				_image.setLayoutParams(params);
				String imageUrl = _imageUrl;
				imageUrl = ImageURLUtils.getImageURL(imageUrl, _image.getWidth()-_image.getPaddingLeft()-_image.getPaddingRight(), _image.getWidth()-_image.getPaddingTop()-_image.getPaddingBottom());
				ImageLoader.getInstance().displayImage(imageUrl, _image, _imageLoaderOptions, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri,
							View view, Bitmap loadedImage) {
						// Completion or failure hides the preloader.
						_imageLoaded = true;
						_handler.removeCallbacks(showImageLoadingIndicator);
						_preloaderView.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingFailed(String imageUri,
							View view, FailReason failReason) {
						// A failure hides the preloader but leaves _imageLoaded false.
						_handler.removeCallbacks(showImageLoadingIndicator);
						_preloaderView.setVisibility(View.GONE);
					}
				});
			}
		};
	};

	public Signal<Void> getOnDayClicked() {
		return _onDayClicked;
	}
	
	/**
	 * Cancels the load, both pending runnables and the loaded flag. It also nulls _imageUrl, so
	 * the next setImageUrl loads even the same URL.
	 */
	public void clear() {
		ImageLoader.getInstance().cancelDisplayTask(_image);
		
		_handler.removeCallbacks(showImageLoadingIndicator);
		_handler.removeCallbacks(loadImage);
		_image.setImageBitmap(null);
		_preloaderView.setVisibility(GONE);
		_imageLoaded = false;
		_imageUrl = null;
	}
}
