package pl.aldenex.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.Item;
import pl.aldenex.model.Song;
import pl.aldenex.utils.DialogAutoClose;
import pl.aldenex.utils.Layout;
import pl.aldenex.utils.SongUtils;
import pl.aldenex.views.itemRenderers.IInteractivePlaylistItemView;
import pl.aldenex.views.itemRenderers.IItemView;
import pl.aldenex.views.itemRenderers.IPlaylistItemView;
import pl.aldenex.views.itemRenderers.IPlaylistItemView.PlaylistItemPosition;
import pl.aldenex.views.widget.ListView;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

/**
 * A list of played songs/a playlist.
 */
public class RadioPlaylist extends RemoteContent implements ScrollableContainer {

	// VARIABLES ==================================================================
	
	/** The inflater instance. */
	protected LayoutInflater _inflater;
	
	/** The internal list view instance. */
	protected ListView _listView;
	
	/** The list view adapter instance. */
	protected ListViewAdapter _listViewAdapater;
	
	/** The signals dispatched by the song actions. */
	private Signal<Song> _onAddToFavouritesClicked = new Signal<Song>();
	private Signal<Song> _onRemoveFromFavouritesClicked = new Signal<Song>();
	private Signal<Song> _onShowSongInfoClicked = new Signal<Song>();
	private Signal<Song> _onShowArtistInfoClicked = new Signal<Song>();
	
	/** The user interface on song click. */
	private Signal<Song> _onSongClicked = new Signal<Song>();
	
	/** The scrollable instance. */
	protected ValueObject<Scrollable> _scrollable = new ValueObject<Scrollable>();
	
	/** List of items that created this list. */
	protected List<Item> _playlistItems = new ArrayList<Item>();
	
	/** The user's favourites. */
	protected List<String> _userFavouriteItemIds = new ArrayList<String>();
	
	/** The currently selected istem. */
	private Item _currentItem;
	
	/** The currently selected item index on the list. */
	private int _currentItemIndex;
	
	/** The item dialog instance. */
	private Dialog _itemDialog;
	
	/** A value indicating whether to center to current song. */
	protected boolean _centerToCurrentSong = false;
	
	/** The item height. */
	protected int _itemHeight = 0; 
	
	// CONSTRUCTOR ================================================================
	
	/**
	 * Initializes a new instance of the <code>RadioPlaylist</code> class.
	 * @param context Context.
	 */
	public RadioPlaylist(Context context) {
		super(context);
	}

	/**
	 * Initializes a new instance of the <code>RadioPlaylist</code> class.
	 * @param context Context.
	 * @param attrs Attribute set.
	 */
	public RadioPlaylist(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Initializes a new instance of the <code>RadioPlaylist</code> class.
	 * @param context Context.
	 * @param attrs Attribute set.
	 * @param defStyle Defined style.
	 */
	public RadioPlaylist(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	// METHODS ====================================================================
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// In the layout editor no adapter is attached and the preloader is not shown.
		if (!isInEditMode()) {
			_inflater = LayoutInflater.from(getContext());
			
			_listView = (ListView)findViewById(R.id.listView);
			// The adapter constructor registers listeners on _listView, so it must be created
			// after the list view is found.
			_listViewAdapater = new ListViewAdapter();
			_listView.setAdapter(_listViewAdapater);
			_scrollable.setValue(_listView);
			
			showPreloader();
		}
	}
	
	/**
	 * Triggered once the item's height is resolved.
	 */
	protected void onItemHeightResolved() {
		// Padding and deferred centering apply only to non-smartphone layouts.
		if (Layout.getLayout() != Layout.SMARTPHONE) {
			if (_itemHeight > 0) {
				_listView.setPadding(
						_listView.getPaddingLeft(),
						Math.round((_listView.getMeasuredHeight() - getOffsetTop() - _itemHeight) / 2 + getOffsetTop()),
						_listView.getPaddingRight(), 
						Math.round((_listView.getMeasuredHeight() - getOffsetTop() - _itemHeight) / 2));
			}
			
			// The scroll is posted so it runs after the new padding has been laid out. It only
			// runs while a centering request is still pending.
			_listView.post(new Runnable() { 
				
				// --------------------------------------------------------------
				
				@Override
				public void run() {
					if (_centerToCurrentSong) {
						centerToCurrentSong();
					}
				}
				
				// --------------------------------------------------------------
				
			});
		}
	}
	
	/**
	 * Gets the offset top.
	 * @return The offset top.
	 */
	protected int getOffsetTop() {
		// Subclasses return the height reserved at the top. The centering padding is computed
		// below it.
		return 0;
	}
	
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        // A dialog left open would outlive the view that owns it.
        if (_itemDialog != null) {
        	_itemDialog.cancel();
        	_itemDialog = null;
        }
    }
	
	@Override
	public ValueObject<Scrollable> getScrollable() {
		return _scrollable;
	}
	
	@Override
	protected View getContentView() {
		return _listView;
	}
	
	@Override
	protected void hideContent() {
		super.hideContent();
		// Hiding the content also drops all items and view states, so the next setPlaylistItems
		// starts from an empty list.
		clear();
	}
	
	/**
	 * Sets the list of playlist items.
	 * @param itemsToAdd The items to add to the beginning of the playlist.
	 */
	public void setPlaylistItems(List<Item> itemsToAdd) {
		// New items are prepended in the given order until one matches the current first item by
		// identity or id. The match and everything after it are dropped. For example, with [C, D]
		// shown and input [A, B, C, X], the list becomes [A, B, C, D]. On an empty list every
		// input item is added.
		int itemsAdded = 0;
		int addAt = 0;
		int initialSize = _playlistItems.size();
		
		Item firstItem = null;
		
		// Sprawdź czy lista utworów nie jest pusta:
		if(_playlistItems.size() > 0) {
			firstItem =  _playlistItems.get(0);
		}
		
		for (int i = 0; i < itemsToAdd.size(); i++) {
			Item item = itemsToAdd.get(i);

			// Sprawdzamy czy piosenka nachodzi:
			if(firstItem != null) {
				if(item == firstItem || item.id.equals(firstItem.id)) {
					break;
				}				
			}
			
			_playlistItems.add(addAt, item);
			addAt ++;
			itemsAdded ++;
		}
		
		boolean centerToCurrent = true;

		if (itemsAdded > 0) {

			// This will be the view we will move to (if it exists):
			int firstItemIndex = Math.max(_listView.getFirstVisiblePosition(), _listView.getHeaderViewsCount());
			// The first visible row and its offset must be captured before notifyDataSetChanged.
			// Afterwards the rows are rebound and these values can no longer be read.
			View firstItemView = _listView.getViewForPosition(firstItemIndex);
			int firstItemOffset = _listView.getViewOffsetFromStart(firstItemView);
			// Prepending shifts every index, so the current item index must be recomputed before
			// the adapter redraws positions.
			updateCurrentItemIndex();
			
			// Notify the dataset has been changed:
			_listViewAdapater.notifyDataSetChanged();
			
			// Restore position (if applied):
			if (firstItemView != null && initialSize > 0) {
				// This keeps the same content on screen while rows are inserted above it. For
				// example, if the first visible row was 3 and 2 items were added, the selection
				// moves to 5 with the same offset. The list is not re-centred in this case.
				_listView.setSelectionFromStart(firstItemIndex + itemsAdded, firstItemOffset - _listView.getPaddingTop());
				centerToCurrent = false;
			}
			
			// Center to the current playlist item:
			if (centerToCurrent) {
				centerToCurrentSong();
			} 
			
		}
		
		// An empty result keeps whatever was shown before, such as the preloader.
		if (_playlistItems.size() > 0){
			showContent();
		}
	}
	
	/**
	 * Centers to current song.
	 */
	protected void centerToCurrentSong() {
		// This flag is reset after centering is made once: 
		_centerToCurrentSong = true;
		// Centering needs a known row height, a non-empty list and a current item that was found.
		// Otherwise the flag stays set, and setCurrentItem or onItemHeightResolved retries later.
		if (_itemHeight > 0 && _playlistItems.size() != 0 && _currentItemIndex >= 0) {
			_centerToCurrentSong = false;
			_listView.post(new Runnable() {
				
				// --------------------------------------------------------------

				@Override
				public void run() {
					// Header views come before the adapter rows, so the adapter index is shifted
					// by their count.
					_listView.setSelectionFromStart(_currentItemIndex + _listView.getHeaderViewsCount(),0);
				}
				
				// --------------------------------------------------------------

			});
			
		}
	}
	
	/**
	 * Clears the playlist.
	 */
	private void clear() {
		_centerToCurrentSong = false;
		_playlistItems.clear();
		_listViewAdapater.clear();
	}
	
	/**
	 * Sets the currently selected item.
	 * @param currentItem The currently selected item.
	 */
	public void setCurrentItem(Item currentItem) {
		_currentItem = currentItem;
		updateCurrentItemIndex();
		_listViewAdapater.updateItemsPosition();
		
		if (_centerToCurrentSong) {
			centerToCurrentSong();
		}
	}
	
	/**
	 * Sets the user favourites.
	 * @param items The user's favourites.
	 */
	public void setUserFavouriteItems(List<Song> items) {
		// The favourite ids are replaced as a whole, not merged.
		_userFavouriteItemIds.clear();
		for (Item item : items) {
			_userFavouriteItemIds.add(item.id);
		}
		_listViewAdapater.updateFavouriteItems();
	}
	
	/**
	 * Updates the currently selected item index
	 */
	private void updateCurrentItemIndex() {
		_currentItemIndex = -1;	// Reset
		if (_currentItem != null) {
			for (Item itemIterator : _playlistItems) {
				if (itemIterator == _currentItem || itemIterator.id.equals(_currentItem.id)) {
					_currentItemIndex = _playlistItems.indexOf(itemIterator);
					break;
				}
			}
		}
	}
	
	/**
	 * Opens an item dialog.
	 * @param song The song that was clicked.
	 */
	private void showItemDialog(final Song song) {
		// The favourite state is read once when the dialog opens. The click acts on that value
		// even if favourites change while the dialog is open.
		final boolean ifUserFavourite = SongUtils.isUserFavourite(song);
		
		// The order of these entries must match the which values handled in onClick: 0 toggles
		// favourite, 1 shows the song text, 2 shows the artist.
		TextWithIcon[] items = new TextWithIcon[3];
		items[0] = new TextWithIcon(ifUserFavourite ? "Usuń z Ulubionych" : "Dodaj do Ulubionych", ifUserFavourite ? R.drawable.delete_big_icon : R.drawable.favorite_big_icon);
		items[1] = new TextWithIcon("Tekst utworu", R.drawable.text_big_icon);
		items[2] = new TextWithIcon("Informacje o artyście", R.drawable.star_big_icon);
		
		ListAdapter adapter = new ArrayAdapter<TextWithIcon>(getContext(), android.R.layout.select_dialog_item, android.R.id.text1, items) {

			// --------------------------------------------------------------
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);

				TextView tv = (TextView)v.findViewById(android.R.id.text1);
				tv.setCompoundDrawablesWithIntrinsicBounds(((TextWithIcon)getItem(position)).icon, 0, 0, 0);
				
				// 12 dp is converted to pixels, for example 24 px at density 2.0.
				int gap = (int)(12 * getResources().getDisplayMetrics().density);
				tv.setCompoundDrawablePadding(gap);
				
				return v;
			}
			
			// --------------------------------------------------------------

		};
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

			// --------------------------------------------------------------
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					if (ifUserFavourite) {
						_onRemoveFromFavouritesClicked.dispatch(song);
					} else {
						_onAddToFavouritesClicked.dispatch(song);
					}
				} else if (which == 1) {
					_onShowSongInfoClicked.dispatch(song);
				} else if (which == 2) {
					_onShowArtistInfoClicked.dispatch(song);
				}
			}

			// --------------------------------------------------------------
			
		});
		
		_itemDialog = builder.create();
		_itemDialog.setCanceledOnTouchOutside(true);
		_itemDialog.show();
		// The dialog is cancelled if the activity pauses, and also when this view detaches.
		DialogAutoClose.cancelOnActivityPause(_itemDialog);
	}
	
	/**
	 * Gets the add to favourites clicked signal.
	 * @return The add to favourites clicked signal.
	 */
	public Signal<Song> getOnAddToFavouritesClicked() {
		return _onAddToFavouritesClicked;
	}
	
	/**
	 * Gets the remove from favourites clicked signal.
	 * @return The remove from favourites clicked signal.
	 */
	public Signal<Song> getOnRemoveFromFavouritesClicked() {
		return _onRemoveFromFavouritesClicked;
	}
	
	/**
	 * Gets the show song info clicked signal.
	 * @return The show song info clicked signal.
	 */
	public Signal<Song> getOnShowSongInfoClicked() {
		return _onShowSongInfoClicked;
	}
	
	/**
	 * Gets the show artist info clicked signal.
	 * @return The show artist info clicked signal.
	 */
	public Signal<Song> getOnShowArtistInfoClicked() {
		return _onShowArtistInfoClicked;
	}
	
	// INNER CLASSES ==============================================================
	
	private static class TextWithIcon {
		
		// VARIABLES ==============================================================
		
		/** The text. */
		public String text;
		
		/** The icon. */
		public int icon;
		
		// CONSTRUCTOR ============================================================
		
		/**
		 * Initializes a new instance of the <code>TextWithIcon</code> class.
		 * @param text The text.
		 * @param icon The icon.
		 */
		public TextWithIcon(String text, int icon) {
			this.text = text;
			this.icon = icon;
		}
		
		@Override
		public String toString() {
			return this.text;
		}
		
	}
	
	/**
	 * The list view adapter.
	 */
	protected class ListViewAdapter extends BaseAdapter implements View.OnKeyListener, AbsListView.RecyclerListener {

		// VARIABLES ==============================================================
		
		/** The list of views in use. */
		protected List<IPlaylistItemView> _viewsInUse = new LinkedList<IPlaylistItemView>();
		
		/** The list of views states. */
		protected HashMap<Item, Object> _viewStates = new HashMap<Item, Object>();
		
		/** The on item click listener. */
		private OnClickListener onItemClickListener = new OnClickListener() {
			
		// --------------------------------------------------------------

			@Override
			public void onClick(View v) {
				IPlaylistItemView view = (IPlaylistItemView)v;
				if (view.getItem() instanceof Song) {
					showItemDialog((Song)view.getItem());
				}
			}
		
		// --------------------------------------------------------------

		};
	
		/** The on add to favourites request listener. */
		private SignalListener<Song> onAddToFavouritesClicked = new SignalListener<Song>(this) {
			
			// --------------------------------------------------------------

			@Override
			public void onSignal(Song item) {
				_onAddToFavouritesClicked.dispatch(item);
			}
			
			// --------------------------------------------------------------

		};
		
		/** The on remove from favourites request listener. */
		private SignalListener<Song> onRemoveFavouritesClicked = new SignalListener<Song>(this) {
			
			// --------------------------------------------------------------

			@Override
			public void onSignal(Song item) {
				_onRemoveFromFavouritesClicked.dispatch(item);
			}
			
			// --------------------------------------------------------------

		};
		
		/** The show artist info item click listener. */
		private SignalListener<Song> onShowArtistInfoClicked = new SignalListener<Song>(this) {
			
			// --------------------------------------------------------------

			@Override
			public void onSignal(Song item) {
				_onShowArtistInfoClicked.dispatch(item);
			}
			
			// --------------------------------------------------------------

		};
		
		/** The on show songinfo item click listener. */
		private SignalListener<Song> onShowSongInfoClickedListener = new SignalListener<Song>(this) {
			
			// --------------------------------------------------------------

			@Override
			public void onSignal(Song item) {
				_onShowSongInfoClicked.dispatch(item);
			}
			
			// --------------------------------------------------------------

		};
		
		// CONSTRUCTOR ============================================================
		
		/**
		 * Initializes a new instance of the <code>ListViewAdapter</code> class.
		 */
		public ListViewAdapter() {
			_listView.setRecyclerListener(this);
			_listView.setOnKeyListener(this);
		}

		// EVENT HANDLERS & HELPERS ===============================================
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
	        // Only the DPAD_CENTER press is consumed, even when the selected view is not an item
	        // row. The release and other keys pass through. Only a Song item is dispatched.
	        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
	        	View selectedView = _listView.getSelectedView();
	        	if (selectedView instanceof IItemView && ((IItemView)selectedView).getItem() instanceof Song) {
	        		_onSongClicked.dispatch((Song)((IItemView)selectedView).getItem());
	        	}
	            return true;
	        } else {
	        	return false;
	        }
		}

		@Override
		public void onMovedToScrapHeap(View itemRenderer) {
			// Rows in the scrap heap are unbound and no longer tracked, so later position and
			// favourite updates skip them.
			if (itemRenderer instanceof IItemView) {
				((IItemView)itemRenderer).setItem(null);
			}
			_viewsInUse.remove(itemRenderer);
		}
		
		/**
		 * Updates the items's position.
		 */
		public void updateItemsPosition() {
			for (IPlaylistItemView itemView : _viewsInUse) {
				// Detached rows have no list position, so they are not updated.
				if (((View)itemView).getParent() != null) {
					itemView.setPosition(resolvePlaylistItemPosition(_listView.getPositionForView((View)itemView) - _listView.getHeaderViewsCount()));
				}
			}
		}
		
		/**
		 * Resolves the playlist item position relative to currently selected item.
		 * @param itemIndex Item index.
		 * @return The playlist item position relative to currently selected item.
		 */
		private PlaylistItemPosition resolvePlaylistItemPosition(int itemIndex) {
			// Rows above the current one are COMING and rows below are PAST, because newer items
			// are prepended at the top. With no current item (-1), every row is UNKNOWN.
			return (_currentItemIndex >= 0 ? (
					itemIndex < _currentItemIndex ? 
						PlaylistItemPosition.COMING : (
							itemIndex > _currentItemIndex ? 
								PlaylistItemPosition.PAST : (
									itemIndex == _currentItemIndex ? 
										PlaylistItemPosition.CURRENT :
										PlaylistItemPosition.UNKNOWN))) :
										PlaylistItemPosition.UNKNOWN);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			Item item = (Item)getItem(position);
			
			IPlaylistItemView view;
			if (convertView == null) {
				convertView = _inflater.inflate(R.layout.radio_playlist_item_renderer, parent, false);
				
				// Interactive items forward their actions to the playlist signals:
				view = (IPlaylistItemView)convertView;				
				if (view instanceof IInteractivePlaylistItemView) {
					((IInteractivePlaylistItemView) view).getAddToFavouritesClicked().add(onAddToFavouritesClicked);
					((IInteractivePlaylistItemView) view).getRemoveFavouritesClicked().add(onRemoveFavouritesClicked);
					((IInteractivePlaylistItemView) view).getShowArtistInfoClicked().add(onShowArtistInfoClicked);
					((IInteractivePlaylistItemView) view).getShowSongTextClicked().add(onShowSongInfoClickedListener);
					((IInteractivePlaylistItemView) view).setFavouritesManagementMode(IInteractivePlaylistItemView.FavouritesManagementMode.TOGGLE);
				}
				
				// The row height is measured once, from the first inflated row, at the exact list
				// width. A zero result leaves _itemHeight at 0, so the next inflated row measures
				// again.
				if (_itemHeight == 0) {
					((View)view).measure(
							MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), 
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					if (((View)view).getMeasuredHeight() > 0) {
						_itemHeight = ((View)view).getMeasuredHeight();
						onItemHeightResolved();
					}
				}
				
			} else {
				view = (IPlaylistItemView)convertView;
				// Recycled interactive rows may have lost their forwarding listeners in clear:
				if (view instanceof IInteractivePlaylistItemView) {
					IInteractivePlaylistItemView interactive = (IInteractivePlaylistItemView) view;
					interactive.getAddToFavouritesClicked().add(onAddToFavouritesClicked);
					interactive.getRemoveFavouritesClicked().add(onRemoveFavouritesClicked);
					interactive.getShowArtistInfoClicked().add(onShowArtistInfoClicked);
					interactive.getShowSongTextClicked().add(onShowSongInfoClickedListener);
				}
			}
			
			// We do disable clicking for interactive views...
			if (view instanceof IInteractivePlaylistItemView) {
				((View)view).setOnClickListener(null);
			} else {
				((View)view).setOnClickListener(onItemClickListener);
			}
			
			// Recycled views come back through getView, so they are tracked only once.
			if (_viewsInUse.indexOf(view) == -1) {
				_viewsInUse.add(view);
			}
			
			// A state saved by notifyDataSetChanged is applied once and then discarded. Rows with
			// no saved state are bound to their item directly. Lookup relies on Item's equals and
			// hashCode.
			Object state = _viewStates.get(item);
			if (state != null) {
				_viewStates.remove(item);
				view.setState(state);
			} else {
				view.setItem(item);
			}
			
			view.setPosition(resolvePlaylistItemPosition(position));
			view.setItemIsFavourite(isItemFavourite(item));
			
			return convertView;
		}
		
		@Override
		public int getCount() {
			return _playlistItems.size();
		}
		
		@Override
		public Object getItem(int position) {
			return _playlistItems.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			Item item = (Item)getItem(position);
			// The id is derived from the item name's hash code, and is 0 for a null item.
			return item != null ? item.name.hashCode() : 0;
		}

		/**
		 * Updates favourite state for the items on the list.
		 */
		public void updateFavouriteItems() {
			for (IPlaylistItemView itemView : _viewsInUse) {
				Item item = itemView.getItem();
				itemView.setItemIsFavourite(isItemFavourite(item));
			}
		}
		
		/**
		 * Checks whether the item is in user's favourites or not.
		 * @param item The item.
		 * @return <code>true</code> if the item is in user's favourites, <code>false</code> otherwise.
		 */
		public boolean isItemFavourite(Item item) {
			// A null item is never a favourite.
			return item != null && _userFavouriteItemIds.indexOf(item.id) != -1;
		}
		
		@Override
		public void notifyDataSetChanged() {
			_viewStates.clear();
			
			// We save states to prevent loosing data:
			for (IPlaylistItemView view : _viewsInUse) {
				if (view.getItem() != null && _playlistItems.indexOf(view.getItem()) != -1) {
					if (((View)view).getParent() != null) {
						_viewStates.put(view.getItem(), view.getState());
					}
				}
				view.setItem(null);
			}
			
			super.notifyDataSetChanged();
		}
		
		/**
		 * Clears the list view.
		 */
		public void clear() {
			// The forwarding listeners were created with this adapter as their owner, which is
			// what removeAll receives here.
			for (IPlaylistItemView view : _viewsInUse) {
				view.setItem(null);
				if (view instanceof IInteractivePlaylistItemView) {
					((IInteractivePlaylistItemView)view).getAddToFavouritesClicked().removeAll(this);
					((IInteractivePlaylistItemView)view).getRemoveFavouritesClicked().removeAll(this);
					((IInteractivePlaylistItemView)view).getShowArtistInfoClicked().removeAll(this);
					((IInteractivePlaylistItemView)view).getShowSongTextClicked().removeAll(this);
				} else {
					((View)view).setOnClickListener(null);
				}
			}
			_viewStates.clear();
			_viewsInUse.clear();
			// With no current index, positions resolve to UNKNOWN until setCurrentItem runs again.
			_currentItemIndex = -1;
			notifyDataSetChanged();
		}
		
	}
	
}
