/*
 * Shows one BlogEntry as a list row: the name of the first element of djs, the entry name, the
 * publication time and date, and an image from that same first element. onFinishInflate binds the
 * child views and the Europe/Warsaw formats, and setEntry and setState write to them, so it must
 * run before either is called. Both fill the row through updateText and updateImage. clear drops
 * the image and the entry before a refill and when the view leaves its window. getState captures
 * the entry and an already loaded bitmap so that setState can restore a row without reloading.
 */
package pl.beldaro.views.itemRenderers;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.TimeZone;

import gartevo.widget.ImageView;

import pl.beldaro.lib.R;
import pl.beldaro.model.BlogEntry;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

public class BlogEntryView extends RelativeLayout
{
	//-------------------------------------
	//  Inner classes
	//-------------------------------------
	
	public static class BlogEntryViewState
	{
		/**
		 * Filled by getState; image stays null when no usable bitmap was loaded, which makes
		 * setState start a fresh load instead.
		 */
		BlogEntry entry;
		Drawable image;
	}
	
	//-------------------------------------
    //  Fields
    //-------------------------------------
	
	private BlogEntry _entry;
	private ImageView _image;
	private TextView _topText;
	private TextView _bottomText;
	private TextView _dateText;
	private DateFormat _dateFormat;
	private DateFormat _timeFormat;
	
	//-------------------------------------
    //  Lifecycle
    //-------------------------------------
	
	public BlogEntryView(Context context)
	{
		super(context);
	}

	public BlogEntryView(Context context,
						 AttributeSet attrs)
	{
		super(context, attrs);
	}

	public BlogEntryView(Context context,
						 AttributeSet attrs,
						 int defStyle)
	{
		super( context, attrs, defStyle );
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if( !isInEditMode() )
		{
			_image = (ImageView)findViewById( R.id.image );
			_topText = (TextView)findViewById( R.id.topText );
			_bottomText = (TextView)findViewById( R.id.bottomText );
			_dateText = (TextView)findViewById( R.id.dateText );
			
			_dateFormat = DateFormat.getDateInstance( DateFormat.SHORT );
			_dateFormat.setTimeZone( TimeZone.getTimeZone("Europe/Warsaw") );
			
			_timeFormat = DateFormat.getTimeInstance( DateFormat.SHORT );
			_timeFormat.setTimeZone( TimeZone.getTimeZone("Europe/Warsaw") );
		}
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Because _entry becomes null here, a later setEntry with the same object fails the
		// equality shortcuts below and fully redraws the row.
		clear();
	}
	
	//-------------------------------------
    //  Public methods
    //-------------------------------------
	
	public void setEntry( BlogEntry entry )
	{
		// With the same reference nothing happens. With a different entry that equals(entry, true)
		// accepts, only the stored reference is swapped, so the shown text and loaded image stay
		// on screen. Anything else, including the first entry after clear, rebuilds the row.
		if( _entry != entry )
		{
			if( _entry == null || !_entry.equals(entry, true) )
			{
				clear();
				
				_entry = entry;
				updateText();
				updateImage();
			}
			else
			{
				_entry = entry;
				//Replace all data without updating view.
			}
		}
	}
	
	public BlogEntry getEntry()
	{
		return _entry;
	}

	//-------------------------------------
    //  Private methods
    //-------------------------------------
	
	private void updateText()
	{
		// Each field falls back to an empty string when the entry or value is missing; the date
		// line is the short time, two spaces, then the short date, both in Europe/Warsaw.
		_topText.setText( _entry != null && _entry.djs != null && _entry.djs.size() > 0 && _entry.djs.get(0).name != null ? _entry.djs.get(0).name : "" );
		_bottomText.setText( _entry != null && _entry.name != null ? _entry.name : "" );
		_dateText.setText( _entry != null ? _timeFormat.format( _entry.publicationDate.getTime() ) + "  " + _dateFormat.format( _entry.publicationDate.getTime() ) : "" );
	}
	
	private void updateImage()
	{
		// With no element in djs nothing is loaded, so the image stays blank as clear left it and
		// no loading indicator is shown.
		if (_entry != null && _entry.djs != null && _entry.djs.size() != 0) {

	        _image.showLoadingIndicator();
			
			String imageURL = _entry.djs.get(0).imageUrl;
            if (imageURL == null) {
                imageURL = getResources().getString( R.string.View_defaultImageURL );
            }
			
			if( imageURL != null )
			{
				imageURL = ImageURLUtils.getImageURL( 	imageURL, 
														Math.round( getResources().getDimensionPixelSize( R.dimen.BlogEntriesList_itemRenderer_imageSize )), 
														Math.round( getResources().getDimensionPixelSize( R.dimen.BlogEntriesList_itemRenderer_imageSize )));
				
				ImageLoader.getInstance().displayImage( imageURL, _image );
			}
		}
	}

	//-------------------------------------
    //  State
    //-------------------------------------
	
	public BlogEntryViewState getState()
	{
		// The entry is always captured. The drawable is kept only when it is a BitmapDrawable;
		// otherwise state.image stays null.
		BlogEntryViewState state = new BlogEntryViewState();
		
		if( _image.getDrawable() != null && _image.getDrawable() instanceof BitmapDrawable )
		{
			//Only keep a drawable whose bitmap still has a valid size.
			
			BitmapDrawable bd = (BitmapDrawable)_image.getDrawable();
			
			if( bd.getBitmap() != null && bd.getBitmap().getWidth() > 0 && bd.getBitmap().getHeight() > 0 )
			{
				state.image = _image.getDrawable();
			}
		}
		
		state.entry = _entry;
		
		return state;
	}
	
	public void setState(Object stateObject)
	{
		// Any object that is not a BlogEntryViewState, null included, leaves the row with no entry
		// and no image. clear does not touch the text views, so only updateText rewrites them.
		clear();
		
		if( stateObject instanceof BlogEntryViewState )
		{
			BlogEntryViewState state = (BlogEntryViewState)stateObject;
			
			_entry = state.entry;
			updateText();
			
			if( state.image != null )
			{
				_image.setImageDrawable( state.image );
			}
			else
			{
				updateImage();
			}
		}
	}
	
	//-------------------------------------
    //  Public methods
    //-------------------------------------
	
	public void clear()
	{
		// Called before every refill and on detach, so a reused row does not keep the previous
		// entry's image.
		ImageLoader.getInstance().cancelDisplayTask(_image);
		_image.setImageBitmap(null);
		
		_entry = null;
	}
}
