/*
 * Station picker laid out as a grid with a top menu header. Clicks on station cells and on menu
 * entries are re-dispatched through this view's own signals. New station lists are posted through
 * the handler from init(), so init must come first. The adapter is attached on the first posted
 * list rather than at inflation, and the list is cleared when the view leaves the window. The view
 * registers itself as its own scrollable.
 */
package pl.aldenex.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.Station;
import pl.aldenex.views.itemRenderers.StationView;
import pl.aldenex.views.widget.GridView;
import pl.aldenex.views.widget.IListView;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

public class TVStationsListScreen extends GridView implements ScrollableContainer
{
	private ValueObject<Scrollable> _scrollable;
	
	private Handler _handler;
	private LayoutInflater _inflater;
	private TVScreenTopMenu _topMenu;
	
	private StationGroupsAdapter _adapter;
	
	private Signal<Station<?>> _onStationClicked;	
	private Signal<ScreenType> _onGoToScreenClicked;
	
	public TVStationsListScreen(Context context) 
	{
		super(context);
		
		_scrollable = new ValueObject<Scrollable>();
		_onStationClicked = new Signal<Station<?>>();
		_onGoToScreenClicked = new Signal<ScreenType>();
	}
	
	public TVStationsListScreen(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		_scrollable = new ValueObject<Scrollable>();
		_onStationClicked = new Signal<Station<?>>();
		_onGoToScreenClicked = new Signal<ScreenType>();
	}
	
	public TVStationsListScreen(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		_scrollable = new ValueObject<Scrollable>();
		_onStationClicked = new Signal<Station<?>>();
		_onGoToScreenClicked = new Signal<ScreenType>();
	}

	@Override
	protected void onFinishInflate() 
	{		
		super.onFinishInflate();
		
		// The grid itself is what scrolls, so the scrollable holder points at this view.
		_scrollable.setValue(this);
		_inflater = LayoutInflater.from(getContext());
		_adapter = new StationGroupsAdapter();
				
		_topMenu = (TVScreenTopMenu)LayoutInflater.from(getContext()).inflate(R.layout.tv_screen_top_menu, this, false);
		_topMenu.setCurrentScreen(ScreenType.TV_STATIONS_LIST);
		// Menu navigation is passed out unchanged, so listeners attach to this screen rather than
		// to the menu.
		_topMenu.getOnGoToScreenClicked().add(new SignalListener<ScreenType>(this) {			
			@Override
			public void onSignal(ScreenType value) 
			{
				_onGoToScreenClicked.dispatch(value);				
			}
		});
		// Adding the header shifts station positions by one, so clicks read the station from the
		// clicked view instead of from the position.
		addHeaderView(_topMenu);
		
		setOnItemClickListener(new IListView.OnItemClickListener() {			
			@Override
			public void onItemClick(IListView parent, View view, int position, long id) 
			{
				if(view instanceof StationView)
					_onStationClicked.dispatch((Station<?>)((StationView)view).getStation());					
			}
		});		
	}
	
	public void init(Handler handler)
	{
		_handler = handler;
	}
	
	public Signal<Station<?>> getOnStationClicked() 
	{		
		return _onStationClicked;
	}
	
	public Signal<ScreenType> getOnGoToScreenClicked() 
	{		
		return _onGoToScreenClicked;
	}
	
	@Override
	public ValueObject<Scrollable> getScrollable()
	{		
		return _scrollable;
	}	
	
	/**
	 * Runs on the handler's thread; calling before init(handler) leaves _handler null. A null list
	 * empties the grid.
	 */
	public void setStations(final List<Station<?>> stations)
	{	
		_handler.post(new Runnable() { 
			@Override
			public void run()
			{
				if(getAdapter() == null)
					setAdapter(_adapter);
				
				_adapter.setStations(stations);
			}
		});		
	}	
	
	@Override
	protected void onDetachedFromWindow() 
	{
		super.onDetachedFromWindow();
		
		// Drops the list reference so the detached grid holds no stations.
		_adapter.setStations(null);
	}	
	
	private class StationGroupsAdapter extends BaseAdapter implements AbsListView.RecyclerListener
	{
		List<Station<?>> _stations;
		
		@Override
		public void onMovedToScrapHeap(View view) 
		{
			// A recycled cell drops its station before being reused.
			if(view instanceof StationView)
				((StationView)view).setStation(null);
		}
		
		public void setStations(List<Station<?>> stations)
		{
			_stations = stations;
			
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount()
		{
			return _stations != null ? _stations.size() : 0;
		}
		
		@Override
		public Object getItem(int position) 
		{
			return _stations != null ? _stations.get(position) : null;
		}

		@Override
		public long getItemId(int position) 
		{
			return 0;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			if(convertView == null)
			{
				convertView = (View)_inflater.inflate(R.layout.tv_stations_item_renderer, parent, false);
				StationView stationView = (StationView)convertView;
			}
			StationView stationView = (StationView)convertView;
			stationView.setStation((Station<?>)getItem(position));
			
			return convertView;
		}		
	}
}
