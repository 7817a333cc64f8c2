/*
 * Shows a list of songs under a header, inside a remote-content view that switches between the
 * list, a preloader and a login panel. Row taps, dialog choices and renderer buttons do not change
 * any song here; each is re-dispatched as a signal for outside listeners. Callers pass the list
 * through setFavoritesItems, and the nested adapter then saves the state of each visible renderer
 * before rebinding it. Hiding the content clears the list and removes every renderer's listeners.
 * onFinishInflate must run before the other methods, because it finds the panels and creates the
 * adapter.
 */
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
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.Item;
import pl.aldenex.utils.DialogAutoClose;
import pl.aldenex.utils.SongUtils;
import pl.aldenex.views.itemRenderers.IInteractivePlaylistItemView;
import pl.aldenex.views.itemRenderers.IItemView;
import pl.aldenex.views.itemRenderers.IPlaylistItemView;
import pl.aldenex.views.widget.IListView;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

public class Favourites extends RemoteContent implements ScrollableContainer
{
	/**
	 * Holds the list view for scroll-aware parents such as HomeScreen; it is set once, in
	 * onFinishInflate.
	 */
	private ValueObject<Scrollable> _scrollable = new ValueObject<>();
	private Signal<pl.aldenex.model.Song> _onRemoveFromFavouritesClicked = new Signal<>();
	private Signal<pl.aldenex.model.Song> _onShowSongInfoClicked = new Signal<>();
	private Signal<pl.aldenex.model.Song> _onShowArtistInfoClicked = new Signal<>();
	/**
	 * Dispatched only by the adapter's key handler, when D-pad center is pressed on a selected
	 * row.
	 */
	private Signal<pl.aldenex.model.Song> _onSongClicked = new Signal<>();
	private Signal<Void> _onLoginClicked = new Signal<Void>();

	IListView _listView;
	LayoutInflater _inflater;
	ListViewAdpater _listViewAdapter;
	private Dialog _itemDialog;
	/**
	 * Null until setFavoritesItems is called and again after clear(); the adapter treats null as
	 * an empty list.
	 */
	List<pl.aldenex.model.Song> _favouritesList;
	View _loginPanel;

	public Favourites(Context context)
	{
		super(context);
	}


	public Favourites(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public Favourites(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Skipped in layout editor previews, so in that mode every view field below stays null.
		if(!isInEditMode())
		{
			_inflater = LayoutInflater.from(getContext());
			_loginPanel = findViewById(R.id.loginPanel);
			_listView = (IListView) findViewById(R.id.listView);
			_listView.addHeaderView(_inflater.inflate(R.layout.favourites_header, (ViewGroup) _listView, false));
			_scrollable.setValue(_listView);

			// The adapter's constructor registers itself as recycler and key listener on
			// _listView, so _listView must already be assigned.
			_listViewAdapter = new ListViewAdpater();
			_listView.setAdapter(_listViewAdapter);

			View view = findViewById(R.id.loginButton);
			view.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					_onLoginClicked.dispatch();
				}
			});
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Nulling the field after cancelling makes a second detach do nothing.
		if(_itemDialog != null)
		{
			_itemDialog.cancel();
			_itemDialog = null;
		}
	}

	@Override
	public ValueObject<Scrollable> getScrollable()
	{
		return _scrollable;
	}

	@Override
	protected View getContentView()
	{
		return (View) _listView;
	}

	@Override
	public void showContent()
	{
		hideLoginPanel();
		super.showContent();
	}


	@Override
	protected void hideContent()
	{
		// super hides the list first; clear() then drops the songs and detaches all renderer
		// listeners, so a later showContent starts from an empty adapter.
		super.hideContent();
		hideLoginPanel();
		clear();
	}

	public void showLoginPanel()
	{
		// The showContent and hideContent pair leaves the base class with the content hidden and,
		// through hideContent, the list cleared; the panel is made visible last because both calls
		// hide it.
		showContent();
		hideContent();
		_loginPanel.setVisibility(VISIBLE);
	}


	protected void hideLoginPanel()
	{
		_loginPanel.setVisibility(GONE);
	}

	@Override
	public void showPreloader(String message)
	{
		hideLoginPanel();
		super.showPreloader(message);
	}

	public void setFavoritesItems(List<pl.aldenex.model.Song> favourites)
	{
		// The list is stored as given, not copied, and the adapter's notifyDataSetChanged override
		// checks it when saving renderer states.
		_favouritesList = favourites;
		_listViewAdapter.notifyDataSetChanged();
	}


	private void showItemDialog(final pl.aldenex.model.Song song)
	{
		// The first entry's label and icon depend on the song's favourite flag; entries 0, 1 and 2
		// map in order to the three signals in onClick below.
		boolean isUserFav = SongUtils.isUserFavourite(song);
		TextWithIcon[] items = new TextWithIcon[]{
				new TextWithIcon(isUserFav ? "Usuń z Ulubionych" : "Dodaj do Ulubionych", isUserFav ? R.drawable.delete_big_icon : R.drawable.favorite_big_icon),
				new TextWithIcon("Tekst utworu", R.drawable.text_big_icon),
				new TextWithIcon("Informacje o artyście", R.drawable.star_big_icon)};

		ArrayAdapter<TextWithIcon> adapter = new ArrayAdapter<TextWithIcon>(getContext(), android.R.layout.select_dialog_item, android.R.id.text1, items)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				View v = super.getView(position, convertView, parent);
				TextView tv = (TextView) v.findViewById(android.R.id.text1);

				//Put the icon to the TextView
				tv.setCompoundDrawablesWithIntrinsicBounds(getItem(position).icon, 0, 0, 0);

				//Add margin between image and text (support various screen densities)
				int padding = (int) (12 * getResources().getDisplayMetrics().density);
				tv.setCompoundDrawablePadding(padding);

				return v;
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

		builder.setAdapter(adapter, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				if(which == 0)
				{
					_onRemoveFromFavouritesClicked.dispatch(song);
				}
				else if(which == 1)
				{
					_onShowSongInfoClicked.dispatch(song);
				}
				else if(which == 2)
				{
					_onShowArtistInfoClicked.dispatch(song);
				}
			}
		});

		// Kept so onDetachedFromWindow can cancel it; each call replaces the reference to any
		// earlier dialog.
		_itemDialog = builder.create();
		_itemDialog.setCanceledOnTouchOutside(true);

		_itemDialog.show();
		DialogAutoClose.cancelOnActivityPause(_itemDialog);
	}

	/**
	 * ArrayAdapter fills text1 from toString, so the text shows as the label while the icon is set
	 * separately in getView.
	 */
	private static class TextWithIcon
	{
		public TextWithIcon(String text, int icon)
		{
			this.text = text;
			this.icon = icon;
		}

		public String text;
		public int icon;

		@Override
		public String toString()
		{
			return text;
		}
	}

	private void clear()
	{
		// The list is dropped before the adapter clears, so getCount already reports 0 when the
		// adapter notifies the list view.
		_favouritesList = null;
		_listViewAdapter.clear();
	}

	public Signal<pl.aldenex.model.Song> getOnRemoveFromFavouritesClicked()
	{
		return _onRemoveFromFavouritesClicked;
	}

	public Signal<pl.aldenex.model.Song> getOnShowSongInfoClicked()
	{
		return _onShowSongInfoClicked;
	}

	public Signal<Void> getOnLoginClicked()
	{
		return _onLoginClicked;
	}

	public Signal<pl.aldenex.model.Song> getOnShowArtistInfoClicked()
	{
		return _onShowArtistInfoClicked;
	}

	/**
	 * Binds songs to renderers and keeps two records: _usedViews lists the renderers that have
	 * listeners attached, and _viewStates saves renderer state by item so that it survives a data
	 * refresh.
	 */
	private class ListViewAdpater extends BaseAdapter implements OnKeyListener, AbsListView.RecyclerListener
	{
		/**
		 * Membership here decides whether getView attaches listeners to a convertView.
		 */
		private List<IItemView> _usedViews = new LinkedList<>();
		/**
		 * Holds states of item views across notifyDataSetChanged() calls.
		 */
		private HashMap<Item, Object> _viewStates = new HashMap<>();

		private OnClickListener onItemClickListener = new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if(view instanceof IItemView && ((IItemView) view).getItem() instanceof pl.aldenex.model.Song)
					showItemDialog((pl.aldenex.model.Song) (((IItemView) view).getItem()));
			}
		};

		/**
		 * Each of the three listeners takes this adapter as its owner, which lets clear() remove
		 * them all with removeAll(this).
		 */
		private SignalListener<pl.aldenex.model.Song> onRemoveFavouritesClicked = new SignalListener<pl.aldenex.model.Song>(this)
		{
			@Override
			public void onSignal(pl.aldenex.model.Song song)
			{
				_onRemoveFromFavouritesClicked.dispatch(song);
			}
		};

		private SignalListener<pl.aldenex.model.Song> onShowArtistInfoClicked = new SignalListener<pl.aldenex.model.Song>(this)
		{
			@Override
			public void onSignal(pl.aldenex.model.Song song)
			{
				_onShowArtistInfoClicked.dispatch(song);
			}
		};

		private SignalListener<pl.aldenex.model.Song> onShowSongInfoClickedListener = new SignalListener<pl.aldenex.model.Song>(this)
		{
			@Override
			public void onSignal(pl.aldenex.model.Song song)
			{
				_onShowSongInfoClicked.dispatch(song);
			}
		};


		public ListViewAdpater()
		{
			_listView.setRecyclerListener(this);
			((View) _listView).setOnKeyListener(this);
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			// Every D-pad center key-down is consumed, even when no item row is selected; other
			// keys are passed on.
			boolean handled = false;
			if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN)
			{
				View view = _listView.getSelectedView();
				if(view instanceof IItemView)
				{
					_onSongClicked.dispatch((pl.aldenex.model.Song) ((IItemView) view).getItem());
				}
				handled = true;
			}
			return handled;
		}

		@Override
		public void onMovedToScrapHeap(View itemRenderer)
		{
			// Unbinds a renderer when it leaves the screen, so a scrapped renderer holds no song
			// and notifyDataSetChanged skips saving its state.
			if(itemRenderer instanceof IItemView)
				((IItemView) itemRenderer).setItem(null);
		}

		@Override
		public int getCount()
		{
			return _favouritesList != null ? _favouritesList.size() : 0;
		}

		@Override
		public Object getItem(int position)
		{
			return _favouritesList != null ? _favouritesList.get(position) : null;
		}

		@Override
		public long getItemId(int position)
		{
			Item item = (Item) getItem(position);
			// Two songs with the same name get the same ID, and a null item gets 0.
			return item != null ? item.name.hashCode() : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Item item = (Item) getItem(position);

			IItemView view;
			// A renderer is set up only when it is newly inflated or is no longer in _usedViews;
			// recycled renderers still in the list keep their listeners.
			if(convertView == null || !_usedViews.contains(convertView))
			{
				// Listeners are attached when a renderer is inflated, and again when clear() has
				// taken them and the renderer from _usedViews. Other recycled renderers keep theirs.
				if(convertView == null)
					convertView = _inflater.inflate(getResources().getLayout(R.layout.Favourites_itemRenderer), parent, false);
				view = (IItemView) convertView;
				_usedViews.add(view);

				// Interactive renderers forward their three buttons to the fragment signals, while
				// other renderers open the item dialog on tap.
				if(view instanceof IInteractivePlaylistItemView)
				{
					((IInteractivePlaylistItemView) view).setFavouritesManagementMode(IInteractivePlaylistItemView.FavouritesManagementMode.REMOVE_ONLY);
					((IInteractivePlaylistItemView) view).setItemIsFavourite(true);
					((IInteractivePlaylistItemView) view).setFavouritesManagementMode(IInteractivePlaylistItemView.FavouritesManagementMode.TOGGLE);
					((IInteractivePlaylistItemView) view).getRemoveFavouritesClicked().add(onRemoveFavouritesClicked);
					((IInteractivePlaylistItemView) view).getShowArtistInfoClicked().add(onShowArtistInfoClicked);
					((IInteractivePlaylistItemView) view).getShowSongTextClicked().add(onShowSongInfoClickedListener);
				}
				else
				{
					((View) view).setOnClickListener(onItemClickListener);
				}
			}
			else
			{
				view = (IItemView) convertView;
			}

			Object state;
			// A saved state is used once and then removed. For example, if song A was visible
			// before a refresh, the first getView for A calls setState and any later one calls
			// setItem.
			if((state = _viewStates.get(item)) != null)
			{
				_viewStates.remove(item);
				view.setState(state);
			}
			else
			{
				view.setItem(item);
			}

			return convertView;
		}

		@Override
		public void notifyDataSetChanged()
		{
			// Saves state only for renderers that are attached and whose item is still in the new
			// list, then unbinds every renderer so none keeps a stale song before the list view
			// asks for rows again.
			_viewStates.clear();
			for(IItemView view : _usedViews)
			{
				if(view.getItem() != null && _favouritesList.indexOf(view.getItem()) != -1 && ((View) view).getParent() != null)
					_viewStates.put(view.getItem(), view.getState());
				view.setItem(null);
			}
			super.notifyDataSetChanged();
		}


		public void clear()
		{
			// Removing each renderer's listeners and emptying _usedViews means any of these
			// renderers that comes back through convertView is set up from scratch.
			for(IItemView view : _usedViews)
			{
				view.setItem(null);
				if(view instanceof IPlaylistItemView)
				{
					((IInteractivePlaylistItemView) view).getRemoveFavouritesClicked().removeAll(this);
					((IInteractivePlaylistItemView) view).getShowArtistInfoClicked().removeAll(this);
					((IInteractivePlaylistItemView) view).getShowSongTextClicked().removeAll(this);
				}
				((View) view).setOnClickListener(null);
			}
			_viewStates.clear();
			_usedViews.clear();
			super.notifyDataSetChanged();
		}
	}
}
