/*
 * Shows one EPG program's name, start and end times, genre, a progress bar and a watch-live
 * marker, and keeps them current while resumed. setProgram renders at once through updateCallback;
 * after resume, updateCallback reposts itself on the Handler from init every 10 seconds while a
 * program is set, and pause cancels it. init must be called before resume or pause, since both use
 * the Handler. The end text, progress bar and watch-live view are optional in the layout and are
 * checked for null before use.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import pl.aldenex.R;
import pl.aldenex.model.EPGProgram;

public class TVProgramView extends RelativeLayout {
	
	private TextView _programNameText;
	private TextView _programBeginText;
	private TextView _programEndText;
	private ProgressBar _programProgressBar;
	private TextView _genreText;
	private View _watchLive;
	
	protected Handler _handler;
	protected EPGProgram _program;
	/**
	 * Starts paused, so a fresh view renders once per setProgram but does not tick until resume is
	 * called.
	 */
	private boolean _isPaused = true;
	
	public TVProgramView(Context context) {
		super(context);
	}
	
	public TVProgramView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TVProgramView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		if (!isInEditMode()) {
			_programNameText = (TextView) findViewById(R.id.programNameText);
			_programBeginText = (TextView) findViewById(R.id.programBeginText);
			_programEndText = (TextView) findViewById(R.id.programEndText);
			_programProgressBar = (ProgressBar) findViewById(R.id.programProgressBar);
			_watchLive = findViewById(R.id.watchLive);
			_genreText = (TextView) findViewById(R.id.programGenreText);
		}
	}
	
	public void init(Handler handler) {
		_handler = handler;
	}
	
	public void setProgram(EPGProgram program) {
		_program = program;
		updateCallback.run();
	}
	
	public EPGProgram getProgram() {
		return _program;
	}
	
	public void resume() {
		if (_isPaused) {
			_isPaused = false;
			// Drops any pending tick before running one now, so resuming does not leave two
			// callbacks queued.
			_handler.removeCallbacks(updateCallback);
			updateCallback.run();
		}
	}
	
	public void pause() {
		if (!_isPaused) {
			_isPaused = true;
			_handler.removeCallbacks(updateCallback);
		}
	}
	
	protected Runnable updateCallback = new Runnable() {
		@Override
		public void run() {
			update();
			
			// Stops ticking when paused or when the program was cleared; removing the callback
			// also drops any copy already queued.
			if (!_isPaused && _program != null) {
				_handler.postDelayed(updateCallback, 10000);
			} else {
				_handler.removeCallbacks(updateCallback);
			}
		}
	};
	
	protected void update() {
		if (_program != null) {
			// Times are formatted and compared in Warsaw time, independent of the device zone.
			DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT);
			format.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));
			Calendar now = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));
			// Current only strictly between begin and end; at the exact begin or end instant the
			// program counts as not current.
			boolean isCurrent = _program.beginTime.before(now) && _program.endTime.after(now);
			
			String programName = _program.name;
			// Rewrites the name only when it is null or differs from the text already shown.
			if (programName == null || !programName.equals(_programNameText.getText())) {
				_programNameText.setText(programName);
			}
			
			_programBeginText.setText(format.format(_program.beginTime.getTime()));
			
			if (_programEndText != null) {
				_programEndText.setText(format.format(_program.endTime.getTime()));
			}
			
			if (_programProgressBar != null) {
				if (isCurrent) {
					// Fraction of the slot elapsed, e.g. begin 20:00, end 21:00 and now 20:15 give
					// 0.25, so a bar with max 100 shows 25.
					float percent = (float)(now.getTimeInMillis() - _program.beginTime.getTimeInMillis())
						/ (_program.endTime.getTimeInMillis() - _program.beginTime.getTimeInMillis());
					_programProgressBar.setProgress(Math.round(_programProgressBar.getMax() * percent));
					_programProgressBar.setAlpha(1.0f);
				} else {
					_programProgressBar.setProgress(0);
					_programProgressBar.setAlpha(0.2f);
				}
			}
			
			if (_watchLive != null) {
				_watchLive.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
			}
			
			_genreText.setText(_program.genre != null ? _program.genre : "");
		} else {
			_programNameText.setText("");
			_programBeginText.setText("");
			
			if (_programEndText != null) {
				_programEndText.setText("");
			}
			
			if (_programProgressBar != null) {
				_programProgressBar.setProgress(0);
				_programProgressBar.setAlpha(0.2f);
			}
			
			_genreText.setText("");
			
			if (_watchLive != null) {
				_watchLive.setVisibility(View.GONE);
			}
		}
	}
}
