/*
 * Shows a titled, paged grid of movies: a header text, rows drawn as a grid by an adapter, and a
 * footer that asks for more. Pages arrive through addMovies, which appends them to one list that
 * the adapter reads. A footer click puts the footer into its loading state and fires the show-more
 * signal; onLoadingComplete or the next addMovies puts it back. The adapter is attached only once
 * the view has a width and at least one movie, with initAdapter retrying from onLayout until both
 * hold. Until the last page, only full rows are shown.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.plattysoft.ui.GridItemClickListener;
import com.plattysoft.ui.ListAsGridBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.views.itemRenderers.MovieView;
import pl.aldenex.views.itemRenderers.MoviesListFooter;
import pl.aldenex.views.widget.ListView;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

public class MoviesList extends RemoteContent implements ScrollableContainer {

	private ListView			_listView;
	private TextView			_header;
	private MoviesListFooter	_footer;

	private LayoutInflater		_inflater;

	private MoviesListAdapter	_listViewAdapter;

	private Signal<pl.aldenex.model.Movie> _onMovieClicked = new Signal<pl.aldenex.model.Movie>();
	private Signal<Void> _onShowMoreClicked = new Signal<Void>();
	
	private ValueObject<Scrollable> _scrollable = new ValueObject<Scrollable>();
	
	/**
	 * Starts true so the first onLayout runs initAdapter.
	 */
	private boolean _waitForLayout = true;
	
	/**
	 * Holds every page received so far; the adapter reads it directly.
	 */
	private List<pl.aldenex.model.Movie> _movies = new ArrayList<pl.aldenex.model.Movie>();
	
	public MoviesList(Context context) {
		super(context);
	}

	public MoviesList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MoviesList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		if (isInEditMode()) {
			return;
		}

		_inflater = LayoutInflater.from(getContext());
		_listView = (ListView) findViewById(R.id.listView);
		_scrollable.setValue(_listView);
		
		_header = (TextView) _inflater.inflate(R.layout.movies_list_header, _listView, false);
		_listView.addHeaderView(_header);

		_footer = (MoviesListFooter) _inflater.inflate(R.layout.movies_list_footer, _listView, false);
		// The footer switches itself to its loading state before the show-more request goes out.
		_footer.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				if(v instanceof MoviesListFooter) {
					((MoviesListFooter) v).setLoadingState();
				} 
				
				_onShowMoreClicked.dispatch();
			}
		});
		_listView.addFooterView(_footer);

		// Created and configured here but only attached to the list in initAdapter.
		_listViewAdapter = new MoviesListAdapter(getContext());
		_listViewAdapter.setDividerWidth(_listView.getDividerHeight());
		_listViewAdapter.setOnGridClickListener(new GridItemClickListener() {
			
			public void onGridItemClicked(View item, int position, long id) {
				if(item instanceof MovieView) {
					if(((MovieView) item).getMovie() != null) {
						_onMovieClicked.dispatch(((MovieView) item).getMovie());
					}
				}
			}
		});
	}
	
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(_waitForLayout) {
			_waitForLayout = false;
			initAdapter.run();
		}
	}

	protected Runnable initAdapter = new Runnable() {
		
		public void run() {
			// Cleared first and set again below if the grid still cannot be built.
			_waitForLayout = false;
			// Needs both a real width and at least one movie; otherwise it waits for the next
			// layout pass.
			if(getWidth() > 1 && _movies != null && _movies.size() != 0) {
				
				int minWidth, maxWidth;
				int spacing = _listView.getSpacing();
				int availableSpace = _listView.getWidth() - _listView.getPaddingLeft() - _listView.getPaddingRight();
				int numItems = 0;
				float itemWidth = Float.MAX_VALUE;
				
				pl.aldenex.model.Movie testItem = _movies.get(0);
				
				// The first movie picks the cell layout and width range for the whole grid.
				if(testItem.coverURL != null && !testItem.coverURL.equals("") && testItem.series == null) {
					minWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_minMovieViewWidth);
					maxWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_maxMovieViewWidth);
					_listViewAdapter.setItemLayoutResource(R.layout.vod_movie_item_renderer);
					
				} else {
					minWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_minSeriesViewWidth);
					maxWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_maxSeriesViewWidth);
					_listViewAdapter.setItemLayoutResource(R.layout.vod_series_item_renderer);
				}

				// Example: space 700, spacing 20, max 220, min 160. The guess is 720/240 = 3,
				// reduced to 1. The loop tries 2 columns (340 wide), then 3 (220), and stops at 3
				// since 220 is not above 220. That is not below 160, so the grid gets 3 columns.
				numItems = (int) Math.floor((availableSpace + spacing) / (maxWidth + spacing));
				
				numItems = Math.max(numItems-2, 0);
				
				while (itemWidth > maxWidth && itemWidth > minWidth) {
					numItems++;
					itemWidth = (float) (availableSpace - (numItems - 1) * spacing) / (float) numItems;
				}
				if (itemWidth < minWidth) {
					numItems--;
				}

				if (numItems == 0) { // if the width is too small
					numItems = 1;
				}
				
				_listViewAdapter.setNumColumns(numItems);
				// The column count is set before the adapter is attached, so the first rows are
				// built with it.
				_listView.setAdapter(_listViewAdapter);
			} else {
				_waitForLayout = true;
			}
		}
	};
	

	public void setTitle(String title) {
		_header.setText( title == null ? "" : title);
	}
	
	/**
	 * When lastGroup is true, the footer is removed, partial rows are allowed and bottom padding
	 * replaces the footer's space.
	 */
	public void addMovies(List<pl.aldenex.model.Movie> movies, boolean lastGroup) {
		if(lastGroup) {
			if(_footer != null) {
				_listView.removeFooterView(_footer);
				_footer = null;
			}
			
			if(_listViewAdapter != null) {
				_listViewAdapter.setShowFullRowsOnly(false);
			}
			
			_listView.setPadding(_listView.getPaddingLeft(), _listView.getPaddingTop(), _listView.getPaddingRight(), getResources().getDimensionPixelOffset(R.dimen.MoviesList_list_padding));
		}

		// False once the footer has been removed and set to null.
		if(_footer instanceof MoviesListFooter) {
			_footer.setShowMoreState();
		}
		
		// Empty or null pages add nothing but still reset the footer above.
		if(movies != null && movies.size() > 0) {
			_movies.addAll(movies);
		
				_listViewAdapter.notifyDataSetChanged();
		}
		
		// Covers movies arriving after the first layout pass; if there is still no width,
		// initAdapter sets the flag and waits for onLayout.
		if(_listView.getAdapter() == null) {
			initAdapter.run();
		}
	}

	/**
	 * Returns the footer to its show-more state after a load; does nothing once the footer is
	 * gone.
	 */
	public void onLoadingComplete() {
		if(_footer != null) {
			_footer.setShowMoreState();
		}
	}
	
	protected View getContentView() {
		return _listView;
	}
	
	public Signal<pl.aldenex.model.Movie> getOnMovieClicked() {
		return _onMovieClicked;
	}
	public Signal<Void> getOnShowMoreClicked() {
		return _onShowMoreClicked;
	}
	
	@Override
	public ValueObject<Scrollable> getScrollable() {
		return _scrollable;
	}

	private class MoviesListAdapter extends ListAsGridBaseAdapter implements AbsListView.RecyclerListener {

		private boolean _showFullRowsOnly = true;
		private int _itemLayoutResource;
		
		public MoviesListAdapter(Context context) {
			super(context);
		}

		public void onMovedToScrapHeap(View view) {
			if(view instanceof MovieView) {
				((MovieView) view).setMovie(null);
			}
		}
		
		public void setItemLayoutResource(int layoutResource) {
			_itemLayoutResource = layoutResource;
		}

		public Object getItem(int position) {
			return _movies != null ? _movies.get(position) : null;
		}

		public int getItemCount() {
			// Hides a trailing partial row until the last page arrives. Example: 11 movies in 4
			// columns gives 11/4 = 2 full rows, so 8 items.
			if (_movies == null) {
				return 0;
			} else {
				if(_showFullRowsOnly) {
					return (int) Math.floor((_movies.size()) / getNumColumns()) * getNumColumns();
				} else {
					return _movies.size();
				}
			}
		}

		public long getItemId(int position) {
			return 0;
		}

		protected View getItemView(int position, View convertView, ViewGroup parent) {
			MovieView movieView;

			if (convertView == null) {
				movieView = (MovieView) _inflater.inflate(_itemLayoutResource, null);
			} else {
				movieView = (MovieView) convertView;
			}
			movieView.setMovie((pl.aldenex.model.Movie) getItem(position));

			return movieView;
		}
		
		/**
		 * Refreshes only when the value actually changes.
		 */
		public void setShowFullRowsOnly(boolean value) {
			if(_showFullRowsOnly != value) {
				_showFullRowsOnly = value;
				notifyDataSetChanged();
			}
		}

	}
}
