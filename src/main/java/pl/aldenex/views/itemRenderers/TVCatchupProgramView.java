/*
 * Renders one catch-up program row. setProgram clears the previous state, fills the name, genre,
 * duration and broadcast date texts, then starts an asynchronous load of the program's station
 * logo. The child views are looked up once in onFinishInflate, so setProgram and loadImage may
 * only be called after inflation. A single static set of image display options is shared by every
 * instance. The Handler passed to init is only stored.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

public class TVCatchupProgramView extends RelativeLayout {
	
	private TextView _nameText;
	private TextView _genreText;
	private TextView _timeText;
	private TextView _emissionDateText;
	private ImageView _image;
	
	/**
	 * Built by the first instance that finishes inflating and reused by all later ones; it fades
	 * loaded bitmaps in over 500 ms without scaling them and keeps them in the disk cache.
	 */
	private static DisplayImageOptions _imageLoaderOptions;
	
	protected Handler _handler;
	protected EPGProgram _program;
	
	public TVCatchupProgramView(Context context) {
		super(context);
	}
	
	public TVCatchupProgramView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TVCatchupProgramView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Skipped in the layout editor preview, so all the view fields stay null there.
		if (!isInEditMode()) {
			_nameText = (TextView) findViewById(R.id.name);
			_genreText = (TextView) findViewById(R.id.genre);
			_timeText = (TextView) findViewById(R.id.time);
			_emissionDateText = (TextView) findViewById(R.id.emissionDate);
			_image = (ImageView) findViewById(R.id.image);
			
			if (_imageLoaderOptions == null) {
				_imageLoaderOptions = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.NONE)
					.cacheOnDisc(true)
					.resetViewBeforeLoading(false)
					.displayer(new FadeInBitmapDisplayer(500))
					.build();
			}
		}
	}
	
	public void init(Handler handler) {
		_handler = handler;
	}
	
	public void setProgram(EPGProgram program) {
		clear();
		
		_program = program;
		
		if (_program != null) {
			_nameText.setText(_program.name != null ? _program.name : "");
			_genreText.setText(_program.genre != null ? _program.genre : "");
			// Duration is treated as seconds and rounded to whole minutes, e.g. 5430 gives 90.5,
			// which rounds to "91 min."; zero or negative shows nothing.
			_timeText.setText(_program.duration > 0 ? (int)Math.round(_program.duration / 60.0) + " min." : "");
			
			if (_program.beginTime != null) {
				// Day without a leading zero, two-digit month and four-digit year, always computed
				// in Warsaw time whatever the device time zone is.
				SimpleDateFormat s = new SimpleDateFormat("d.MM.yyyy", new Locale("pl"));
				s.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));
				_emissionDateText.setText(s.format(_program.beginTime.getTimeInMillis()));
			} else {
				_emissionDateText.setText("");
			}
			
			loadImage();
		}
	}
	
	public EPGProgram getProgram() {
		return _program;
	}
	
	protected void loadImage() {
		_image.showLoadingIndicator();
		
		if (_program == null || _program.station == null || _program.station.imageUrl == null || _program.station.imageUrl.equals("")) {
			return;
		}
		
		// Requests the image at the inner size of the view, the dimension minus padding on each
		// axis, e.g. a 100 px size with 8 px padding on both sides asks for 84 px.
		String url = ImageURLUtils.getImageURL(
			_program.station.imageUrl,
			Math.round(getResources().getDimensionPixelSize(R.dimen.TV_catchup_itemRenderer_imageSize)) - _image.getPaddingLeft() - _image.getPaddingRight(),
			Math.round(getResources().getDimensionPixelSize(R.dimen.TV_catchup_itemRenderer_imageSize)) - _image.getPaddingTop() - _image.getPaddingBottom());
		
		ImageLoader.getInstance().displayImage(url, _image, _imageLoaderOptions);
	}
	
	/**
	 * Cancels any pending load so a reused row does not later receive the previous program's logo,
	 * and empties the image before the new program is set.
	 */
	private void clear() {
		ImageLoader.getInstance().cancelDisplayTask(_image);
		_image.hideLoadingIndicator();
		_image.setImageBitmap(null);
		_program = null;
	}
}
