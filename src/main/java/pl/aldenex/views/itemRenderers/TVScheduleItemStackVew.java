/*
 * Shows one TV station as a list row: its logo plus the current and next program, taken from the
 * first daily schedule of the station. setStation loads the logo and clears any previous state.
 * resume() then starts a refresh loop that recomputes the programs every 10 seconds on the handler
 * given to init(), and pause() stops it. init() must therefore run before resume().
 * getState/restoreState let a recycled row reuse an already loaded logo bitmap instead of fetching
 * it again. Tapping the row dispatches the current station.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.ListIterator;
import java.util.TimeZone;

import gartevo.signals.Signal;
import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.DailyTVStationSchedule;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.TVStation;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

public class TVScheduleItemStackVew extends RelativeLayout implements
		TVScheduleItemView {

	private ImageView _image;
	private View _programs;
	private TextView _programNameText;
	private View _programTimebar;
	private TextView _programBeginText;
	private TextView _programEndText;
	private View _nextProgram;
	private TextView _nextProgramBeginText;
	private TextView _nextProgramNameText;
	private ProgressBar _programProgressBar;
	private Handler _handler;
	private TVStation _station;
	
	private Signal<TVStation> _onTVStationClicked = new Signal<TVStation>();
	private Signal<EPGProgram> _onTVProgramClicked = new Signal<EPGProgram>();
	
    private static DisplayImageOptions _imageLoaderOptions;
    /**
     * Starts true, so the first resume() starts the refresh loop and a pause() before any resume()
     * never touches the handler.
     */
    private boolean _isPaused = true;

	public TVScheduleItemStackVew(Context context) {
		super(context);
	}

	public TVScheduleItemStackVew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TVScheduleItemStackVew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
        if(!this.isInEditMode()) {
			_image = (ImageView)findViewById(R.id.image);
			
			_programs = findViewById(R.id.programs);
			_programNameText = (TextView)findViewById(R.id.programNameText);
			_programTimebar = findViewById(R.id.programTimebar);
			_programBeginText = (TextView)findViewById(R.id.programBeginText);
			_programEndText = (TextView)findViewById(R.id.programEndText);
			_nextProgram = findViewById(R.id.nextProgram);
			_nextProgramBeginText = (TextView)findViewById(R.id.nextProgramBeginText);
			_nextProgramNameText = (TextView)findViewById(R.id.nextProgramNameText);
			_programProgressBar = (ProgressBar)findViewById(R.id.programProgressBar);
			
	        // One options object is shared by every instance and built on the first inflate. With
	        // resetViewBeforeLoading(false), the view keeps its current drawable until the new
	        // image fades in over 500 ms.
	        if(_imageLoaderOptions == null) {
	        	_imageLoaderOptions = new DisplayImageOptions.Builder()
	        	.cacheOnDisc(true)
	        	.imageScaleType(ImageScaleType.NONE)
	        	.resetViewBeforeLoading(false)
	        	.displayer(new FadeInBitmapDisplayer(500))
	        	.build();
	        }
	    		        
	        // Dispatches whatever _station holds at tap time, which is null after clear().
	        setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
		        	_onTVStationClicked.dispatch(_station);
				}
			});
        }
	}

	@Override
	public void init(Handler handler) {
		_handler = handler;
	}

	@Override
	public void setStation(TVStation station) {
		// clear() pauses the refresh loop and cancels any pending logo load, so a recycled row
		// never shows the previous station. The loop is not restarted here; the caller must call
		// resume() to show programs.
		clear();
		_station = station;
		loadImage();
	}
	
	@Override
	public TVStation getStation() {
		return _station;
	}
	
	protected void loadImage()
	{
		// With no usable URL the image stays empty, because clear() already set its bitmap to
		// null.
		if(_station == null || _station.imageUrl == null || _station.imageUrl.equals(""))
			return;
		
		_image.showLoadingIndicator();
		
		// The requested size is the dimension resource minus the image padding on each axis. For
		// example, 100 px with 5 px padding per side requests a 90x90 image.
		String imageUrl = ImageURLUtils.getImageURL(_station.imageUrl,
				Math.round(getResources().getDimensionPixelSize(R.dimen.TV_schedule_itemRenderer_imageSize))-_image.getPaddingLeft()-_image.getPaddingRight(),
				Math.round(getResources().getDimensionPixelSize(R.dimen.TV_schedule_itemRenderer_imageSize))-_image.getPaddingTop()-_image.getPaddingBottom());
		ImageLoader.getInstance().displayImage(imageUrl, _image, _imageLoaderOptions);
	}
	
	@Override
	public void resume() {
		if (_isPaused) {
			_isPaused = false;
			// Removing first ensures only one pending copy of the loop exists, since run() below
			// posts itself again.
			_handler.removeCallbacks(updatePrograms);
			
			updatePrograms.run();
		}
	}

	@Override
	public void pause() {		
		if (!_isPaused) {
			_isPaused = true;
			_handler.removeCallbacks(updatePrograms);
		}
	}
	
	/**
	 * Assumes programs are ordered by begin time. A program still running becomes current, and the
	 * first one not yet begun becomes next and ends the scan. Example at 11:30 with 10–11, 11–12
	 * and 12–13: the first is skipped, 11–12 is current, and 12–13 is next. The runnable reposts
	 * itself every 10 s only while not paused.
	 */
	protected Runnable updatePrograms = new Runnable() {
		@Override
		public void run() {
			List<EPGProgram> programs = null;
			
			if (_station != null && _station.schedule != null && _station.schedule.size() > 0 && _station.schedule.get(0).programs != null)
				programs = _station.schedule.get(0).programs;
			
			if (programs != null) {
				_programs.setVisibility(VISIBLE);
				
				EPGProgram currentProgram = null,
					nextProgram = null;
				ListIterator<EPGProgram> it = programs.listIterator();
				Calendar now = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));
				
				while (it.hasNext()) {
					EPGProgram program = it.next();
					
					if (!program.beginTime.before(now)) {
						nextProgram = program;
						break;
					} else if (program.endTime.after(now)) 
						currentProgram = program;
				}

				setCurrentProgram(currentProgram);
				setNextProgram(nextProgram);

				if (!_isPaused)
					_handler.postDelayed(updatePrograms, 10000);
					
			} else {
				// With no schedule the block is hidden and nothing is reposted, so updates resume
				// only on the next resume().
				_programs.setVisibility(GONE);
			}
		}
	};
	
	protected void setCurrentProgram(EPGProgram program) {
		if (program != null) {
			_programNameText.setVisibility(View.VISIBLE);
			_programTimebar.setVisibility(View.VISIBLE);
			
			Calendar now = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));
			String name = program.name;
			// The text is set only when the name changed; a null name is always set.
			if(name == null || !name.equals(_programNameText.getText()))
				_programNameText.setText(name);
			DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
			dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));
			_programBeginText.setText(dateFormat.format(program.beginTime.getTime()));
			_programEndText.setText(dateFormat.format(program.endTime.getTime()));

			
	        // Progress is max × elapsed / duration. For example, max 100, 10:00–11:00 at 10:15
	        // gives 25. The float cast keeps the fraction; long division would give 0.
	        _programProgressBar.setProgress(Math.round(_programProgressBar.getMax()*((float)(now.getTimeInMillis()-program.beginTime.getTimeInMillis())/(program.endTime.getTimeInMillis()-program.beginTime.getTimeInMillis()))));
		} else {
			// The text is cleared so the name comparison above sets the text again when a program
			// reappears.
			_programNameText.setText("");
			_programNameText.setVisibility(View.GONE);
			_programTimebar.setVisibility(View.GONE);
		}
	}
	protected void setNextProgram(EPGProgram program) {
		if (program != null) {
			_nextProgram.setVisibility(View.VISIBLE);
			DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
			dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));
			_nextProgramBeginText.setText(dateFormat.format(program.beginTime.getTime()));
			String name = program.name;
			if(name == null || !name.equals(_nextProgramNameText.getText()))
				_nextProgramNameText.setText(name);
		} else {
			// The name is cleared for the same reason as in setCurrentProgram, so the comparison
			// re-sets it later.
			_nextProgramNameText.setText("");
			_nextProgram.setVisibility(View.GONE);	
		}
	}
	
	/**
	 * Returns the drawable only when it is a BitmapDrawable with a non-empty bitmap. Otherwise it
	 * returns null, so restoreState falls back to a full load.
	 */
	@Override
	public Object getState() {
        if(_image.getDrawable() == null || !(_image.getDrawable() instanceof BitmapDrawable))
        	return null;
        
        BitmapDrawable bd = (BitmapDrawable)_image.getDrawable();
        
        if (bd.getBitmap() == null || bd.getBitmap().getWidth() <= 0 || bd.getBitmap().getHeight() <= 0)
        	return null;
        
        return _image.getDrawable();
	}

	@Override
	public void restoreState(TVStation station, Object state) {
		// Reuses the saved drawable without calling clear(), so the pause state and any pending
		// logo load are left as they were.
		if (state != null && state instanceof BitmapDrawable) {
			_station = station;
			_image.setImageDrawable((BitmapDrawable)state);
		} else
			setStation(station);
	}

	/**
	 * Pausing first stops the refresh loop before the station it reads is nulled.
	 */
	protected void clear() {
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
