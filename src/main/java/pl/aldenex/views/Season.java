/*
 * Shows one season as a list: a details header, an episodes label, then the season's items laid
 * out in a grid of MovieView cells by an inner adapter. onFinishInflate wires the list, headers
 * and adapter, so setSeason can only be called after inflation. setSeason swaps the season the
 * adapter reads from and runs initAdapter, which picks a column count from the list width. While
 * the view has no width yet, initAdapter sets _waitForLayout and onLayout runs it again. Clicks on
 * cells that hold a movie are dispatched through _onMovieClicked.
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

import gartevo.data.ValueObject;
import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.views.itemRenderers.MovieView;
import pl.aldenex.views.itemRenderers.SeasonDetailsView;
import pl.aldenex.views.widget.ListView;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

public class Season extends RemoteContent implements ScrollableContainer
{
	private SeasonDetailsView _header;
	private ListView _listView;
	private pl.aldenex.model.Season _season;
	private MoviesListAdapter _listAdapter;
	private LayoutInflater _inflater;
	private TextView _relatedHeader;
	private Signal<pl.aldenex.model.Movie> _onMovieClicked = new Signal<pl.aldenex.model.Movie>();
	private ValueObject<Scrollable> _scrollable = new ValueObject<Scrollable>();
	/**
	 * Set by initAdapter when the width is not known yet; onLayout consumes it once and recomputes
	 * the columns.
	 */
	private boolean _waitForLayout = false;
	
	public Season(Context context,AttributeSet attrs, int defStyle)
	{
		super(context,attrs,defStyle);
	}
	
	public Season(Context context,AttributeSet attrs)
	{
		super(context,attrs);
	}

	public Season(Context context)
	{
		super(context);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if(isInEditMode())
		{
			return;
		}
		
		// initialize inflater
		_inflater = LayoutInflater.from(getContext());
		
		// initialize list view
		_listView = (ListView)findViewById(R.id.listView);
		
		// add header
		_header = (SeasonDetailsView)_inflater.inflate(R.layout.season_details_item_renderer, _listView, false);
		_listView.addHeaderView(_header);
		
		// add "related" label view
		_relatedHeader = (TextView)_inflater.inflate(R.layout.movies_list_header, _listView, false);
		_listView.addHeaderView(_relatedHeader);
		
		// add list adapter
		_listAdapter = new MoviesListAdapter(getContext());
		_listAdapter.setDividerWidth(_listView.getDividerHeight());
		_listAdapter.setOnGridClickListener(new GridItemClickListener() {
			@Override
			public void onGridItemClicked(View view, int gridId, long gridPosition) 
			{
				// A renderer whose movie was cleared dispatches nothing.
				if((view instanceof MovieView) && ((MovieView)view).getMovie() != null)
				{
					_onMovieClicked.dispatch(((MovieView)view).getMovie());
				}
			}
		});
		_listView.setAdapter(_listAdapter);
		
		// expose list view as the scrollable content
		_scrollable.setValue(_listView);
	}
	
	@Override
	protected void onLayout(boolean changed,int left,int top,int right,int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		
		if(_waitForLayout)
		{
			_waitForLayout = false;
			initAdapter.run();
		}
	}

	public void setSeason(pl.aldenex.model.Season season)
	{
		_header.setSeason(season);
		
		// clear built cache
		_season = null;
		// While _season is null the adapter reports zero items, so this notify makes the list drop
		// the previous season's rows before the new one is assigned.
		_listAdapter.notifyDataSetChanged();
		
		_season = season;
		
		// set season label header
		if(_season != null && _season.items != null && _season.items.size() > 0)
		{
			// With episodes present the label is shown and the list gets bottom padding; the else
			// branch hides the label and resets that padding to zero.
			_relatedHeader.setText(getResources().getString(R.string.Season_episodes));
			_relatedHeader.setVisibility(View.VISIBLE);

			_listView.setPadding(_listView.getPaddingLeft(), _listView.getPaddingTop(), _listView.getPaddingRight(), getResources().getDimensionPixelOffset(R.dimen.Movie_list_padding));
		}
		else if(_relatedHeader != null)
		{
			_relatedHeader.setText("");
			_relatedHeader.setVisibility(View.GONE);

			_listView.setPadding(_listView.getPaddingLeft(), _listView.getPaddingTop(), _listView.getPaddingRight(), 0);
		}
		
		// recalculate columns count for movies list
		initAdapter.run();
	}
	
	@Override
	protected View getContentView()
	{
		return _listView;
	}

	public ValueObject<Scrollable> getScrollable()
	{
		return _scrollable;
	}
	
	public Signal<pl.aldenex.model.Movie> getOnMovieClicked()
	{
		return _onMovieClicked;
	}
	
	public Signal<pl.aldenex.model.Season> getOnSeasonClicked()
	{
		return _header.getOnSeasonClicked();
	}
	
	private class MoviesListAdapter extends ListAsGridBaseAdapter implements AbsListView.RecyclerListener
	{
		public MoviesListAdapter(Context context) 
		{
			super(context);
		}

		@Override
		public void onMovedToScrapHeap(View itemRenderer) 
		{
			// Releases the movie held by a renderer that is going to the scrap heap.
			if(itemRenderer instanceof MovieView)
			{
				((MovieView)itemRenderer).setMovie(null);
			}
		}
		
		@Override
		public Object getItem(int position) 
		{
			// Both getItem and getItemCount treat a null season or a null item list as empty.
			return (_season != null && _season.items != null) ? _season.items.get(position) : null;
		}
		
		@Override
		public int getItemCount() 
		{
			return (_season != null && _season.items != null) ? _season.items.size() : 0;
		}

		@Override
		public long getItemId(int position) 
		{
			return 0;
		}

		@Override
		protected View getItemView(int position, View cellView, ViewGroup parent) 
		{
			MovieView view;
			
			// A recycled cell is reused as is; otherwise a new MovieView renderer is inflated.
			// Either way its movie is replaced by the item at this position.
			if(cellView == null)
			{
				view = (MovieView)_inflater.inflate(R.layout.vod_series_item_renderer, parent, false);
			}
			else
			{
				view = (MovieView)cellView;
			}
			
			view.setMovie((pl.aldenex.model.Movie)getItem(position));
			return view;
		}
	}
	
	protected Runnable initAdapter = new Runnable() 
	{
		@Override
		public void run()
		{
			// A width of 0 or 1 means the view has not been laid out yet, so the run is deferred
			// to onLayout.
			if(getWidth() <= 1)
			{
				_waitForLayout = true;
				return;
			}
			
			if(_season != null && _season.items != null && _season.items.size() > 0)
			{
				int spacing = _listView.getSpacing();
				// Usable width inside the list's horizontal padding.
				int scrollbarWidth = _listView.getWidth() - _listView.getPaddingLeft() - _listView.getPaddingRight();
				int cellMinWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_minSeriesViewWidth);
				int cellMaxWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_maxSeriesViewWidth);
				// Starting guess: how many maximum-width cells fit, minus two. The loop below then
				// begins under the answer and adds columns one at a time.
				int cols = Math.max((int)Math.floor((scrollbarWidth + spacing) / (cellMaxWidth + spacing)) - 2,0);
				
				float cellWidth = Float.MAX_VALUE;
				
				// Adds columns until a cell is no wider than the maximum. Example: usable width
				// 1000, spacing 10, min 200 and max 300 give a start of floor(1010/310)-2 = 1.
				// Then cols 2 gives 495, cols 3 gives 326.7, and cols 4 gives (1000-30)/4 = 242.5,
				// which ends the loop, and 4 columns are kept.
				while(cellWidth > cellMaxWidth && cellWidth > cellMinWidth)
				{
					cols++;
					
					int paddings = spacing * (cols-1);
					int realWidth = scrollbarWidth - paddings;
					
					cellWidth = (float)realWidth / cols;
				}
				
				// If the last step went below the minimum width, one column is taken back; zero is
				// then raised to one so the grid always has a column.
				if(cellWidth < cellMinWidth)
				{
					cols--;
				}
				
				if(cols == 0)
				{
					cols = 1;
				}
				
				_listAdapter.setNumColumns(cols);
			}

			// Runs even without episodes so the list refreshes to the empty state.
			_listAdapter.notifyDataSetChanged();
		}
	};
}
