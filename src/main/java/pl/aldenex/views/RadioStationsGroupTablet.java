/*
 * A layout that pairs a group header view with a RadioStationsList for one StationsGroup; both
 * children are found by id after inflation. Clicks on stations in the list are forwarded through
 * this view's own signal, and detaching from the window clears both children. init must come after
 * inflation, because it hands the current-station value straight to the list.
 */
package pl.aldenex.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.views.itemRenderers.StationsGroupView;

public class RadioStationsGroupTablet extends LinearLayout implements RadioStationsGroup
{
	private RadioStationsList _stationsList;
	private StationsGroupView _stationsGroupView;
	private StationsGroup _stationsGroup;
	private Signal<Station<?>> _onStationClicked = new Signal<Station<?>>();
	
	public RadioStationsGroupTablet(Context context)
	{
		super(context);
	}

	public RadioStationsGroupTablet(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RadioStationsGroupTablet(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		// In the layout editor the child lookup and listener wiring are skipped, so the child
		// fields stay null there.
		if (!isInEditMode())
		{
			_stationsList = (RadioStationsList) findViewById(R.id.stationsList);
			_stationsList.getOnStationClicked().add(new SignalListener<Station<?>>()
			{
				@Override
				public void onSignal(Station<?> station)
				{
					_onStationClicked.dispatch(station);
				}
			});
			
			_stationsGroupView = (StationsGroupView) findViewById(R.id.stationsGroup);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		clear();
	}

	@Override
	public void init(ValueObject<Station<?>> currentStation)
	{
		_stationsList.init(currentStation);
	}

	@Override
	public void setStationsGroup(StationsGroup stationsGroup)
	{
		if (_stationsGroup != stationsGroup)
		{
			// Clearing comes first, so the header and the list are both reset even when the new
			// group is null.
			clear();
			_stationsGroup = stationsGroup;
			
			if (stationsGroup != null)
			{
				_stationsGroupView.setStationsGroup(stationsGroup);
				_stationsList.setStations(stationsGroup.stations);
			}
		}
	}
	
	protected void clear()
	{
		// The header is reset only when it currently holds a group, so an empty header gets no
		// extra setStationsGroup(null) call.
		if (_stationsGroupView.getStationsGroup() != null)
		{
			_stationsGroupView.setStationsGroup(null);
		}
		
		_stationsList.setStations(null);
		_stationsGroup = null;
	}

	public Signal<Station<?>> getOnStationClicked()
	{
		return _onStationClicked;
	}
}
