/*
 * Shows one movie's details above a grid of related movies, all inside one list. A
 * MovieDetailsView header and a title header sit above rows drawn by an adapter that turns list
 * rows into a grid. The header's watch buttons and clicks on grid items are passed on through this
 * view's own signals. setRelated stores the group's items and reruns initAdapter, which picks the
 * item layout and column count from the list's width. If the view has no width yet, that work
 * waits for the next onLayout.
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

import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.Group;
import pl.aldenex.views.itemRenderers.MovieDetailsView;
import pl.aldenex.views.itemRenderers.MovieView;
import pl.aldenex.views.widget.ListView;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

public class Movie extends RemoteContent implements ScrollableContainer {

	private LayoutInflater 		_inflater;

	private MovieDetailsView	_header;
	private ListView 	_listView;
	private MoviesListAdapter	_listAdapter;

    private Signal<pl.aldenex.model.Movie> _onMovieClicked = new Signal<pl.aldenex.model.Movie>();
    
    public Signal<Void> _onWatchTrailerClicked = new Signal<Void>();
    public Signal<Void> _onWatchMovieClicked = new Signal<Void>();
   
	private List<pl.aldenex.model.Movie>	_movies;
	
	private TextView _relatedHeader;

	/**
	 * Set by initAdapter when the view has no usable width yet, so the next onLayout reruns it
	 * once and clears the flag.
	 */
	private boolean _waitForLayout = false;

	private ValueObject<Scrollable> _scrollable = new ValueObject<Scrollable>();

	public Movie(Context context) {
		super(context);
	}

	public Movie(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Movie(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();

		if (isInEditMode()) {
			return;
		}
		
		_inflater = LayoutInflater.from(getContext());
		_listView = (ListView) findViewById(R.id.listView);

		// Inflated with the list as parent but not attached, so it gets the list's layout params
		// before addHeaderView adds it.
		_header = (MovieDetailsView) _inflater.inflate(R.layout.movie_details_item_renderer, _listView, false);
		_header.getOnWatchMovieClicked().add(new SignalListener<Void>() {
			
			public void onSignal(Void data) {
				_onWatchMovieClicked.dispatch();
			}
		});
		
		_header.getOnWatchTrailerClicked().add(new SignalListener<Void>() {
			
			public void onSignal(Void data) {
				_onWatchTrailerClicked.dispatch();
			}
		});
		
		
		// Headers are added in this order, so the related-movies title sits between the details
		// and the grid.
		_listView.addHeaderView(_header);
		
		_relatedHeader = (TextView) _inflater.inflate(R.layout.movies_list_header, _listView, false);
		_listView.addHeaderView(_relatedHeader);
		
		_listAdapter = new MoviesListAdapter(getContext());
		_listAdapter.setDividerWidth(_listView.getDividerHeight());
		_listAdapter.setOnGridClickListener(new GridItemClickListener() {
			
			public void onGridItemClicked(View item, int position, long id) {
				// Only MovieView cells with a bound movie are forwarded; any other view, or a cell
				// whose movie was cleared, is ignored.
				if(item instanceof MovieView) {
					if(((MovieView) item).getMovie() != null) {
						_onMovieClicked.dispatch(((MovieView) item).getMovie());
					}
				}
			}
		});
		_listView.setAdapter(_listAdapter);
		
		// Exposes the list to ScrollableContainer users as the view that actually scrolls.
		_scrollable.setValue(_listView);
	}
	
	/**
	 * Can be called before layout, because initAdapter defers itself to onLayout when the width is
	 * still 1 or less.
	 */
	public void init() {
		initAdapter.run();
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
			if(getWidth() > 1) {
				
				// With no movies, the layout and column count stay as they were and the adapter is
				// only told to refresh.
				if(_movies != null && _movies.size() > 0) {
					int minWidth, maxWidth;
					int spacing = _listView.getSpacing();
					int availableSpace = _listView.getWidth() - _listView.getPaddingLeft() - _listView.getPaddingRight();
					int numItems = 0;
					float itemWidth = Float.MAX_VALUE;
					
					pl.aldenex.model.Movie testItem = _movies.get(0);
					
					// The first item decides for the whole grid: a non-empty cover URL and no
					// series gives the movie layout; anything else gives the series layout.
					if(testItem.coverURL != null && !testItem.coverURL.equals("") && testItem.series == null) {
						minWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_minMovieViewWidth);
						maxWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_maxMovieViewWidth);
						_listAdapter.setItemLayoutResource(R.layout.vod_movie_item_renderer);
					} else {
						minWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_minSeriesViewWidth);
						maxWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_maxSeriesViewWidth);
						_listAdapter.setItemLayoutResource(R.layout.vod_series_item_renderer);
					}
	
					// Integer division gives a first guess at how many columns of maxWidth fit.
					// Backing off by two lets the loop below grow the count until the width fits.
					numItems = (int) Math.floor((availableSpace + spacing) / (maxWidth + spacing));
					
					numItems = Math.max(numItems-2, 0);
					
					// Example: available space 1000, spacing 10, max 200, min 150. The first guess
					// is 1010/210 = 4, reduced to 2. The loop then tries 3 columns (326.7 wide), 4
					// (242.5) and 5 (192). It stops at 5, since 192 is not above the maximum.
					while (itemWidth > maxWidth && itemWidth > minWidth) {
						numItems++;
						itemWidth = (float) (availableSpace - (numItems - 1) * spacing) / (float) numItems;
					}
					// If the last step fell below the minimum, for example 192 against a minimum
					// of 195, one column is dropped so each cell is wider.
					if (itemWidth < minWidth) {
						numItems--;
					}
	
					// Example: space 100 with max 200 and min 150. The guess becomes 0, the loop
					// reaches 1 column at 100 wide, and that is below the minimum, so it drops to
					// 0. At least one column is forced here.
					if (numItems == 0) { // if the width is too small
						numItems = 1;
					}
					
					_listAdapter.setNumColumns(numItems);
				} 
				_listAdapter.notifyDataSetChanged();
			
			} else {
				_waitForLayout = true;
			}
		}
	};
	
	/**
	 * Only updates the details header; the related grid is left unchanged.
	 */
	public void setMovie(pl.aldenex.model.Movie movie) {	
		_header.setMovie(movie);
	}

	public void setRelated(Group<pl.aldenex.model.Movie> group) {
		// Cleared and refreshed first, so the adapter reports zero items while the header and
		// padding change.
		_movies = null;

		_listAdapter.notifyDataSetChanged();

		if (group != null && group.items != null && group.items.size() > 0) {
			_relatedHeader.setText(group.name);
			_relatedHeader.setVisibility(VISIBLE);
			// Bottom padding is added only while there are related items, and reset to 0 when
			// there are none.
			_listView.setPadding(_listView.getPaddingLeft(), _listView.getPaddingTop(), _listView.getPaddingRight(),
					getResources().getDimensionPixelOffset(R.dimen.Movie_list_padding));
		} else if (_relatedHeader != null) {
			
			_relatedHeader.setText("");
			_relatedHeader.setVisibility(GONE);
			_listView.setPadding(_listView.getPaddingLeft(), _listView.getPaddingTop(), _listView.getPaddingRight(), 0);
		}

		// The group's list itself is kept, not copied, and the adapter reads it through _movies.
		_movies = group != null ? group.items : null;
		initAdapter.run();

	}

	protected View getContentView() {
		return _listView;
	}
	
	@Override
	public ValueObject<Scrollable> getScrollable() {
		return _scrollable;
	}
	
	public Signal<pl.aldenex.model.Movie> getOnMovieClicked() {
		return _onMovieClicked;
	}
	
	public Signal<Void> getOnWatchTrailerClicked() {
		return _onWatchTrailerClicked;
	}
	
	public Signal<Void> getOnWatchMovieClicked() {
		return _onWatchMovieClicked;
	}
	
	/**
	 * Reads the enclosing view's _movies, so content changes by replacing that list and notifying.
	 */
	private class MoviesListAdapter extends ListAsGridBaseAdapter implements AbsListView.RecyclerListener {

		private int _itemLayoutResource;
		
		public MoviesListAdapter(Context context) {
			super(context);
		}

		/**
		 * Clears a scrapped cell's movie, which also makes the click listener ignore that cell.
		 */
		public void onMovedToScrapHeap(View view) {
			if(view instanceof MovieView) {
				((MovieView) view).setMovie(null);
			}
		}
		
		/**
		 * Set by initAdapter before the refresh, so new cells are inflated from the chosen layout.
		 */
		public void setItemLayoutResource(int layoutResource) {
			_itemLayoutResource = layoutResource;
		}
		
		public Object getItem(int position) {
			return _movies != null ? _movies.get(position) : null;
		}

		public int getItemCount() {
			return _movies != null ? _movies.size() : 0;
		}

		public long getItemId(int position) {
			// Every item reports id 0.
			return 0;
		}

		protected View getItemView(int position, View convertView, ViewGroup parent) {
			MovieView movieView = null;
			
			if (convertView == null) {
				// Inflated with no parent, from whichever layout initAdapter last selected.
				movieView = (MovieView) _inflater.inflate(_itemLayoutResource, null);
			} else {
				movieView = (MovieView) convertView;
			}
			movieView.setMovie((pl.aldenex.model.Movie) getItem(position));
			return movieView;
		}

		
	}
	
	
}
