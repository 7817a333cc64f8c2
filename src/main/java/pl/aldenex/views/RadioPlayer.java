/*
 * A player view that shows a station's cover image sized to fit its container, with a blurred and
 * darkened copy behind it and an options dialog opened by tapping the cover. The image size is
 * computed on the first layout. Until then setImage only stores the URL, and onLayout starts the
 * load once the size is known. Loads report to imageLoadingHandler: on success it removes the
 * preloader and starts the blur for the background; on failure it loads the station's cover URL.
 * Choices in the dialog are passed on through Signals for the host to act on.
 */
package pl.aldenex.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.model.Artist;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Song;
import pl.aldenex.utils.BitmapBlur;
import pl.aldenex.utils.DialogAutoClose;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;
import pl.aldenex.utils.SongUtils;

public class RadioPlayer extends RelativeLayout
{
	/**
	 * Its coverURL is the fallback image, and its playlist's current song drives the options
	 * dialog.
	 */
	private RadioStation _station;

	private View _imageContainer;
	private ImageView _image;
	private ImageView _backgroundImage;
	private View _preloader;

	private Signal<RadioStation> _onShowPlaylistClicked = new Signal<RadioStation>();
	private Signal<RadioStation> _onShowScheduleClicked = new Signal<RadioStation>();
	private Signal<List<Artist>> _onShowArtistInfoClicked = new Signal<List<Artist>>();
	private Signal<Song> _onShowSongInfoClicked = new Signal<Song>();
	private Signal<Song> _onAddSongToFavouritesClicked = new Signal<Song>();
	private Signal<Song> _onRemoveSongFromFavouritesClicked = new Signal<Song>();
	private Signal<Void> _onCoverClicked = new Signal<Void>();

	/**
	 * Stays 0 until the first layout. updateImage does nothing while it is 0, and onLayout
	 * recomputes only while it is 0, so the size is computed once.
	 */
	private int _imageSize = 0;
	private String _imageUrl;
	private String _fallbackImageUrl;
	private AlertDialog _coverDialog;

	/**
	 * Static, so it is rebuilt on each inflate and shared by every instance.
	 */
	private static DisplayImageOptions _imageLoaderOptions;
	private BitmapBlur _bitmapBlur;
	/**
	 * Only the most recent blur request may deliver its result; an older one is cancelled first.
	 */
	private BitmapBlurListener _bitmapBlurListener;

	protected ImageLoadingListener imageLoadingHandler = new SimpleImageLoadingListener() {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// The preloader is removed on the first successful load and nulled, so later loads
			// skip this step.
			if (_preloader != null) {
				((ViewGroup) _preloader.getParent()).removeView(_preloader);
				_preloader = null;
			}

			updateBackgroundImage(loadedImage);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			super.onLoadingFailed(imageUri, view, failReason);

			// The fallback is tried only when the URL that failed is not the fallback itself, so a
			// failed fallback ends the chain instead of retrying it.
			if (_fallbackImageUrl != null && (imageUri == null || !imageUri.equals(ImageURLUtils.getImageURL(_fallbackImageUrl, _imageSize, _imageSize)))) {
				ImageLoader.getInstance().displayImage(
					ImageURLUtils.getImageURL(_fallbackImageUrl, _imageSize, _imageSize),
					_image,
					_imageLoaderOptions,
					imageLoadingHandler
				);
			}
		}
	};

	public RadioPlayer(Context context) {
		super(context);
	}

	public RadioPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RadioPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		if (isInEditMode())
			return;

		_imageContainer = findViewById(R.id.imageContainer);
		_image = (ImageView) findViewById(R.id.image);
		_backgroundImage = (ImageView) findViewById(R.id.backgroundImage);
		_preloader = findViewById(R.id.preloader);

		// Cached on disk and faded in over 1000 ms; the previous image stays visible while a new
		// one loads.
		_imageLoaderOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE)
				.resetViewBeforeLoading(false)
				.displayer(new FadeInBitmapDisplayer(1000))
				.build();

		_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is shown before the cover-click signal is dispatched.
				showOptionsDialog();
				_onCoverClicked.dispatch();
			}
		});

		// ColorMatrix rows scale each of R, G and B to 0.6 and add -5, leaving alpha unchanged; a
		// channel value of 200 becomes 200*0.6-5 = 115.
		ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter
		(
			new float[]
			{
				0.6f, 0,    0,    0,  -5,
				0,    0.6f, 0,    0,  -5,
				0,    0,    0.6f, 0,  -5,
				0,    0,    0,    1,  0
			}
		);

		_backgroundImage.setColorFilter(colorFilter);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (_imageSize == 0) {
			updateImageSize();

			// Either URL is enough to start a load, because a failed primary load moves on to the
			// fallback in imageLoadingHandler.
			if ((_imageUrl != null && !_imageUrl.equals("")) || (_fallbackImageUrl != null && !_fallbackImageUrl.equals("")))
				updateImage();
		}
	}

	protected void updateImageSize() {
		int imageContainerWidth = _imageContainer.getWidth();
		int imageContainerHeight = _imageContainer.getHeight();

		// The factors are stored as string resources; a value that is not numeric makes parseFloat
		// throw NumberFormatException.
		float hMarginFactor = Float.parseFloat(getResources().getString(R.string.RadioPlayer_horizontalMarginFactor));
		int hMarginMin = getResources().getDimensionPixelOffset(R.dimen.RadioPlayer_minHorizontalMargin);
		float vMarginFactor = Float.parseFloat(getResources().getString(R.string.RadioPlayer_verticalMarginFactor));
		int vMarginMin = getResources().getDimensionPixelOffset(R.dimen.RadioPlayer_minVerticalMargin);

		int imageMinSize = getResources().getDimensionPixelOffset(R.dimen.RadioPlayer_minImageSize);

		// The first pass applies proportional margins with imageMinSize as a floor. The second
		// pass caps the size by fixed minimum margins, which win over the floor. Example: a
		// 600x400 container, both factors 0.1, minimum size 100 and both minimum margins 20 give
		// min(480, 320) = 320, then min(320, 560) and min(320, 360), so the size is 320.
		float childWidth = Math.max(imageContainerWidth * (1f - hMarginFactor * 2), imageMinSize);
		float childHeight = Math.max(imageContainerHeight * (1f - vMarginFactor * 2), imageMinSize);
		float childSize = Math.min(childWidth, childHeight);

		childWidth = Math.min(childSize, imageContainerWidth - hMarginMin * 2);
		childHeight = Math.min(childSize, imageContainerHeight - vMarginMin * 2);
		childSize = Math.min(childWidth, childHeight);

		_imageSize = Math.round(childSize);

		ViewGroup.LayoutParams imageLp = _image.getLayoutParams();
		// The image is always square.
		imageLp.width = imageLp.height = _imageSize;

		_image.setLayoutParams(imageLp);
	}

	protected void updateImage() {
		if (_imageSize == 0)
			return;

		ImageLoader.getInstance().displayImage(
			ImageURLUtils.getImageURL(_imageUrl, _imageSize, _imageSize),
			_image,
			_imageLoaderOptions,
			imageLoadingHandler
		);
	}

	protected void updateBackgroundImage(Bitmap image) {
		// Cancelling drops the earlier blur's result even if it finishes after this new request.
		if (_bitmapBlurListener != null) {
			_bitmapBlurListener.cancel();
			_bitmapBlurListener = null;
		}

		_bitmapBlurListener = new BitmapBlurListener() {
			@Override
			public void onComplete(Bitmap blurredBitmap) {
				_backgroundImage.setImageBitmap(blurredBitmap);
			}
		};

		_bitmapBlur = new BitmapBlur(getContext());
		// The blurred output is sized to the whole player view, not to the cover.
		_bitmapBlur.blur(image, 80, getWidth(), getHeight(), _bitmapBlurListener);
	}

	public void setStation(RadioStation station) {
		if (station != null)
			_fallbackImageUrl = station.coverURL;
		else
			_fallbackImageUrl = null;
		_station = station;
	}

	public void setImage(String url) {
		// A request for the same reference, both null included, or an equal string does not
		// reload.
		if (_imageUrl == url || (_imageUrl != null && _imageUrl.equals(url)))
			return;
		
		_imageUrl = url;
		// Before the first layout this returns at once, since _imageSize is 0; onLayout loads the
		// image later.
		updateImage();
	}

	private void showOptionsDialog() {
		if(_station == null)
		{
			return;
		}

		// With no station or no current song, no dialog opens.
		final Song song = (Song) _station.playlist.current.getValue();
		if(song == null)
		{
			return;
		}

		final boolean ifUserFavourite = SongUtils.isUserFavourite(song);

		// The order of these items must match the which indices handled in the click listener
		// below.
		TextWithIcon[] items = {
			new TextWithIcon(
			ifUserFavourite
			? "Usuń z Ulubionych"
			: "Dodaj do Ulubionych",

			ifUserFavourite
			? R.drawable.delete_big_icon
			: R.drawable.favorite_big_icon
			),
			new TextWithIcon("Tekst utworu", R.drawable.text_big_icon),
			new TextWithIcon("Informacje o artyście", R.drawable.star_big_icon),
			new TextWithIcon("Playlista", R.drawable.playlist_big_icon),
		};

		ListAdapter adapter = new ArrayAdapter<TextWithIcon>(
				getContext(),
				android.R.layout.select_dialog_item,
				android.R.id.text1,
				items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);

				TextView tv = (TextView)v.findViewById(android.R.id.text1);
				TextWithIcon item = getItem(position);

				tv.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);

				// Converts 12 dp to pixels; at density 2 this is 24 px between icon and text.
				int dp = (int) (12 * getResources().getDisplayMetrics().density);
				tv.setCompoundDrawablePadding(dp);

				return v;
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 0 - Dodaj/Usuń z Ulubionych
				// 1 - Tekst utworu
				// 2 - Informacje o artyście
				// 3 - Playlista

				if(which == 0) {
					if(ifUserFavourite) {
						_onRemoveSongFromFavouritesClicked.dispatch(song);
					} else {
						_onAddSongToFavouritesClicked.dispatch(song);
					}
				} else if(which == 1) {
					_onShowSongInfoClicked.dispatch(song);
				} else if(which == 2) {
					_onShowArtistInfoClicked.dispatch(song.artists);
				} else if(which == 3) {
					_onShowPlaylistClicked.dispatch(_station);
				}
			}
		});

		// Kept so onDetachedFromWindow can cancel it if the view leaves the window while it is
		// open.
		_coverDialog = builder.create();
		_coverDialog.setCanceledOnTouchOutside(true);
		_coverDialog.show();

		DialogAutoClose.cancelOnActivityPause(_coverDialog);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (_coverDialog != null) {
			_coverDialog.cancel();
			_coverDialog = null;
		}
	}

	public Signal<RadioStation> getOnShowPlaylistClicked() {
		return _onShowPlaylistClicked;
	}

	public Signal<RadioStation> getOnShowScheduleClicked() {
		return _onShowScheduleClicked;
	}

	public Signal<List<Artist>> getOnShowArtistInfoClicked() {
		return _onShowArtistInfoClicked;
	}

	public Signal<Song> getOnShowSongInfoClicked() {
		return _onShowSongInfoClicked;
	}

	public Signal<Song> getOnAddSongToFavouritesClicked() {
		return _onAddSongToFavouritesClicked;
	}

	public Signal<Song> getOnRemoveSongFromFavouritesClicked() {
		return _onRemoveSongFromFavouritesClicked;
	}

	public Signal<Void> getOnCoverClicked() {
		return _onCoverClicked;
	}

	/**
	 * Wraps the blur callback so results that arrive after cancel() are dropped.
	 */
	private static abstract class BitmapBlurListener implements BitmapBlur.OnBlurFinishedListener {
		private boolean _isCancelled = false;

		public void cancel() {
			_isCancelled = true;
		}

		@Override
		public void onBlurFinished(Bitmap blurredBitmap) {
			if (!_isCancelled) {
				onComplete(blurredBitmap);
			}
		}

		public abstract void onComplete(Bitmap blurredBitmap);
	}

	/**
	 * ArrayAdapter's default rendering uses toString, so text becomes the label and getView adds
	 * the icon.
	 */
	private static class TextWithIcon {
		public String text;
		public int icon;

		public TextWithIcon(String text, int icon) {
			this.text = text;
			this.icon = icon;
		}

		@Override
		public String toString() {
			return this.text;
		}
	}
}
