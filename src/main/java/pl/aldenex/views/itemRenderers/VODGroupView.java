/*
 * Lays out one movie group as a title, a limited number of rows of equally sized item views taken
 * from a shared LayoutPool, and a show-all button placed under the last row. setMoviesGroup picks
 * the group and builds the rows at once when the view already has a width; otherwise
 * _waitForLayout defers the build to the next onLayout. clear returns item views to the pool and
 * runs on every group change and on detach. Item and show-all clicks are forwarded through the two
 * signals, and init must supply the pool before any items are built.
 */
package pl.aldenex.views.itemRenderers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import gartevo.os.Build;
import gartevo.signals.Signal;
import gartevo.view.LayoutPool;

import pl.aldenex.R;
import pl.aldenex.model.Group;
import pl.aldenex.model.Movie;
import pl.aldenex.model.MoviesGroup;
import pl.aldenex.model.Series;
import pl.aldenex.utils.Layout;

public class VODGroupView extends RelativeLayout
{
	private MoviesGroup _moviesGroup;
	private Signal<Movie> _onMovieClicked = new Signal<Movie>();
	private Signal<Group<?>> _onShowAllClicked = new Signal<Group<?>>();
	private LayoutPool _layoutPool;
	private TextView _titleText;
	private View _showAllButton; 
	/**
	 * Unlimited until onFinishInflate runs outside edit mode and replaces it with 2 or 1.
	 */
	private int _rowsLimit = Integer.MAX_VALUE;
	/**
	 * Item views are kept apart from rows because they go back to the pool, while rows are only
	 * detached.
	 */
	private List<MovieView> _movieViews = new LinkedList<MovieView>();
	private List<View> _rowViews = new ArrayList< View >(); 
	/**
	 * True while a build waits for a usable width; it starts true so the first layout pass tries
	 * to build.
	 */
	private boolean  _waitForLayout = true;
    /**
     * Shared by all instances, so generated ids stay distinct across every group view in the
     * process.
     */
    private static int _recentId = 1;

	public VODGroupView(Context context)
	{
		super(context);
	}

	public VODGroupView(Context context,AttributeSet attrs)
	{
		super(context,attrs);
	}	
	
	@Override
	protected void onFinishInflate()
	{	
		super.onFinishInflate();
		
		if(!isInEditMode())
		{
			if(Layout.getLayout() == Layout.SMARTPHONE)
			{
				_rowsLimit = 2;
			}
			else
			{
				_rowsLimit = 1;
			}

			_titleText = (TextView)findViewById(R.id.title);
			_showAllButton = (View)findViewById(R.id.showAllButton);
			
			if(_showAllButton != null)
			{
               _showAllButton.setOnClickListener( new OnClickListener()
               {
                  @Override
                  public void onClick( View v )
                  {
                     // Dispatches the current group, which is null after clear or after
                     // setMoviesGroup got an unsupported group.
                     _onShowAllClicked.dispatch( _moviesGroup );
                  }
               });
			}
		}
	}

	public void init(LayoutPool layoutPool)
	{
		_layoutPool = layoutPool;
	}
	
	@Override
	protected void onDetachedFromWindow()
	{	
		super.onDetachedFromWindow();
		// Hands pooled item views back when the view leaves the window so other views can reuse
		// them.
		clear();
	}	
	
	@Override
	protected void onLayout(boolean changed,int left,int top,int right,int bottom)
	{
		super.onLayout(changed,left,top,right,bottom);
		
		if(_waitForLayout && getWidth() != 0)
		{
			// The flag is cleared before building; createMovieViews sets it again if the width is
			// still 1 or less.
			_waitForLayout = false;
			setMinimumHeight(0);
			createMovieViews();
		}
	}
		
	public void setMoviesGroup(Group<?> group)
	{
		// Passing the same group reference keeps the existing rows instead of rebuilding them.
		if(_moviesGroup != group)
		{
			clear();
			
			// A series is shown through its first entry; a series with a null or empty list, or
			// any other group type, leaves the view cleared with no group.
			if(group instanceof MoviesGroup)
			{
				_moviesGroup = (MoviesGroup) group; 
			}
			else if(group instanceof Series && ((Series)group).items != null && ((Series)group).items.size() > 0)
			{
				_moviesGroup = ((Series)group).items.get(0);
			}
			else
			{
				return;
			}

			if(_titleText != null)
			{
				_titleText.setText(_moviesGroup.name != null ? _moviesGroup.name : "");
			}
			
			// If the view has no width yet, createMovieViews only marks the build as pending for
			// onLayout.
			if( _moviesGroup != null && _moviesGroup.items != null && _moviesGroup.items.size() > 0 )
			{
				createMovieViews();
			}
					
			// The show-all button is shown only when the group has a non-empty url.
			if( _moviesGroup != null && _moviesGroup.url != null && !_moviesGroup.url.equals("") )
			{
			   _showAllButton.setVisibility( VISIBLE );
			}
			else
         {
            _showAllButton.setVisibility( GONE );
         }
		}
	}
	
	public Group<?> getMoviesGroup()
	{
		return _moviesGroup;
	}	
	
   @SuppressLint("NewApi")
	private void createMovieViews()
   {
		// A width of 0 or 1 means layout has not happened yet, so the build is deferred to
		// onLayout.
		if(getWidth() <= 1)
		{
			_waitForLayout = true;
		}
		else if(_moviesGroup != null && _moviesGroup.items != null && _moviesGroup.items.size() != 0)
		{
			final int spacing = getResources().getDimensionPixelOffset(R.dimen.VOD_groupView_spacing);
			final int width = getWidth()-getPaddingLeft()-getPaddingRight();
			int minMovieWidth;
			int maxMovieWidth;
			Movie movie = _moviesGroup.items.get(0);
			int layoutId;
			
			// The first item decides the renderer for the whole group: a non-empty cover and no
			// series use the movie layout and its width limits, anything else the series layout.
			if(movie.coverURL != null && !movie.coverURL.equals("") && movie.series == null)
			{
				minMovieWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_minMovieViewWidth);
				maxMovieWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_maxMovieViewWidth);
				layoutId = R.layout.vod_movie_item_renderer;
			}
			else
			{
				minMovieWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_minSeriesViewWidth);
				maxMovieWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_maxSeriesViewWidth);
				layoutId = R.layout.vod_series_item_renderer;
			}
			
			// The starting guess is two below how many max-width items fit, so the loop grows from
			// a count that is still too small. Example: width 1000, spacing 20, max 300, min 200
			// gives 1020/320 = 3, minus 2 = 1; the loop then tries 2 (490), 3 (320), 4 (235) and
			// stops at 4 columns of 235.
			int moviesInRow = Math.max((int)Math.floor((width+spacing)/(maxMovieWidth+spacing))-2,0);
			float movieWidth = Float.MAX_VALUE;
			
			// add columns until a single item fits within the maximum width
			while(movieWidth > maxMovieWidth && movieWidth > minMovieWidth)
			{
				moviesInRow++;
				movieWidth = (float)(width-(moviesInRow-1)*spacing)/moviesInRow;
			}
			
			// Dropping below the minimum steps back one column, so items may end wider than the
			// maximum: width 500, spacing 20, max 300, min 250 stops at 2 columns of 240 and falls
			// back to 1 column of 500.
			if(movieWidth < minMovieWidth)
			{
				moviesInRow--;
				movieWidth = (float)(width-(moviesInRow-1)*spacing)/moviesInRow;
			}

			// Reached when even a single item is narrower than the minimum, which makes the step
			// back hit 0 columns and an infinite width; one column then takes the full inner
			// width.
			if(moviesInRow == 0)
			{
				moviesInRow = 1;
				movieWidth = width;
			}

			// The first row goes below the title when the title has a positive id; otherwise it is
			// pinned to the top.
			int aboveId = -1;
			
			if(_titleText != null)
			{
				aboveId = _titleText.getId();
			}		
		
			int row = 0;
			int movieIndex = 0;
			int rowId = 0;
			
			// Items beyond the row limit times the column count are not shown.
			while(row < _rowsLimit && movieIndex < _moviesGroup.items.size())
			{			
				LinearLayout rowView = new LinearLayout(getContext());
                rowView.setOrientation(LinearLayout.HORIZONTAL);
                rowView.setId(generateId());
				LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				
				if(aboveId > 0)
				{
					rowParams.addRule(RelativeLayout.BELOW,aboveId);
					rowParams.topMargin = spacing;
				}
				else
				{
					rowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				}
				
				addView(rowView,rowParams);
				_rowViews.add(rowView);
				
				// The weight sum equals the number of gaps, so each weight-1 spacer between
				// fixed-width items takes an equal share of the leftover width; a single column
				// gets no spacers.
				rowView.setWeightSum(moviesInRow-1);

				for(int i = 0 ; i < moviesInRow ; i++)
				{
					View v;
					
					if(movieIndex < _moviesGroup.items.size())
					{
						// The pool is null until init runs, so init has to come before the first
						// build.
						MovieView movieView = (MovieView)_layoutPool.acquire(layoutId);
						v = movieView;
						v.setId(generateId());
						
						movieView.setOnClickListener( new OnClickListener()
						{							
							@Override
							public void onClick(View view)
							{
								if( view instanceof MovieView )
								{
									_onMovieClicked.dispatch( ((MovieView)view).getMovie() );									
								}
							}
						} );
						
						Movie m = _moviesGroup.items.get(movieIndex);
						movieView.setMovie(m);
						_movieViews.add(movieView);
						movieIndex++;
					}
					else
					{
						// An empty placeholder of the same width keeps a partly filled last row
						// aligned with full rows above.
						v = new View(getContext());
						v.setId(generateId());
					}
					
					rowView.addView(v,Math.round(movieWidth),LayoutParams.WRAP_CONTENT);
					
					if(i < moviesInRow-1)
					{
						View spacingView = new View(getContext());
						LinearLayout.LayoutParams spacingParams = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT);
						spacingParams.weight = 1;
						rowView.addView(spacingView,spacingParams);
					}
				}
				
				// Each row anchors the next one, and the last row's id anchors the show-all
				// button.
				aboveId = rowView.getId();
				row++;
				rowId = rowView.getId();
			}
			
			if(rowId > 0 && _showAllButton != null )
			{
				LayoutParams showAllParams = (LayoutParams) _showAllButton.getLayoutParams();
				
				// removeRule exists only from API 17; on older versions addRule below overwrites
				// the earlier BELOW anchor.
				if(Build.VERSION.SDK_INT >= 17)
				{
					showAllParams.removeRule(RelativeLayout.BELOW);
				}
				
				showAllParams.addRule(RelativeLayout.BELOW,rowId);
				showAllParams.topMargin = spacing;
				_showAllButton.setLayoutParams(showAllParams);
			}
			
			// Posted so the relayout runs after the current pass, since this method can be running
			// inside onLayout.
			post(new Runnable()
			{
				
				@Override
				public void run()
				{
					requestLayout();
				}
			});
		}
	}

	public Signal<Movie> getOnMovieClicked()
	{
		return _onMovieClicked;
	}
	
	public Signal<Group<?>> getOnShowAllClicked()
	{
		return _onShowAllClicked;
	}	

	
	/**
	 * Item views are unbound, detached and released to the pool; spacers and placeholders leave
	 * with their rows. Clearing _waitForLayout means onLayout builds nothing until
	 * createMovieViews asks for it again.
	 */
	private void clear()
	{
		for(MovieView v : _movieViews)
		{
			v.setMovie(null);
			v.setOnClickListener(null);
			
			if(v.getParent() != null)
			{
				((ViewGroup)v.getParent()).removeView(v);
			}
			
			_layoutPool.release(v);
		}
		
		_movieViews.clear();
		
		for(View v : _rowViews)
		{
			if(v.getParent() != null)
			{
				((ViewGroup)v.getParent()).removeView(v);
			}
		}
		
		_rowViews.clear();
		
		_waitForLayout = false;
		_moviesGroup = null;
	}
	
	/**
	 * Pre-increment makes the first id handed out 2, and ids are never reused.
	 */
	private static int generateId()
	{
		_recentId++;
		return _recentId;
	}
}
