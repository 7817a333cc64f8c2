/*
 * Shows a list of TV stations under a top menu and relays clicks from the menu and from each
 * station row outward as signals. setSchedule hands a new list to the adapter. The adapter first
 * saves the state of each attached row, keyed by station id, and getView later restores that state
 * into whichever row next shows the same station. A paused flag, true from construction, is shared
 * by the outer view and the adapter: resume and pause toggle it and reach every row the adapter
 * remembers, and a newly bound row is resumed only while not paused. init must supply the Handler
 * before rows are created, since each new row is given it.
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

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.TVStation;
import pl.aldenex.views.itemRenderers.TVScheduleItemView;
import pl.aldenex.views.widget.ListView;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

public class TVSchedule extends RemoteContent implements ScrollableContainer
{
	private ListView _listView;
	private TVScreenTopMenu _topMenu;

	/**
	 * Station list backing the adapter, kept by reference; null gives a count of zero, not even
	 * the header row.
	 */
	private List<TVStation> _schedule;

	private Handler _handler;
	private LayoutInflater _inflater;

	private ScheduleAdapter _listAdapter;

	private Signal<ScreenType> _onGoToScreenClicked;
	private Signal<TVStation> _onTVStationClicked;
	private Signal<EPGProgram> _onTVProgramClicked;
	private Signal<Void> _onTryAgainClicked;

	/**
	 * Holds the list view once inflation finishes, so a parent container can observe which
	 * scrollable this screen exposes.
	 */
	private ValueObject<Scrollable> _scrollable;

	/**
	 * Starts true in every constructor, so rows stay paused until resume is called.
	 */
	private boolean _isPaused;

	public TVSchedule(Context context)
	{
		super(context);
		_onGoToScreenClicked = new Signal<ScreenType>();
		_onTVStationClicked = new Signal<TVStation>();
		_onTVProgramClicked = new Signal<EPGProgram>();
		_onTryAgainClicked  = new Signal<Void>();
		_scrollable = new ValueObject<Scrollable>();
		_isPaused = true;
	}

	public TVSchedule(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		_onGoToScreenClicked = new Signal<ScreenType>();
		_onTVStationClicked = new Signal<TVStation>();
		_onTVProgramClicked = new Signal<EPGProgram>();
		_onTryAgainClicked  = new Signal<Void>();
		_scrollable = new ValueObject<Scrollable>();
		_isPaused = true;
	}

	public TVSchedule(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		_onGoToScreenClicked = new Signal<ScreenType>();
		_onTVStationClicked = new Signal<TVStation>();
		_onTVProgramClicked = new Signal<EPGProgram>();
		_onTryAgainClicked  = new Signal<Void>();
		_scrollable = new ValueObject<Scrollable>();
		_isPaused = true;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		if(isInEditMode())
			return;

		_inflater = LayoutInflater.from(getContext());

		_listView = (ListView) findViewById(R.id.listView);
		// The menu is inflated against the list only for layout params, then added as a list
		// header so it scrolls with the rows.
		_topMenu = (TVScreenTopMenu) LayoutInflater.from(getContext()).inflate(R.layout.tv_screen_top_menu, _listView, false);
		_topMenu.setCurrentScreen(ScreenType.TV_SCHEDULE);
		_topMenu.getOnGoToScreenClicked().add(new SignalListener<ScreenType>(this)
		{
			@Override
			public void onSignal(ScreenType data)
			{
				_onGoToScreenClicked.dispatch(data);
			}
		});
		// This header is separate from the adapter's own row at position 0, which uses a different
		// layout.
		_listView.addHeaderView(_topMenu);

		_listAdapter = new ScheduleAdapter();

		_listView.setRecyclerListener(_listAdapter);
		_listView.setAdapter(_listAdapter);

		_scrollable.setValue(_listView);
	}

	/**
	 * Must run before any row is created, because getView passes this Handler to each new row.
	 */
	public void init(Handler handler)
	{
		_handler = handler;
	}

	@Override
	public ValueObject<Scrollable> getScrollable()
	{
		return _scrollable;
	}

	/**
	 * A non-null list goes through the adapter's notifyDataSetChanged override, which saves row
	 * states before rebinding; null clears the rows and all saved state.
	 */
	public void setSchedule(List<TVStation> schedule)
	{
		_schedule = schedule;

		if(_schedule != null)
			_listAdapter.notifyDataSetChanged();
		else
			_listAdapter.clear();
	}

	/**
	 * Repeated calls do nothing until pause is called, so rows are not resumed twice.
	 */
	public void resume()
	{
		if(_isPaused)
		{
			_isPaused = false;
			_listAdapter.resumeItems();
		}
	}

	public void pause()
	{
		if(!_isPaused)
		{
			_isPaused = true;
			_listAdapter.pauseItems();
		}
	}

	public Signal<ScreenType> getOnGoToScreenClicked()
	{
		return _onGoToScreenClicked;
	}

	@Override
	public Signal<Void> getOnTryAgainClicked()
	{
		return _onTryAgainClicked;
	}

	public Signal<TVStation> getOnTVStationClicked()
	{
		return _onTVStationClicked;
	}

	public Signal<EPGProgram> getOnTVProgramClicked()
	{
		return _onTVProgramClicked;
	}

	/**
	 * Records every row it creates or binds in _usedViews so pause, resume and state saving can
	 * reach them. It keeps saved states in _viewStates, keyed by station id, until a row for that
	 * station is bound again.
	 */
	private class ScheduleAdapter extends BaseAdapter implements AbsListView.RecyclerListener
	{
		private List<TVScheduleItemView> _usedViews;
		private HashMap<String, Object> _viewStates;

		public ScheduleAdapter()
		{
			_usedViews = new LinkedList<>();
			_viewStates = new HashMap<>();
		}

		/**
		 * A row leaving the screen loses its station and is paused, but it stays in _usedViews, so
		 * a later resumeItems call resumes it as well.
		 */
		@Override
		public void onMovedToScrapHeap(View view)
		{
			if(view instanceof TVScheduleItemView)
			{
				TVScheduleItemView itemView = (TVScheduleItemView) view;
				itemView.setStation(null);
				itemView.pause();
			}
		}

		/**
		 * Example: 5 stations give 6 positions, position 0 being the header and positions 1 to 5
		 * mapping to stations 0 to 4.
		 */
		@Override
		public int getCount()
		{
			//++ for header
			return _schedule != null ? _schedule.size() + 1 : 0;
		}

		@Override
		public Object getItem(int position)
		{
			//++ for header
			return _schedule != null ? _schedule.get(position - 1) : null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		/**
		 * Two types, matching the 0 and 1 returned by getItemViewType.
		 */
		@Override
		public int getViewTypeCount()
		{
			return 2;
		}

		//header and item renderers are recycled separately
		@Override
		public int getItemViewType(int position)
		{
			return position == 0 ? 0 : 1;
		}

		/**
		 * A newly inflated header is returned at once. A new row is given the Handler and
		 * recorded, and its program and station signals are forwarded to this screen's signals.
		 * These listeners are added once per created view, not on each bind.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			if(convertView == null)
			{
				if(position == 0)	//header
				{
					convertView = _inflater.inflate(R.layout.tv_schedule_header, _listView, false);
					return convertView;
				}
				else
				{
					convertView = _inflater.inflate(R.layout.tv_schedule_item_renderer, _listView, false);
					((TVScheduleItemView) convertView).init(_handler);
					_usedViews.add((TVScheduleItemView) convertView);
					((TVScheduleItemView) convertView).getOnTVProgramClicked().add(
							new SignalListener<EPGProgram>()
							{
								@Override
								public void onSignal(EPGProgram data)
								{
									_onTVProgramClicked.dispatch(data);
								}
							}
					);
					((TVScheduleItemView) convertView).getOnTVStationClicked().add(
							new SignalListener<TVStation>()
							{
								@Override
								public void onSignal(TVStation data)
								{
									_onTVStationClicked.dispatch(data);
								}
							}
					);
				}
			}
			
			if(convertView instanceof TVScheduleItemView)
			{
				// A recycled row may have been forgotten by clear, so it is registered again here.
				if(!_usedViews.contains(convertView))
					_usedViews.add((TVScheduleItemView) convertView);
				//-- remove for header
				TVStation station = (TVStation) getItem(position);
				Object recoveryData;
				// Saved state is used once and then removed, so a later bind of the same station
				// starts fresh through setStation.
				if((recoveryData = _viewStates.get(station.id)) != null)
				{
					((TVScheduleItemView) convertView).restoreState(station, recoveryData);
					_viewStates.remove(station.id);
				}
				else
					((TVScheduleItemView) convertView).setStation(station);
				
				// A row bound while paused stays as it is; resumeItems reaches it later.
				if(!_isPaused)
					((TVScheduleItemView) convertView).resume();
			}

			return convertView;
		}

		@Override
		public void notifyDataSetChanged()
		{
			// State is saved only for rows that still show a station and have a parent. Every row
			// is then cleared so that getView rebinds them from the new list.
			for(TVScheduleItemView itemView : _usedViews)
			{
				if(itemView.getStation() != null && itemView.getParent() != null)
					_viewStates.put(itemView.getStation().id, itemView.getState());

				itemView.setStation(null);
			}

			super.notifyDataSetChanged();
		}

		public void resumeItems()
		{
			for(TVScheduleItemView itemView : _usedViews)
				itemView.resume();
		}

		public void pauseItems()
		{
			for(TVScheduleItemView itemView : _usedViews)
				itemView.pause();
		}

		/**
		 * Forgotten views no longer receive pause or resume until getView takes them up again. The
		 * final notify loops over an empty list, so no state is saved.
		 */
		public void clear()
		{
			for(TVScheduleItemView itemView : _usedViews)
				itemView.setStation(null);
			_viewStates.clear();
			_usedViews.clear();
			notifyDataSetChanged();
		}
	}
}
