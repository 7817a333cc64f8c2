/*
 * Lists the stations of one station group in a ListView and dispatches the tapped station through
 * onStationClicked. Setting a group passes its station list to setStations. setStations detaches
 * the adapter, clears every row view the adapter has inflated, then reattaches it so the list
 * rebuilds. Both setters compare by reference and do nothing when handed the same object again.
 * Rows are StationView instances that receive the shared current-station holder given to init.
 */
package pl.beldaro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;

import pl.beldaro.lib.R;
import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.views.RadioStationsGroup;
import pl.aldenex.views.itemRenderers.StationView;

public class RadioPlayerStationsList extends ListView implements RadioStationsGroup{

	private StationsGroup _stationsGroup;
	private List<Station<?>> _stationsList;
	private StationsAdapter _listAdapter;
	
	private LayoutInflater _inflater;

	private Signal<Station<?>> _onStationClicked = new Signal<Station<?>>();

	private ValueObject<Station<?>> _currentStation;
	
	public RadioPlayerStationsList(Context context) {
		super(context);
	}

	public RadioPlayerStationsList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RadioPlayerStationsList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * The layout inflated for each row must have a StationView as its root, because getView casts
	 * it.
	 */
	protected int getStationItemRendererResourceId() {
		return R.layout.radio_stations_inverted_item_renderer;
	}
	
	@Override
	public void setStationsGroup(StationsGroup stationsGroup) {
		// The comparison is by reference, so passing the same group after its stations changed
		// does not refresh the list.
		if(_stationsGroup != stationsGroup) {
			clear();
			_stationsGroup = stationsGroup;
			if(_stationsGroup != null) {
				setStations(_stationsGroup.stations);
			}
		}
	}
	
	private void clear() {
		setStations(null);
		_stationsGroup = null;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The adapter is created only here and only outside edit mode; setStations and
		// clearStations rely on it existing.
		if(!isInEditMode()) {
			_inflater = LayoutInflater.from(getContext());
			_listAdapter = new StationsAdapter();			
			
			setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if(view instanceof StationView && ((StationView)view).getStation() != null) {
						_onStationClicked.dispatch(((StationView)view).getStation());
					}
				}
			});
		}			
	}
	
	@Override
	public Signal<Station<?>> getOnStationClicked() {
		return _onStationClicked;
	}
	
	@Override
	public void init(ValueObject<Station<?>> currentStation) {
		_currentStation = currentStation;
	}

	public void setStations(List<Station<?>> stationsList) {
		if(_stationsList != stationsList) {
			clearStations();
			// Setting the adapter again makes the ListView call getCount and getView afresh for
			// the new list.
			_stationsList = stationsList;
			if(_stationsList != null) {
				setAdapter(_listAdapter);
			}
		}
	}
	
	private void clearStations() {
		setAdapter(null);
		_stationsList = null;
		_listAdapter.clear();
	}
	
	private class StationsAdapter extends BaseAdapter {
		
		/**
		 * Holds every row that getView inflated, so clear can reset each one. A recycled view is
		 * not added twice, because only new inflations are recorded.
		 */
		ArrayList<StationView> usedViews = new ArrayList<StationView>();
		
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				convertView = _inflater.inflate(getStationItemRendererResourceId(), parent, false);
				((StationView)convertView).init(_currentStation);
				usedViews.add((StationView) convertView);
			}
		
			((StationView)convertView).setStation((Station<?>)getItem(position));
			return convertView;
		}

		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		public Object getItem(int position) {
			return _stationsList != null ? _stationsList.get(position) : null;
		}

		public int getCount() {
			return _stationsList != null ? _stationsList.size() : 0;
		}
		
		public void clear() {
			for(StationView stationView : usedViews) {
				stationView.clear();
			}
			usedViews.clear();
			notifyDataSetChanged();
		}

	}
}
