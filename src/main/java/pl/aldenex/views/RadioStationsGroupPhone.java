package pl.aldenex.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import pl.aldenex.R;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.views.itemRenderers.StationsGroupView;

/**
 * Stations group implementation for smartphones.
 */
public class RadioStationsGroupPhone extends RadioStationsList implements RadioStationsGroup {

	// VARIABLES ==================================================================
	
	/** The station group instance. */
	private StationsGroup _stationsGroup;
	
	/** The internal station group view used for header. */
	private StationsGroupView _stationsGroupView;
	
	// CONSTRUCTOR ================================================================
	
	/**
	 * Initializes a new instance of the <code>RadioStationsGroupPhone</code> class.
	 * @param context Context.
	 */
	public RadioStationsGroupPhone(Context context) {
		super(context);
	}

	/**
	 * Initializes a new instance of the <code>RadioStationsGroupPhone</code> class.
	 * @param context Context.
	 * @param attrs Attributes set.
	 */
	public RadioStationsGroupPhone(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Initializes a new instance of the <code>RadioStationsGroupPhone</code> class.
	 * @param context Context.
	 * @param attrs Attributes set.
	 * @param defStyle Defined style.
	 */
	public RadioStationsGroupPhone(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	// METHODS ====================================================================
	
	@Override
	@SuppressLint("InflateParams")
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		if (!isInEditMode()) {
			// The header will be used by the super class.
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// The header is inflated without a parent, so it can be added as a list header later.
			_stationsGroupView = (StationsGroupView)inflater.inflate(R.layout.radio_stations_header, null);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching clears the header and stations, so the next setStationsGroup rebuilds them
		// even for the same group.
		clear();
	}
	
	@Override
	public void setStationsGroup(StationsGroup stationsGroup) {
		// Passing the same group does nothing. A different group replaces both the header and the
		// stations, and null just clears them.
		if (_stationsGroup != stationsGroup) {
			clear();
			_stationsGroup = stationsGroup;
			if (stationsGroup != null) {
				_stationsGroupView.setStationsGroup(stationsGroup);
				addHeaderView((View)_stationsGroupView);
				setStations(stationsGroup.stations);
			}
		}
	}
	
	/**
	 * Clears the view.
	 */
	private void clear() {
		// The header counts as added exactly while it has a group, so it is removed only in that
		// case.
		if (_stationsGroupView.getStationsGroup() != null) {
			_stationsGroupView.setStationsGroup(null);
			removeHeaderView((View)_stationsGroupView);
		}
		setStations(null);
		_stationsGroup = null;
	}

}
