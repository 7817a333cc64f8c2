/*
 * Shows one favourite item as a square image above two text lines. Only Song items get an image,
 * which is loaded through ImageLoader and sized to the image view's width. setItem and setState
 * first clear the previous content, cancelling any pending load, and then bind the new item. If
 * the image view has not been laid out yet, the load is deferred behind a flag that onLayout
 * checks. getState and setState let a list keep the displayed drawable, so a rebound view can show
 * it without loading it again.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.Item;
import pl.aldenex.model.Song;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;
import pl.aldenex.utils.SongUtils;

public class FavouritesItemView extends FrameLayout implements IItemView
{
	public static class FavouritesItemViewState
	{
		Drawable image;
		Item item;
	}
	
	private ImageView _image;
	private TextView _topText;
	private TextView _bottomText;
	private Item _item;
	private boolean _loadImage;

	public FavouritesItemView(Context context)
	{
		super(context);
	}

	public FavouritesItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FavouritesItemView(Context context, AttributeSet attrs, int defStyle)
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
		
		// A layout height of zero or less covers match_parent, wrap_content and 0. In that case
		// the image is made square from its measured width (width 200 gives height 200), and the
		// view is measured again with the new height. The height is then positive, so this runs
		// only once.
		if(_image != null && _image.getLayoutParams().height <= 0 && _image.getMeasuredWidth() > 0)
		{
			_image.getLayoutParams().height = _image.getMeasuredWidth();
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setItem(Item item)
	{
		// Skips rebinding for the same reference or the same non-null id, so the image already
		// shown is kept.
		if(item == _item || (item != null && _item != null && item.id != null && item.id.equals(_item.id)))
			return;
		
		clear();
		_item = item;
		updateText();
		loadImage();
	}

	public Item getItem()
	{
		return _item;
	}
	
	private void loadImage()
	{
		// Each call either starts a load or re-arms the flag, so a stale flag never triggers a
		// second load.
		_loadImage = false;
		
		if(_item == null || !(_item instanceof Song))
			return;

		// A width of 1 or less is taken to mean the view is not laid out yet; onLayout retries
		// once the flag is set.
		if(_image.getWidth() <= 1)
		{
			_loadImage = true;
		}
		else
		{
			String url = SongUtils.getImageURL((Song)_item);
			// Songs without their own image fall back to a default URL from resources.
			if(url == null)
				url = getResources().getString(R.string.View_defaultImageURL);
			
			if(url != null)
			{
				url = ImageURLUtils.getImageURL(url, _image.getWidth(), _image.getWidth());
				url = ImageURLUtils.getImageURL(url, _image.getWidth(), _image.getWidth());
				ImageLoader.getInstance().displayImage(url, _image);
			}
		}
	}
	
	private void updateText()
	{
		if(_item instanceof Song)
		{
			Song song = (Song)_item;
			String artists = SongUtils.getArtists(song);
			
			_topText.setText(artists);
			_bottomText.setText(song.name);
		}
		else
		{
			// A non-Song item shows only its name on the top line; a null item shows empty lines.
			_topText.setText(_item != null ? _item.name : "");
			_bottomText.setText("");
		}
	}

	@Override
	public FavouritesItemViewState getState()
	{
		FavouritesItemViewState state = new FavouritesItemViewState();
		
		// Only a drawable backed by a bitmap with positive width and height is saved. Anything
		// else leaves state.image null, so setState loads the image instead.
		if(_image.getDrawable() != null && _image.getDrawable() instanceof BitmapDrawable)
		{
			BitmapDrawable bd = (BitmapDrawable)(_image.getDrawable());
			if(bd.getBitmap() != null && bd.getBitmap().getWidth() > 0 && bd.getBitmap().getHeight() > 0)
				state.image = _image.getDrawable();
		}
		
		state.item = _item;
		
		return state;
	}
	
	@Override
	public void setState(Object stateObject)
	{
		// clear resets _item first, so setState always rebinds. A state of any other type leaves
		// the view empty.
		clear();
		
		if(stateObject instanceof FavouritesItemViewState)
		{
			FavouritesItemViewState state = (FavouritesItemViewState)stateObject;
			_item = state.item;
			updateText();
			
			if(state.image != null)
				_image.setImageDrawable(state.image);
			else
				loadImage();
		}
	}

	private void clear()
	{
		// Cancelling before nulling the bitmap stops a late-finishing load from filling a view
		// that now shows another item.
		ImageLoader.getInstance().cancelDisplayTask(_image);
		_image.setImageBitmap(null);
		_loadImage = false;
		_item = null;
	}
}
