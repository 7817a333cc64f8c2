/*
 * Renders one playlist entry as artist and title text, a cover image and a status label. setItem
 * or setState supplies the item: text comes from a Song's artists and name, or from any other
 * item's name, and Songs get an image through the shared ImageLoader. getState and setState let a
 * reused view take back its item and an already decoded bitmap, so it skips reloading that image.
 * setPosition sets the status text, colour and opacity. onFinishInflate must run before the other
 * calls, because it looks up the child views they use.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.Item;
import pl.aldenex.model.Song;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;
import pl.aldenex.utils.SongUtils;

public class PlaylistItemView extends RelativeLayout implements IPlaylistItemView
{
	/**
	 * Item currently shown; clear sets it back to null.
	 */
	private Item _item;
	private boolean _itemIsFavourite = false;

	private ImageView _image;
	private TextView _topText;
	private TextView _bottomText;
	private TextView _statusText;
	/**
	 * Last value given to setPosition and returned by getPosition; null until the first call.
	 */
	private PlaylistItemPosition _playlistPosition;

	/**
	 * Static, so every instance shares it; the first inflated view builds it. It caches on disc,
	 * does not scale, and keeps the old image in the view while a new one loads.
	 */
	private static DisplayImageOptions _imageLoaderOptions;

	public PlaylistItemView(Context context)
	{
		super(context);
	}

	public PlaylistItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PlaylistItemView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// In the layout editor the children are not looked up, so the child fields stay null.
		if(!isInEditMode())
		{
			if(_imageLoaderOptions == null)
			{
				_imageLoaderOptions = new DisplayImageOptions.Builder()
						.cacheOnDisc(true)
						.imageScaleType(ImageScaleType.NONE)
						.resetViewBeforeLoading(false)
						.build();
			}

			_image = (ImageView)findViewById(R.id.image);
			_topText = (TextView)findViewById(R.id.topText);
			_bottomText = (TextView)findViewById(R.id.bottomText);
			_statusText = (TextView)findViewById(R.id.statusText);
		}
	}

	@Override
	public void setItem(Item item)
	{
		// Identity check: passing the same instance again changes nothing, while a different but
		// equal item still clears the view and reloads.
		if(item != _item)
		{
			// Cancels this view's pending image load and empties the image before the new item is
			// drawn.
			clear();

			_item = item;
			updateText();
			updateImage();
		}
	}

	public Item getItem()
	{
		return _item;
	}

	private void updateText()
	{
		Song song = null;
		// A Song shows its artists on top and its name below; any other item shows its name on top
		// and an empty bottom line, and a null item leaves both lines empty.
		if (_item instanceof Song)
			song = (Song)_item;

		if(song != null)
		{
			String artists = SongUtils.getArtists(song);

			_topText.setText(artists);
			_bottomText.setText(song.name != null ? song.name: "");
		}
		else
		{
			_topText.setText(_item != null && _item.name != null ? _item.name: "");
			_bottomText.setText("");
		}
	}

	private void updateImage()
	{
		Song song = null;
		if (_item instanceof Song)
			song = (Song)_item;

		// Items that are not Songs get no image, so the view stays empty after clear.
		if(song != null)
		{
			_image.showLoadingIndicator();

			String url = SongUtils.getImageURL(song);
			if(url == null)
				url = getResources().getString(R.string.View_defaultImageURL);
			if(url != null)
			{
				// The target size is the dimension resource minus the image padding. For example,
				// a size of 100 px with 8 px padding on each side requests 84 px.
				int imageWidth = Math.round(
						getResources().getDimensionPixelSize(R.dimen.RadioPlaylistItemRenderer_imageSize)
				) - _image.getPaddingLeft() - _image.getPaddingRight();
				int imageHeight = Math.round(
						getResources().getDimensionPixelSize(R.dimen.RadioPlaylistItemRenderer_imageSize)
				) - _image.getPaddingTop() - _image.getPaddingBottom();

				url = ImageURLUtils.getImageURL(
						url,
						imageWidth,
						imageHeight
				);

				ImageLoader.getInstance().displayImage(
						url,
						_image,
						_imageLoaderOptions
				);
			}
		}
	}

	@Override
	public void setState(Object stateObject)
	{
		// Clearing first means a state object of any other type leaves the view empty, with a null
		// item.
		clear();

		if (stateObject instanceof PlaylistItemViewState)
		{
			PlaylistItemViewState state = (PlaylistItemViewState)stateObject;
			_item = state.item;

			updateText();

			// A saved drawable is reused as is; without one, the image is loaded again from the
			// item.
			if(state.image != null)
				_image.setImageDrawable(state.image);
			else
				updateImage();
		}
	}

	@Override
	public Object getState()
	{
		PlaylistItemViewState state = new PlaylistItemViewState();

		// Only a BitmapDrawable with a bitmap of positive width and height is saved. Otherwise
		// state.image stays null and setState reloads.
		if(_image.getDrawable() != null && _image.getDrawable() instanceof BitmapDrawable)
		{
			BitmapDrawable bd = (BitmapDrawable)_image.getDrawable();
			if (bd.getBitmap() != null && bd.getBitmap().getWidth() > 0 && bd.getBitmap().getHeight() > 0)
				state.image = _image.getDrawable();
		}

		state.item = _item;

		return state;
	}

	@Override
	public void setPosition(PlaylistItemPosition position)
	{
		// A null or unknown position empties the status text but keeps the previous colour.
		if (position == PlaylistItemPosition.PAST)
		{
			_statusText.setText(getResources().getString(R.string.Playlist_pastItem));
			_statusText.setTextColor(getResources().getColor(R.color.RadioPlaylistItemRenderer_statusText_pastItemColor));
		}
		else if (position == PlaylistItemPosition.CURRENT)
		{
			_statusText.setText(getResources().getString(R.string.Playlist_currentItem));
			_statusText.setTextColor(getResources().getColor(R.color.RadioPlaylistItemRenderer_statusText_currentItemColor));
		}
		else if (position == PlaylistItemPosition.COMING)
		{
			_statusText.setText(getResources().getString(R.string.Playlist_comingItem));
			_statusText.setTextColor(getResources().getColor(R.color.RadioPlaylistItemRenderer_statusText_comingItemColor));
		}
		else
			_statusText.setText("");

		// Past items are drawn at 60% opacity and every other position at full opacity.
		if (position == PlaylistItemPosition.PAST)
			_statusText.setAlpha(0.6f);
		else
			_statusText.setAlpha(1);

		_playlistPosition = position;
	}

	@Override
	public PlaylistItemPosition getPosition()
	{
		return _playlistPosition;
	}

	@Override
	public void setItemIsFavourite(boolean value)
	{
		_itemIsFavourite = value;
	}

	@Override
	public boolean getItemIsFavourite()
	{
		return _itemIsFavourite;
	}

	public void clear()
	{
		// The pending load is cancelled before the bitmap is removed, so the load cannot fill the
		// cleared view afterwards.
		ImageLoader.getInstance().cancelDisplayTask(_image);
		_image.setImageBitmap(null);

		// With _item set to null, a later setItem with the earlier item counts as a change and
		// redraws.
		_item = null;
	}

	/**
	 * Snapshot created by getState and read back by setState; it holds the item and a decoded
	 * drawable that can be reused.
	 */
	public static class PlaylistItemViewState
	{
		Item item;
		Drawable image;
	}
}
