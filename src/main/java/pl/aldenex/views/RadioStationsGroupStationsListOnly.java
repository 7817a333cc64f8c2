/*
 * A station list that takes a whole StationsGroup and shows only that group's stations, with no
 * group header. Setting a different group empties the list before the new group's stations are
 * loaded.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;

import pl.aldenex.model.StationsGroup;

public class RadioStationsGroupStationsListOnly extends RadioStationsList implements RadioStationsGroup
{
	private StationsGroup _stationsGroup;
	
	public RadioStationsGroupStationsListOnly(Context context)
	{
		super(context);
	}

	public RadioStationsGroupStationsListOnly(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RadioStationsGroupStationsListOnly(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void setStationsGroup(StationsGroup stationsGroup)
	{
		// Passing the same group instance does nothing, so repeated calls don't reset the list.
		// Passing null clears the list and leaves it empty.
		if (_stationsGroup != stationsGroup)
		{
			clear();
			_stationsGroup = stationsGroup;
			
			if (_stationsGroup != null)
			{
				setStations(_stationsGroup.stations);
			}
		}
	}
	
	private void clear()
	{
		setStations(null);
		_stationsGroup = null;
	}
}
