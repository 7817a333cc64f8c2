package pl.aldenex.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.views.itemRenderers.StationsGroupView;
import pl.aldenex.views.widget.GridView;
import pl.aldenex.views.widget.IListView;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

/**
 * The list of station groups.
 */
public class RadioStationGroupsList extends GridView implements ScrollableContainer {

	// VARIABLES ==================================================================
	
	/** The layout inflater instance. */
	private LayoutInflater _inflater;
	
	/** The handler. */
	private Handler _handler;
	
	/** The scrollable. */
	private ValueObject<Scrollable> _scrollable = new ValueObject<Scrollable>();
	
	/** The adapter instance. */
	private StationGroupsAdapter _adapter;
	
	/** The on station group clicked signal. */
	private Signal<StationsGroup> _onStationsGroupClicked = new Signal<StationsGroup>();
	
	// CONSTRUCTOR ================================================================
	
	/**
	 * Initializes a new instance of the <code>RadioStationGroupsList</code> class.
	 * @param context Context.
	 */
	public RadioStationGroupsList(Context context) {
		super(context);
	}

	/**
	 * Initializes a new instance of the <code>RadioStationGroupsList</code> class.
	 * @param context Context.
	 * @param attrs Attributes set.
	 */
	public RadioStationGroupsList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Initializes a new instance of the <code>RadioStationGroupsList</code> class.
	 * @param context Context.
	 * @param attrs Attributes set.
	 * @param defStyle Defined style.
	 */
	public RadioStationGroupsList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	// METHODS ====================================================================
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_inflater = LayoutInflater.from(getContext());
		// The grid itself is exposed as the scrollable.
		_scrollable.setValue(this);
		
		_adapter = new StationGroupsAdapter();
		
		setOnItemClickListener(new IListView.OnItemClickListener() {

			@Override
			public void onItemClick(IListView parent, View view, int position, long id) {
				// Clicks on any view other than a StationsGroupView dispatch nothing.
				if (view instanceof StationsGroupView) {
					_onStationsGroupClicked.dispatch(((StationsGroupView)view).getStationsGroup());
				}
			}
		});
	}
	
	/**
	 * Initializes the view.
	 * @param handler The handler.
	 */
	public void init(Handler handler) {
		_handler = handler;
	}
	
	/**
	 * Gets the on station group clicked signal.
	 * @return The on station group clicked signal.
	 */
	public Signal<StationsGroup> getOnStationsGroupClicked() {
		return _onStationsGroupClicked;
	}
	
	@Override
	public ValueObject<Scrollable> getScrollable() {
		return _scrollable;
	}
	
	/**
	 * Sets the list of station groups.
	 * @param stationGroups The station groups.
	 */
	public void setStationGroups(final List<StationsGroup> stationGroups) {
		// init must be called before this, since updates are posted to _handler. The adapter is
		// attached on the first posted update only, and later calls just swap the data.
		_handler.post(new Runnable() {

			// --------------------------------------------------------------

			@Override
			public void run() {
				if (getAdapter() == null) {
					setAdapter(_adapter);
				}
				_adapter.setStationGroups(stationGroups);
			}

			// --------------------------------------------------------------

		});
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// On detach the groups reference is dropped and observers are notified, so the count
		// becomes 0 until new groups are set.
		_adapter.setStationGroups(null);
	}
	
	// INNER CLASSES ==============================================================
	
	/**
	 * Station groups adapter.
	 */
	private class StationGroupsAdapter extends BaseAdapter {
		
		// VARIABLES ==============================================================
		
		/** The list of station groups. */
		private List<StationsGroup> _stationGroups;
		
		// METHODS ================================================================
		
		/**
		 * Sets the list of station groups.
		 * @param stationGroups The station groups.
		 */
		public void setStationGroups(List<StationsGroup> stationGroups) {
			_stationGroups = stationGroups;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// A null list is treated as empty.
			return _stationGroups != null ? _stationGroups.size() : 0;
		}
		
		@Override
		public Object getItem(int position) {
			return _stationGroups != null ? _stationGroups.get(position) : null;
		}
		
		@Override
		public long getItemId(int position) {
			// Every row has the same id, so ids cannot tell groups apart.
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = _inflater.inflate(R.layout.radio_station_groups_item_renderer, parent, false);
				StationsGroupView view = (StationsGroupView)convertView;
			}
			StationsGroupView view = (StationsGroupView)convertView;
			view.setStationsGroup((StationsGroup)getItem(position));
			return convertView;
		}

		// --------------------------------------------------------------
		
	}
	
}
