/*
 * A scrolling artist page with a square image, the artist's name and a description area that gives
 * way to a ContentPreloader while no description is set. setArtist resets the view through clear,
 * then asks for an image sized to the image view's width. If layout has not yet given the image a
 * width, loadImage sets _loadImage and onLayout retries. onMeasure keeps the image height equal to
 * its width, and detaching from the window clears the view.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;
import pl.aldenex.views.widget.ScrollView;

public class Artist extends ScrollView
{
	private ContentPreloader	_preloader;
	private pl.aldenex.model.Artist		_artist;
	private ImageView			_image;
	private boolean				_loadImage;
	private TextView			_topText;
	private TextView			_descriptionText;

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// In the layout editor the child lookups are skipped, so the fields stay null, which is
		// why onMeasure checks _image.
		if ( isInEditMode() )
			return;

		_preloader = (ContentPreloader) findViewById( R.id.preloader );
		_image = (ImageView) findViewById( R.id.image );
		_topText = (TextView) findViewById( R.id.topText );
		_descriptionText = (TextView) findViewById( R.id.contentText );
	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
	{
		super.onMeasure( widthMeasureSpec, heightMeasureSpec );

		// The second measure pass applies the changed height. For example, width 480 with height
		// 200 becomes 480, and the next pass finds the two equal and stops.
		if ( _image != null && _image.getMeasuredWidth() > 0 && _image.getLayoutParams().height != _image.getMeasuredWidth() )
		{
			_image.getLayoutParams().height = _image.getMeasuredWidth();
			super.onMeasure( widthMeasureSpec, heightMeasureSpec );
		}
	}

	public Artist( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
	}

	public Artist( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	public Artist( Context context )
	{
		super( context );
	}

	@Override
	protected void onLayout( boolean changed, int l, int t, int r, int b )
	{
		super.onLayout( changed, l, t, r, b );

		if ( _loadImage )
			loadImage();
	}

	public void setArtist( pl.aldenex.model.Artist artist )
	{
		// Passing the same artist again does nothing, not even a description refresh. Passing null
		// clears the view and shows the loading preloader.
		if ( _artist != artist )
		{
			clear();

			_artist = artist;

			if ( _artist != null )
			{
				_image.showLoadingIndicator();
				loadImage();

				_topText.setText( _artist.name );
			}

			updateDescription();
		}
	}

	public pl.aldenex.model.Artist getArtist()
	{
		return _artist;
	}

	private void loadImage()
	{
		_loadImage = false;

		if ( _artist != null )
		{
			// Not laid out yet; retry from onLayout
			if ( _image.getWidth() <= 1 )
				_loadImage = true;
			else
			{
				// The image is made square and requested at width×width pixels, for example
				// 480×480.
				ViewGroup.LayoutParams params = _image.getLayoutParams();
				params.height = _image.getWidth();
				_image.setLayoutParams( params );

				String url = _artist.imageUrl;
				url = ImageURLUtils.getImageURL( url, _image.getWidth(), _image.getWidth() );

				ImageLoader.getInstance().displayImage( url, _image );
			}
		}
	}

	public void updateDescription()
	{
		// A null or empty description counts as not yet loaded and shows the spinner with a
		// loading message. setDescriptionUnavailable shows a final message instead.
		if ( _artist != null && _artist.description != null && _artist.description.equals( "" ) == false )
		{
			_descriptionText.setVisibility( VISIBLE );
			_descriptionText.setText( _artist.description );

			_preloader.setVisibility( View.GONE );
			requestLayout();
		}
		else
		{
			_descriptionText.setVisibility( View.GONE );

			_preloader.setVisibility( View.VISIBLE );
			_preloader.showPreloader( getResources().getString( R.string.RemoteContent_loading ) );
		}
	}

	public void setDescriptionUnavailable()
	{
		_descriptionText.setVisibility( View.GONE );

		_preloader.setVisibility( View.VISIBLE );
		_preloader.showMessage( getResources().getString( R.string.ArtistInfo_infoUnavailable ) );
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		clear();
	}

	public void clear()
	{
		ImageLoader.getInstance().cancelDisplayTask( _image );
		_image.setImageBitmap( null );
		_loadImage = false;

		_topText.setText( "" );
		_descriptionText.setText( "" );

		_artist = null;
	}
}
