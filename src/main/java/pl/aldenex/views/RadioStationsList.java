/*
 * A list view that shows stations through an inner adapter and reports row clicks as a station
 * signal. The adapter is created after inflation. setStations swaps the backing list by detaching
 * the adapter, resetting every row view it has inflated, then attaching it again. Each row is
 * handed the shared current-station value from init when it is first inflated, so init should run
 * before stations are set.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.model.Station;
import pl.aldenex.views.itemRenderers.StationView;
import pl.aldenex.views.widget.IListView;
import pl.aldenex.views.widget.ListView;

public class RadioStationsList extends ListView
{
	private List<Station<?>> _stationsList;
	private StationsAdapter _listAdapter;
	private Signal<Station<?>> _onStationClicked = new Signal<Station<?>>();
	private LayoutInflater _inflater;
	private ValueObject<Station<?>> _currentStation;
	
	public RadioStationsList(Context context)
	{
		super(context);
	}

	public RadioStationsList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RadioStationsList(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		if (!isInEditMode())
		{
			_inflater = LayoutInflater.from(getContext());
			_listAdapter = new StationsAdapter();
			
			setOnItemClickListener(new IListView.OnItemClickListener()
			{
				@Override
				public void onItemClick(IListView parent, View view, int position, long id)
				{
					// Rows that are not a StationView, or that have no station assigned, produce
					// no signal.
					if (view instanceof StationView)
					{
						if (((StationView) view).getStation() != null)
						{
							_onStationClicked.dispatch(((StationView) view).getStation());
						}
					}
				}
			});
		}
	}

	public Signal<Station<?>> getOnStationClicked()
	{
		return _onStationClicked;
	}
	
	public void init(ValueObject<Station<?>> currentStation)
	{
		_currentStation = currentStation;
	}
	
	public void setStations(List<Station<?>> stationsList)
	{
		// Passing the same list object does nothing. Passing null leaves the adapter detached, so
		// no rows are shown.
		if (_stationsList != stationsList)
		{
			clear();
			_stationsList = stationsList;
			if (_stationsList != null)
			{
				setAdapter(_listAdapter);
			}
		}
	}
	
	/**
	 * Subclasses can override this to inflate a different row layout, but the layout must still
	 * produce a StationView, because getView casts to it.
	 */
	protected int getStationItemRendererResourceId()
	{
		return R.layout.radio_stations_item_renderer;
	}
	
	private void clear()
	{
		setAdapter(null);
		_stationsList = null;
		_listAdapter.clear();
	}

	private class StationsAdapter extends BaseAdapter
	{
		/**
		 * Every row view this adapter has inflated, kept so that clear can reset all of them,
		 * including recycled ones.
		 */
		ArrayList<StationView> usedViews = new ArrayList<StationView>();
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Only freshly inflated rows get init and are recorded; recycled rows just receive a
			// new station.
			if (convertView == null)
			{
				convertView = _inflater.inflate(getStationItemRendererResourceId(), parent, false);
				((StationView) convertView).init(_currentStation);
				usedViews.add((StationView) convertView);
			}
			((StationView) convertView).setStation((Station<?>) getItem(position));
			
			return convertView;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public Object getItem(int position)
		{
			return _stationsList != null ? _stationsList.get(position) : null;
		}

		@Override
		public int getCount()
		{
			return _stationsList != null ? _stationsList.size() : 0;
		}

		public void clear()
		{
			for (StationView stationView : usedViews)
			{
				stationView.clear();
			}
			
			usedViews.clear();
			notifyDataSetChanged();
		}
	}
}
