/*
 * Card showing one TV station: its logo, a more button and a row of TVProgramView columns, the
 * first using the current-program layout and the rest the regular one. Columns are inflated once
 * in onFinishInflate, and init hands the Handler to each of them. setStation clears the old
 * station, pausing everything and cancelling the logo load, before loading the new logo. While
 * resumed, updatePrograms refills the columns from the first schedule day every 10 seconds and
 * resumes each filled column. Clicks on the logo or the more button dispatch the station, and
 * clicks on a column dispatch its program, through the two signals.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.ListIterator;
import java.util.TimeZone;

import gartevo.signals.Signal;
import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.TVStation;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

public class TVScheduleItemMultiColumnView extends CardView implements TVScheduleItemView {
	
	private LinearLayout _container;
	
	private ImageView _image;
	private View _moreButton;
	
	private Handler _handler;
	private TVStation _station;
	private Signal<TVStation> _onTVStationClicked = new Signal<TVStation>();
	private Signal<EPGProgram> _onTVProgramClicked = new Signal<EPGProgram>();
	private boolean _isPaused = true;
	
	private List<TVProgramView> _programViews = new ArrayList<TVProgramView>();
	
	public TVScheduleItemMultiColumnView(Context context) {
		super(context);
	}
	
	public TVScheduleItemMultiColumnView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TVScheduleItemMultiColumnView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		if (!isInEditMode()) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			OnClickListener stationClickListener = new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (_station != null) {
						_onTVStationClicked.dispatch(_station);
					}
				}
			};
			
			_container = (LinearLayout) findViewById(R.id.container);
			
			_image = (ImageView) findViewById(R.id.image);
			_image.setOnClickListener(stationClickListener);
			
			_moreButton = findViewById(R.id.moreButton);
			_moreButton.setOnClickListener(stationClickListener);
			
			// Columns go right after the logo and keep their order because index is advanced after
			// each insert.
			int index = _container.indexOfChild(_image) + 1;
			
			// The column count comes from an integer resource, so it can differ per resource
			// configuration.
			for (int i = 0, count = getResources().getInteger(R.integer.TV_schedule_itemRenderer_numColumns); i < count; ++i) {
				TVProgramView programView;
				
				if (i == 0) {
					programView = (TVProgramView) inflater.inflate(R.layout.tv_schedule_program_current_view_item_renderer,
						_container, false);
				} else {
					programView = (TVProgramView) inflater.inflate(R.layout.tv_schedule_program_view_item_renderer,
						_container, false);
				}
				
				programView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// Columns with no program dispatch nothing.
						if (((TVProgramView)view).getProgram() != null) {
							_onTVProgramClicked.dispatch(((TVProgramView)view).getProgram());
						}
					}
				});
				
				// Zero width with weight 1 splits the remaining width equally; only the first
				// column has no left spacing.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
				params.weight = 1;
				params.leftMargin = i == 0 ? 0 : getResources().getDimensionPixelOffset(R.dimen.TV_schedule_itemRenderer_spacing);
				_container.addView(programView, index, params);
				
				_programViews.add(programView);
				++index;
			}
		}
	}
	
	@Override
	public void init(Handler handler) {
		_handler = handler;
		
		for (TVProgramView view : _programViews) {
			view.init(_handler);
		}
	}
	
	@Override
	public void setStation(TVStation station) {
		clear();
		_station = station;
		loadImage();
	}
	
	@Override
	public TVStation getStation() {
		return _station;
	}
	
	@Override
	public void resume() {
		// Only the row tick is restarted here; updatePrograms then resumes each column it fills.
		if (_isPaused) {
			_isPaused = false;
			_handler.removeCallbacks(updatePrograms);
			updatePrograms.run();
		}
	}
	
	@Override
	public void pause() {
		if (!_isPaused) {
			_isPaused = true;
			// The columns are paused too, since their own tickers run independently of
			// updatePrograms.
			for (TVProgramView programView : _programViews) {
				programView.pause();
			}
			_handler.removeCallbacks(updatePrograms);
		}
	}
	
	protected Runnable updatePrograms = new Runnable() {
		@Override
		public void run() {
			// Only the first schedule entry's program list is used; a missing station, schedule or
			// list hides every column.
			List<EPGProgram> programs = _station != null && _station.schedule != null && _station.schedule.size() > 0
				&& _station.schedule.get(0).programs != null ? _station.schedule.get(0).programs : null;
			
			if (programs != null) {
				ListIterator<EPGProgram> it = programs.listIterator();
				EPGProgram program = null;
				Calendar now = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));
				
				// skip programs that have already ended
				while (it.hasNext()) {
					program = it.next();
					
					// Stops at the first program that has not both started and ended, e.g. for
					// ended, running, future it stops at the running one; if every program has
					// ended, program ends up null and all columns are hidden.
					if (!program.beginTime.before(now) || program.endTime.after(now)) {
						break;
					}
					
					program = null;
				}
				
				for (TVProgramView programView : _programViews) {
					if (program != null) {
						programView.setVisibility(View.VISIBLE);
						programView.setProgram(program);
						if (!_isPaused) {
							programView.resume();
						}
						
						// Advances so the next column shows the following program; once the list
						// runs out, the remaining columns are hidden.
						program = it.hasNext() ? it.next() : null;
					} else {
						// INVISIBLE rather than GONE keeps the column's weighted space, so the
						// filled columns do not widen.
						programView.setVisibility(View.INVISIBLE);
					}
				}
				
				// Each 10 second repost also shifts the columns forward as programs end.
				if (!_isPaused) {
					_handler.postDelayed(updatePrograms, 10000);
				}
			} else {
				// Nothing is reposted here, so the row stays hidden until updatePrograms runs
				// again through resume.
				for (TVProgramView programView : _programViews) {
					programView.setVisibility(View.INVISIBLE);
				}
			}
		}
	};
	
	protected void loadImage() {
		// Without a URL the logo stays as cleared and no loading indicator is shown.
		if (_station == null || _station.imageUrl == null || _station.imageUrl.equals("")) {
			return;
		}
		
		_image.showLoadingIndicator();
		
		String url = ImageURLUtils.getImageURL(
			_station.imageUrl,
			Math.round(getResources().getDimensionPixelSize(R.dimen.TV_schedule_itemRenderer_imageSize)) - _image.getPaddingLeft() - _image.getPaddingRight(),
			Math.round(getResources().getDimensionPixelSize(R.dimen.TV_schedule_itemRenderer_imageSize)) - _image.getPaddingBottom() - _image.getPaddingTop());
		
		// Uses the loader's default display options rather than a custom set.
		ImageLoader.getInstance().displayImage(url, _image);
	}
	
	@Override
	public Object getState() {
		// Returns the loaded logo only when it is a bitmap with positive width and height, so
		// restoreState can reuse it; any other case returns null and makes restoreState load the
		// logo afresh.
		if (_image.getDrawable() != null && _image.getDrawable() instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable)_image.getDrawable();
			if (bd.getBitmap() != null && bd.getBitmap().getWidth() > 0 && bd.getBitmap().getHeight() > 0) {
				return _image.getDrawable();
			}
		}
		
		return null;
	}
	
	@Override
	public void restoreState(TVStation station, Object state) {
		if (state != null && state instanceof BitmapDrawable) {
			// Reuses the saved drawable and skips clear and loadImage, so no pause happens and no
			// new load starts.
			_station = station;
			_image.setImageDrawable((BitmapDrawable)state);
		} else {
			setStation(station);
		}
	}
	
	protected void clear() {
		// Pausing first removes the pending updatePrograms and stops every column before the
		// station is dropped.
		pause();
		
		ImageLoader.getInstance().cancelDisplayTask(_image);
		_image.setImageBitmap(null);
		_station = null;
	}
	
	@Override
	public Signal<TVStation> getOnTVStationClicked() {
		return _onTVStationClicked;
	}
	
	@Override
	public Signal<EPGProgram> getOnTVProgramClicked() {
		return _onTVProgramClicked;
	}
}
