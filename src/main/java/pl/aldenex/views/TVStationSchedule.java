/*
 * Shows one TV station's program list for a single chosen day, inside a content host that switches
 * between a preloader, content, error and unavailable states. setStation supplies the data, and
 * the host's showContent picks a day: the restored day if the station has it, otherwise the day
 * airing now, otherwise the first day. The chosen day flows through setCurrentDay into the header
 * and into a private adapter, which gets a copy of that day's schedule. pause/resume are forwarded
 * to the bound program views. Saved state keeps the day, the last interaction time and a focused
 * program with its offset, and the scroll is restored once the matching day is loaded.
 */
package pl.aldenex.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import org.apache.commons.lang3.text.WordUtils;
import org.apache.commons.lang3.time.DateUtils;

import pl.aldenex.R;
import pl.aldenex.model.DailyTVStationSchedule;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.TVStation;
import pl.aldenex.utils.DialogAutoClose;
import pl.aldenex.views.itemRenderers.TVProgramView;
import pl.aldenex.views.itemRenderers.TVStationScheduleHeader;
import pl.aldenex.views.widget.IListView;
import pl.aldenex.views.widget.ListView;

public class TVStationSchedule extends RemoteContent 
{	
	protected static final String BUNDLE_SUPER_STATE = "superState";
	protected static final String BUNDLE_RECENT_INTERACTION_TIMESTAMP = "recentInteractionTimestamp";
	protected static final String BUNDLE_CURRENT_DAY = "currentDay";
	protected static final String BUNDLE_FOCUSED_PROGRAM_ID = "focusedProgramId";
	protected static final String BUNDLE_FOCUSED_ITEM_POSITION = "focusedItemPosition";
	
	private LayoutInflater _inflater;
	private ListView _listView;	
	private ListViewAdapter _listViewAdapater;
	private TVStationScheduleHeader _header;
	
	private TVStation _station;
	private Calendar _currentDay;
	
	/**
	 * Pending scroll target: the id of the program to bring back into view, used together with
	 * _focusedProgramPosition, the offset from the list start saved by onSaveInstanceState; both
	 * are cleared once applied or when the day changes.
	 */
	private String _focusedProgramId;
	private int _focusedProgramPosition;	
	
	/**
	 * Starts as true so the first resume() call passes its guard.
	 */
	private boolean _isPaused;
	/**
	 * Time of the last pause or resume, compared in resume() against the choice lifetime to decide
	 * whether the user's chosen day is still kept.
	 */
	private long _lastInteractionTimestamp;
	
	private AlertDialog _dayPicker;
	
	private Handler _handler;
	private Signal<EPGProgram> _onProgramClicked;
	
	public TVStationSchedule(Context context) 
	{		
		super(context);
		
		_onProgramClicked = new Signal<EPGProgram>();
		_isPaused = true;
		_lastInteractionTimestamp = 0;
	}
	
	public TVStationSchedule(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		_onProgramClicked = new Signal<EPGProgram>();
		_isPaused = true;
		_lastInteractionTimestamp = 0;
	}
	
	public TVStationSchedule(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		
		_onProgramClicked = new Signal<EPGProgram>();
		_isPaused = true;
		_lastInteractionTimestamp = 0;
		
	}

	@Override
	protected void onFinishInflate() 
	{
		super.onFinishInflate();
		
		if(!isInEditMode())
		{
			_inflater = LayoutInflater.from(getContext());
			
			_listView = (ListView)findViewById(R.id.listView);
			
			// The header takes adapter position 0, so schedule item i sits at list position i+1
			// (see restoreScheduleViewScroll).
			_header = (TVStationScheduleHeader)_inflater.inflate(R.layout.tv_station_schedule_header_item_renderer, _listView, false);
			_header.getOnDayClicked().add(new SignalListener<Void>() {
				@Override
				public void onSignal(Void signal) 
				{
					openDayPicker();					
				}
			});
			_listView.addHeaderView(_header, null, false);
			
			_listView.setOnItemClickListener(new IListView.OnItemClickListener() {
				@Override
				public void onItemClick(IListView parent, View view, int position, long id) 
				{
					if(view instanceof TVProgramView)
						_onProgramClicked.dispatch(((TVProgramView)view).getProgram());					
				}
			});
			
			_listViewAdapater = new ListViewAdapter();
			// The adapter is also the recycler listener, so views going to the scrap heap drop
			// their program and leave the in-use list that pause/resume walk.
			_listView.setRecyclerListener(_listViewAdapater);
			_listView.setAdapter(_listViewAdapater);
			
			showPreloader();
		}
	}
	
	/**
	 * Must be called before items are shown, because the adapter hands this handler to each new
	 * TVProgramView in getView.
	 */
	public void init(Handler handler)
	{
		_handler = handler;
		
		_header.init(_handler);
	}
	
	@Override
	protected Parcelable onSaveInstanceState() 
	{
		Bundle state = new Bundle();
		state.putParcelable(BUNDLE_SUPER_STATE, super.onSaveInstanceState());
        
		state.putLong(BUNDLE_RECENT_INTERACTION_TIMESTAMP, _lastInteractionTimestamp);
		state.putLong(BUNDLE_CURRENT_DAY, _currentDay != null ? _currentDay.getTimeInMillis() : 0);
		
		// With a pending program id, visible children are searched from the bottom up; if none
		// holds that program the loop ends at child 0. Without one, child 0 is used. The id is
		// saved only for a program view; a header at child 0 saves just its offset.
		View focusedView = null;
		if(_focusedProgramId != null)
		{
			for(int i = _listView.getChildCount()-1; i >= 0; i--)
			{
				focusedView = _listView.getChildAt(i);
				if(focusedView instanceof TVProgramView && ((TVProgramView)focusedView).getProgram() != null && _focusedProgramId.equals(((TVProgramView)focusedView).getProgram().id)) 
					break;
			}
		}
		else if(_listView.getFirstVisiblePosition() >= 0)
		{
			focusedView = _listView.getChildAt(0);
		}
		
		if(focusedView instanceof TVProgramView)
			state.putString(BUNDLE_FOCUSED_PROGRAM_ID, ((TVProgramView)focusedView).getProgram().id);
		if(focusedView != null)
			state.putInt(BUNDLE_FOCUSED_ITEM_POSITION, _listView.getViewOffsetFromStart(focusedView));
		
		return state;
	}
	
	@Override
	protected void onRestoreInstanceState(Parcelable rawState) 
	{
		if(rawState instanceof Bundle) 
		{
		    Bundle state = (Bundle)rawState;
		    super.onRestoreInstanceState(state.getParcelable(BUNDLE_SUPER_STATE));
		    
		    _lastInteractionTimestamp = state.getLong(BUNDLE_RECENT_INTERACTION_TIMESTAMP, 0);
		    // A saved 0 (no day) comes back as a Calendar at the epoch, not null, so unless a
		    // schedule day is that date, showContent falls through to today.
		    _currentDay = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));
		    _currentDay.setTimeInMillis(state.getLong(BUNDLE_CURRENT_DAY));
		    // These fields are set directly rather than through setCurrentDay, which would reset
		    // them; they survive until refreshScheduleView applies them.
		    _focusedProgramId = state.getString(BUNDLE_FOCUSED_PROGRAM_ID, (String)null);
		    _focusedProgramPosition = state.getInt(BUNDLE_FOCUSED_ITEM_POSITION, 0);
		}
	}
	
	@Override
	protected View getContentView() 
	{
		return _listView;
	}

	@Override
	public void showContent() 
	{
		super.showContent();
		
		if(_station != null && _station.schedule != null)
		{
			if(_currentDay != null)
			{
				for(DailyTVStationSchedule schedule : _station.schedule)
				{
					// When the kept day exists, both views are refreshed directly, since
					// setCurrentDay would return early on an unchanged day.
					if(isSameDay(_currentDay, schedule.day))
					{
						refreshHeaderView();
						refreshScheduleView();
						
						return; // found
					}
				}
			}
			
			// If nothing airs right now, the first listed day is used, which requires a non-empty
			// schedule list.
			Calendar today = getToday();
			if(today == null)
				today = _station.schedule.get(0).day;
			
			setCurrentDay(today);
		}
		else
			clear();
	}

	@Override
	protected void hideContent() 
	{
		super.hideContent();
		
		closeDayPicker();
	}

	@Override
	public void showContentUnavailable(String message)
	{
		super.showContentUnavailable(message);
		
		clear();
	}

	@Override
	public void showError(String message) 
	{
		super.showError(message);
		
		clear();
	}

	public void resume()
	{
		if(!_isPaused)
			return;
		_isPaused = false;
		
		// Example with a lifetime of 600000 ms: pausing at t and resuming at t+700000 resets to
		// today, while resuming at t+500000 only refreshes the header. On the first resume the
		// timestamp is 0, so the elapsed time is the whole epoch time.
		if(System.currentTimeMillis() - _lastInteractionTimestamp > getResources().getInteger(R.integer.EPG_stationEPG_userChoicesLifetime))
		{
			Calendar today = getToday();
			if(today == null && _station != null && _station.schedule != null)
				today = _station.schedule.get(0).day;
			
			setCurrentDay(today);
		}
		else
		{
			refreshHeaderView();
		}
		
		// Reset here as well as in pause, so the lifetime counts from the latest resume.
		_lastInteractionTimestamp = System.currentTimeMillis();
		
		_listViewAdapater.resume();
	}
	
	public void pause() 
	{
		if(_isPaused)
			return;
		_isPaused = true;
		
		_lastInteractionTimestamp = System.currentTimeMillis();
		
		_listViewAdapater.pause();
	}

	/**
	 * Returns the day of the first schedule whose first program begins before now and whose last
	 * program ends after now; each schedule's program list must be non-empty for this check.
	 */
	private Calendar getToday()
	{
		if(_station == null || _station.schedule == null || _station.schedule.size() == 0)
			return null;
		
		Calendar now = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));		
		for(DailyTVStationSchedule schedule : _station.schedule)
			if(schedule.programs.get(0).beginTime.getTimeInMillis() < now.getTimeInMillis() && 
			   schedule.programs.get(schedule.programs.size()-1).endTime.getTimeInMillis() > now.getTimeInMillis())
					return schedule.day;

		return null;
	}
	
	private boolean isSameDay(Calendar day1, Calendar day2)
	{
		// Two nulls, or the same object, count as the same day; exactly one null never matches.
		if(day1 == day2)
			return true;
		else if(day1 != null && day2 != null)
			return DateUtils.isSameDay(day1, day2);
		else
			return false;
	}
	
	protected void setCurrentDay(Calendar newDay)
	{
		if(isSameDay(_currentDay, newDay))
			return;
		
		// The pending scroll target belongs to the old day, so it is dropped before the new day
		// loads.
		_focusedProgramId = null;
		_focusedProgramPosition = 0;
		_currentDay = newDay;
		
		refreshHeaderView();
		refreshScheduleView();
	}
	
	public Calendar getCurrentDay()
	{
		return _currentDay;
	}
	
	protected void refreshHeaderView()
	{		
		Calendar today = getToday();
		// The header gets a copy, not the schedule's own Calendar object.
		if(today != null)
			today = (Calendar)today.clone();
		_header.setCurrentDay(_currentDay, today);		
	}
	
	protected void refreshScheduleView()
	{
		if(_currentDay == null)
		{
			_listViewAdapater.setSchedule(null);
			return;
		}
		
		// Nothing reloads when the adapter already shows this day, so the scroll position stays
		// put.
		if(_listViewAdapater.getSchedule() != null && isSameDay(_currentDay, _listViewAdapater.getSchedule().day))
			return;
		
		if(_station == null || _station.schedule == null)
		{
			_listViewAdapater.setSchedule(null);
			return;
		}
		
		for(DailyTVStationSchedule schedule : _station.schedule)
		{
			if(isSameDay(schedule.day, _currentDay))
			{
				// The adapter gets its own Calendar and its own list, so the station's list is not
				// shared with what is displayed.
				DailyTVStationSchedule scheduleClone = new DailyTVStationSchedule();
				scheduleClone.day = (Calendar)schedule.day.clone();
				scheduleClone.programs = new ArrayList<EPGProgram>(schedule.programs);			
				
				_listViewAdapater.setSchedule(scheduleClone);
				
				restoreScheduleViewScroll();							
				return;
			}
		}
		
		_listViewAdapater.setSchedule(null);
	}
	
	protected void restoreScheduleViewScroll()
	{
		// Only a positive offset is applied. Without an id, or with no loaded schedule, the offset
		// goes to position 0, the header. With an id, a match at program index 3 scrolls to list
		// position 4, past the header; with no match nothing scrolls.
		if(_focusedProgramPosition > 0)
		{
			if(_focusedProgramId == null || _listViewAdapater.getSchedule() == null)
				_listView.setSelectionFromStart(0, _focusedProgramPosition);
			else
			{
				for(int i = 0; i < _listViewAdapater.getSchedule().programs.size(); i++)
				{
					if(_focusedProgramId.equals(_listViewAdapater.getSchedule().programs.get(i).id))
					{
						_listView.setSelectionFromStart(i+1, _focusedProgramPosition);
						break;
					}
				}
			}
		}
		// Cleared in every case so a stale target is never applied to a later load.
		_focusedProgramId = null;
		_focusedProgramPosition = 0;
	}
		
	private void openDayPicker()
	{
		if(_station == null || _station.schedule == null || _station.schedule.size() == 0)
			return;
		
		Calendar today = getToday();
		// no schedule may cover the current moment
		Calendar tomorrow = today != null ? (Calendar)today.clone() : null;
		// When nothing airs now, tomorrow stays null and isSameDay(day, null) is false, so no
		// entry gets the today or tomorrow label.
		if(tomorrow != null)
			tomorrow.add(Calendar.DAY_OF_MONTH, 1);

		// Entries follow the schedule order, so the clicked index pos maps straight to
		// _station.schedule.get(pos).
		CharSequence [] items = new String[_station.schedule.size()];
		
		DateFormat dateFormat = new SimpleDateFormat("d MMMM", new Locale("pl"));
		dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));
			
		for(int i = 0; i < _station.schedule.size(); i++)
		{
			// Other days are labelled with the capitalized weekday name in the default locale,
			// followed by the Polish "d MMMM" date in the Warsaw zone.
			String date = dateFormat.format(_station.schedule.get(i).day.getTimeInMillis());
				
			if(isSameDay(_station.schedule.get(i).day, today))				
				items[i] = getResources().getString(R.string.Day_today) + ", " + date;
			else if(isSameDay(_station.schedule.get(i).day, tomorrow))
				items[i] = getResources().getString(R.string.Day_tomorrow) + ", " +  date;
			else				
				items[i] = WordUtils.capitalize(_station.schedule.get(i).day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())) + ", " + date;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int pos) 
			{
				// The reference is dropped on selection and on cancel, so closeDayPicker only
				// dismisses a dialog that is still open.
				_dayPicker = null;
				setCurrentDay(_station.schedule.get(pos).day);					
			}				
		});
		
		_dayPicker = builder.create();
		_dayPicker.setCanceledOnTouchOutside(true);
		_dayPicker.setOnCancelListener(new DialogInterface.OnCancelListener() {						
			@Override
			public void onCancel(DialogInterface dialog) 
			{
				_dayPicker = null;
			}
		});
		_dayPicker.show();				
		
		DialogAutoClose.dismissOnActivityPause(_dayPicker);
		DialogAutoClose.dismissOnPathTraversal(_dayPicker);
	}	

	private void closeDayPicker()
	{
		if(_dayPicker != null)
		{
			_dayPicker.dismiss();
			_dayPicker = null;
		}
	}
	
	public void setStation(TVStation station)
	{
		// State for the old station is cleared only when a different station replaces a non-null
		// one; the image URL is reapplied even for the same station.
		if(_station != station)
		{
			if(_station != null)
				clear();
			
			_station = station;
		}
		
		if(_station != null)
			_header.setImageUrl(_station.imageUrl);
	}
	
	public TVStation getStation()
	{
		return _station;
	}
	
	public Signal<EPGProgram> getOnProgramClicked()
	{
		return _onProgramClicked;
	}
	
	private void clear()
	{
		closeDayPicker();	
		// A null day empties the adapter and passes null to the header.
		setCurrentDay(null);
	}	
	
	private class ListViewAdapter extends BaseAdapter implements AbsListView.RecyclerListener
	{
		private DailyTVStationSchedule _schedule;
		/**
		 * Views that currently hold a program, kept so pause() and resume() reach each one;
		 * getView adds a view at most once and onMovedToScrapHeap removes it.
		 */
		private List<TVProgramView> _viewsInUse = new ArrayList<TVProgramView>();
		
		public void setSchedule(DailyTVStationSchedule schedule)
		{
			_schedule = schedule;
			
			notifyDataSetChanged();
		}
		
		@Override
		public void onMovedToScrapHeap(View view) 
		{
			if(view instanceof TVProgramView)
			{
				((TVProgramView)view).setProgram(null);
				((TVProgramView)view).pause();
			}
			_viewsInUse.remove(view);
		}
		
		public DailyTVStationSchedule getSchedule()
		{
			return _schedule;
		}
		
		@Override
		public int getCount()
		{
			return (_schedule != null && _schedule.programs != null) ? _schedule.programs.size() : 0;
		}

		@Override
		public Object getItem(int position) 
		{
			return (_schedule != null && _schedule.programs != null) ? _schedule.programs.get(position) : null;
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
				// Each new view is initialised once with the handler; recycled views skip this and
				// only get a new program.
				convertView = (View)_inflater.inflate(R.layout.tv_station_schedule_item_renderer, _listView, false);
				
				TVProgramView view = (TVProgramView)convertView;
				view.init(_handler);
			}
			
			TVProgramView view = (TVProgramView)convertView;			
			
			view.setProgram((EPGProgram)getItem(position));
			
			if(_viewsInUse.indexOf(view) == -1)
				_viewsInUse.add(view);
			
			// While paused, bound views are not resumed; resume() later reaches them through
			// _viewsInUse.
			if(!_isPaused) 
				view.resume();
			
			return convertView;			
		}
				
		public void resume()
		{
			for(TVProgramView view : _viewsInUse)
				view.resume();
		}
		
		public void pause()
		{
			for(TVProgramView view : _viewsInUse)
				view.pause();
		}
	}

}
