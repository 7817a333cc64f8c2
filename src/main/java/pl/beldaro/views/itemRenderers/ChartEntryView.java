/*
 * Shows one ChartEntry as a horizontally scrolling row. The first part holds position, artists,
 * song name, a balance icon and an image; scrolling right reveals buttons for listening, voting
 * and favourites. Drag scrolling is turned off: a click on the row jumps between the two scroll
 * ends and flips the arrow icon. Each option button dispatches its Signal with the current song or
 * entry. onMeasure widens the item and options areas to the row width minus the arrow, and the row
 * stays invisible until onLayout sees a width. setEntry and setState refill the row through the
 * update methods after clear; getState captures the entry, the loaded bitmap and the scroll side.
 */
package pl.beldaro.views.itemRenderers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import gartevo.signals.Signal;
import gartevo.utils.TextViewUtils;

import pl.beldaro.lib.R;
import pl.beldaro.model.ChartEntry;
import pl.aldenex.model.Song;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;
import pl.aldenex.utils.SongUtils;

public class ChartEntryView extends HorizontalScrollView
{
	//-------------------------------------
	//  Inner classes
	//-------------------------------------
	
	public static class ChartEntryViewState
	{
		/**
		 * scrolled records whether the options side was showing, so setState can return to it
		 * without animation.
		 */
		ChartEntry entry;
		Drawable image;
		boolean scrolled;
	}
	
	//-------------------------------------
	//  Dispatchable signals
	//-------------------------------------
	
	private Signal<Song> _onAddToFavouritesClicked = new Signal<Song>();
	private Signal<Song> _onRemoveFavouritesClicked = new Signal<Song>();
	private Signal<Song> _onListenClicked = new Signal<Song>();
	private Signal<ChartEntry> _onVoteUpClicked = new Signal<ChartEntry>();
	
	//-------------------------------------
	//  Fields
	//-------------------------------------
	
	private ViewGroup _root;
	private gartevo.widget.ImageView _image;
	private TextView _topText;
	private TextView _bottomText;
	private ImageView _arrow;
	private ImageView _balance;
	private TextView _positionText;
	private View _listenButton;
	private TextView _voteUpButton;
	private TextView _votedUpIcon;
	private View _addToFavouritesButton;
	private View _removeFromFavouritesButton;
	private View _optionsContainer;
	private View _itemContainer;
	private ChartEntry _entry;
	/**
	 * Both flags start false and their setters act only on a change. Until one is first set to
	 * true, its buttons keep the visibility from the layout, except votedUpIcon, which
	 * onFinishInflate hides.
	 */
	private boolean _itemIsFavourite = false;
	private boolean _voted = false;
	
	/**
	 * Where the last ACTION_DOWN landed; dispatchTouchEvent measures every later event of the
	 * gesture against it.
	 */
	float touchStartX;
	float touchStartY;
	
	//-------------------------------------
	//  Lifecycle
	//-------------------------------------
	
	public ChartEntryView( Context context )
	{
		super( context );
	}

	public ChartEntryView( Context context,
						   AttributeSet attrs )
	{
		super( context, attrs );
	}

	public ChartEntryView( Context context,
						   AttributeSet attrs,
						   int defStyle )
	{
		super( context, attrs, defStyle );
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if( !isInEditMode() )
		{
			_root = (ViewGroup)findViewById( R.id.root );
			_root.setVisibility( View.INVISIBLE ); //Shown in onLayout once it has a width.
			
			_image = (gartevo.widget.ImageView)_root.findViewById( R.id.image );
			_topText = (TextView)_root.findViewById( R.id.topText );
			_bottomText = (TextView)_root.findViewById( R.id.bottomText );
			_positionText = (TextView)_root.findViewById( R.id.positionText );
			_arrow = (ImageView)_root.findViewById( R.id.arrow );
			_balance = (ImageView)_root.findViewById( R.id.balance );
			
			_optionsContainer = _root.findViewById( R.id.optionsContainer );
			
			_itemContainer = _root.findViewById( R.id.itemContainer );
			
			_root.setOnClickListener( new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// Any offset above zero counts as showing the options, so the click scrolls
					// back to the start; at offset 0 it scrolls to the far right end.
					if( ChartEntryView.this.getScrollX() > 0 )
					{
						ChartEntryView.this.smoothScrollTo(0, 0);
						_arrow.setImageResource( R.drawable.arrow_right );
					}
					else
					{	
						ChartEntryView.this.fullScroll(ChartEntryView.this.FOCUS_RIGHT);
						_arrow.setImageResource( R.drawable.arrow_left );
					}
				}
			});
			
			_removeFromFavouritesButton = findViewById( R.id.removeFromFavouritesButton );
			_removeFromFavouritesButton.setOnClickListener( new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					_onRemoveFavouritesClicked.dispatch( _entry.song);
				}
			});
			
			_addToFavouritesButton = findViewById( R.id.addToFavouritesButton );
			_addToFavouritesButton.setOnClickListener( new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					_onAddToFavouritesClicked.dispatch( _entry.song);
				}
			});
			
			_listenButton = (TextView)findViewById( R.id.listenButton );
			_listenButton.setOnClickListener( new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					_onListenClicked.dispatch( _entry.song );
				}
			});
			
			_voteUpButton = (TextView)findViewById( R.id.voteUpButton );
			_voteUpButton.setOnClickListener( new OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					_onVoteUpClicked.dispatch( _entry );
				}
			});
		
			_votedUpIcon = (TextView)findViewById( R.id.votedUpIcon );
			_votedUpIcon.setVisibility( View.GONE );
			
			TextViewUtils.makeUnique( _voteUpButton );
		}
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		clear();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec,
							 int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Runs while the item container has no positive width, so normally on the first measure
		// with a real width. Example: a 400 px row with a 40 px arrow and 8 px margins on each
		// side gives 56 px for the arrow, and both containers get 344 px.
		if( getMeasuredWidth() > 0 && _arrow.getMeasuredWidth() > 0 && _itemContainer.getLayoutParams().width <= 0)
		{
			MarginLayoutParams arrowParams = (MarginLayoutParams)_arrow.getLayoutParams();
			
			int  arrowTotalWidth = (_arrow.getMeasuredWidth() + arrowParams.leftMargin + arrowParams.rightMargin);
			
			MarginLayoutParams containerParams = (MarginLayoutParams) _itemContainer.getLayoutParams();
			containerParams.width = getMeasuredWidth() - arrowTotalWidth;
			
			MarginLayoutParams optionsParams = (MarginLayoutParams)_optionsContainer.getLayoutParams();
			optionsParams.width = getMeasuredWidth() - arrowTotalWidth;
			
			// Measuring again applies the new container widths in this same pass.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	@Override
	protected void onLayout(boolean changed,
			int l,
			int t,
			int r,
			int b)
	{
		super.onLayout(changed, l, t, r, b);
		
		// Checked on every layout but acts only once, the first time root has a width.
		if( _root.getVisibility() != View.VISIBLE  && _root.getWidth() > 0 )
		{
			_root.setVisibility( View.VISIBLE );
		}
	}
	
	//-------------------------------------
	//  Public methods
	//-------------------------------------
	
	public void setEntry( ChartEntry entry )
	{
		// Any different reference rebuilds the row, with no equality check; the same reference
		// leaves it untouched.
		if( _entry != entry )
		{
			clear();
			
			_entry = entry;
			updateText();
			updateImage();
			updateBalance();
		}
	}
	
	public ChartEntry getEntry()
	{
		return _entry;
	}
	
	public void setItemIsFavourite( boolean value )
	{
		if( _itemIsFavourite != value )
		{
			_itemIsFavourite = value;
			// Exactly one favourite button is visible: remove for a favourite, add otherwise.
			_addToFavouritesButton.setVisibility( _itemIsFavourite ? View.GONE : View.VISIBLE );
			_removeFromFavouritesButton.setVisibility( _itemIsFavourite ? View.VISIBLE : View.GONE );
		}
	}
	
	public boolean getItemIsFavourite()
	{
		return _itemIsFavourite;
	}
	
	public void setVoted( boolean value )
	{
		if( _voted != value )
		{
			_voted = value;
			// Once voted, the vote button is replaced by the voted icon.
			_voteUpButton.setVisibility( _voted ? View.GONE : View.VISIBLE );
			_votedUpIcon.setVisibility( _voted ? View.VISIBLE : View.GONE );
		}
	}
	
	public boolean getVotingEnabled()
	{
		return _voted;
	}

	//-------------------------------------
	//  Private methods
	//-------------------------------------
	
	private void updateText()
	{
		if (_entry != null && _entry.song != null)
        {
            String artists = SongUtils.getArtists(_entry.song);
            _topText.setText(artists);
			_bottomText.setText( _entry.song.name != null ? _entry.song.name : "" );
			// Positions below ten get a leading zero, so 7 shows as 07 and 12 as 12.
			_positionText.setText( _entry.position < 10 ? "0" + _entry.position : "" + _entry.position );
		}
		else
		{
			_topText.setText("");
			_bottomText.setText("");
			_positionText.setText("");
		}
	}
	
	private void updateBalance()
	{
		// BALANCE_NEW and BALANCE_RETURN are tested before the sign, so they take effect whatever
		// their values. Otherwise 3 shows the up icon, -2 the down icon and 0 the same icon. No
		// entry or BALANCE_UNKNOWN hides the icon.
		if( _entry != null && _entry.balance != ChartEntry.BALANCE_UNKNOWN )
		{
			_balance.setVisibility(View.VISIBLE);
			
			if( _entry.balance == ChartEntry.BALANCE_NEW )
			{
				_balance.setImageDrawable( getResources().getDrawable(R.drawable.g20_new) );
			}
			else if( _entry.balance == ChartEntry.BALANCE_RETURN )
			{
				_balance.setImageDrawable( getResources().getDrawable(R.drawable.g20_return) );
			}
			else if( _entry.balance > 0 )
			{
				_balance.setImageDrawable( getResources().getDrawable(R.drawable.g20_up) );
			}
			else if( _entry.balance < 0 )
			{
				_balance.setImageDrawable( getResources().getDrawable(R.drawable.g20_down) );
			}
			else if( _entry.balance == 0 )
			{
				_balance.setImageDrawable( getResources().getDrawable(R.drawable.g20_same) );
			}
			else
			{
				_balance.setVisibility(View.GONE);
			}
		}
		else
		{
			_balance.setVisibility(View.GONE);
		}
	}
	
	private void updateImage()
	{
		if (_entry != null && _entry.song != null) {

	        _image.showLoadingIndicator();
			
			// Falls back to the default image URL resource when the song gives none; the requested
			// size is the square RadioPlaylistItemRenderer image dimension.
			String imageURL = SongUtils.getImageURL(_entry.song);
            if (imageURL == null) {
                imageURL = getResources().getString(R.string.View_defaultImageURL);
            }
			
			if( imageURL != null )
			{
				imageURL = ImageURLUtils.getImageURL( 	imageURL, 
														Math.round( getResources().getDimensionPixelSize( R.dimen.RadioPlaylistItemRenderer_imageSize )), 
														Math.round( getResources().getDimensionPixelSize( R.dimen.RadioPlaylistItemRenderer_imageSize )));
				
				ImageLoader.getInstance().displayImage( imageURL, _image );
			}
		}
	}
	
	//-------------------------------------
	//  State
	//-------------------------------------
	
	public ChartEntryViewState getState()
	{
		// The entry is always kept, but the drawable only when it is a BitmapDrawable; any scroll
		// offset above zero is saved as scrolled.
		ChartEntryViewState state = new ChartEntryViewState();
		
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
		state.scrolled = getScrollX() > 0;
		
		return state;
	}
	
	public void setState(Object stateObject)
	{
		// A foreign or null state leaves the row cleared, with no entry, no image and scrolled to
		// the start. Texts and the balance icon keep their previous contents.
		clear();
		
		if( stateObject instanceof ChartEntryViewState )
		{
			ChartEntryViewState state = (ChartEntryViewState)stateObject;
			
			_entry = state.entry;
			updateText();
			updateBalance();
			
			if( state.image != null )
			{
				_image.setImageDrawable( state.image );
			}
			else
			{
				updateImage();
			}
			
			if( !state.scrolled )
			{
				_arrow.setImageResource( R.drawable.arrow_right );
				this.scrollTo(0, 0);
			}
			else
			{
				_arrow.setImageResource( R.drawable.arrow_left );
				// Smooth scrolling is switched off around fullScroll so the restored row jumps
				// straight to the options instead of animating. It is then switched back on for
				// later clicks.
				this.setSmoothScrollingEnabled( false );
				this.fullScroll(ChartEntryView.this.FOCUS_RIGHT);
				this.setSmoothScrollingEnabled( true );
			}
		}
	}
	
	//-------------------------------------
    //  Public methods
    //-------------------------------------
	
	public void clear()
	{
		// Besides dropping the image and entry, clear resets the scroll to the start and the arrow
		// to point right, so a reused row always opens on its item side.
		ImageLoader.getInstance().cancelDisplayTask(_image);
		_image.setImageBitmap(null);
		
		_arrow.setImageResource( R.drawable.arrow_right );
		this.scrollTo(0, 0);
		
		_entry = null;
	}
	
	//-------------------------------------
    //  Disabling touch
    //-------------------------------------

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent ev) 
	{
		//Touch scrolling is disabled; the view scrolls on click instead.
		return false;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
		//Children always receive the touch.
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) 
	{
		//Touches that move further than the click distance limit are dropped.
		boolean allowed;
		
		// ACTION_DOWN is always passed on and records the start point. Every later event, UP and
		// CANCEL included, is passed on only while it stays within View_clickDistanceLimit of that
		// point on both axes. With a limit of 10 and a down at (100, 50), a move to (108, 50) is
		// passed on, but an up at (115, 50) is dropped, so no click fires.
		if(ev.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			touchStartX = ev.getX();
			touchStartY = ev.getY();
			allowed = true;
		}
		else
		{
			int limit = getResources().getInteger( R.integer.View_clickDistanceLimit );
			allowed = Math.abs(touchStartX-ev.getX()) <= limit && Math.abs(touchStartY-ev.getY()) <= limit;
		}
		
		// Dropped events return false, reporting them as not handled.
		return allowed ? super.dispatchTouchEvent(ev) : false;
	}
	
	//-------------------------------------
    //  Access to signals
    //-------------------------------------

	public Signal<Song> getOnAddToFavouritesClicked() { return _onAddToFavouritesClicked; }
	/**
	 * Listeners subscribe through these getters; the signals carry _entry.song, or _entry for
	 * voting, as it is at click time.
	 */
	public Signal<Song> getOnRemoveFavouritesClicked() { return _onRemoveFavouritesClicked; }
	public Signal<Song> getOnListenClicked() { return _onListenClicked; }
	public Signal<ChartEntry> getOnVoteUpClicked() { return _onVoteUpClicked; }
}
