/*
 * A settings panel for one alarm that shows its on/off state, repeat flag, time and volume, and
 * reports changes through four typed signals. Setters push values into child widgets found in
 * onFinishInflate, so they need inflation to have finished. The time is also kept in _currentTime
 * so that the picker opens on it. Tapping the time text opens a 24-hour picker dialog. Confirming
 * builds a Calendar for today at the chosen hour and minute, dispatches it and then stores it.
 */
package pl.aldenex.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.utils.DialogAutoClose;

public class AlarmSettings extends LinearLayout
{
	private Signal<Boolean>	_onEnabledChanged	= new Signal<Boolean>();
	private Signal<Boolean>	_onRepeatChanged	= new Signal<Boolean>();
	private Signal<Calendar>_onTimeChanged		= new Signal<Calendar>();
	private Signal<Integer>	_onVolumeChanged	= new Signal<Integer>();

	private CheckBox		_repeatCheckbox;
	private Switch			_enabledSwitch;
	private TextView		_alarmTime;
	private SeekBar			_volumeBar;
	/**
	 * Holds the last time shown or picked. It stays null until setAlarmTime or the picker sets it,
	 * and in that case the picker opens on its own default.
	 */
	private Calendar		_currentTime;

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		_repeatCheckbox = (CheckBox) findViewById( R.id.repeat );
		_enabledSwitch = (Switch) findViewById( R.id.enabled );
		_alarmTime = (TextView) findViewById( R.id.alarm_time );
		_volumeBar = (SeekBar) findViewById( R.id.volumeBar );

		_repeatCheckbox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged( CompoundButton compoundButton, boolean isChecked )
			{
				_onRepeatChanged.dispatch( isChecked );
			}
		} );
		_enabledSwitch.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged( CompoundButton compoundButton, boolean isChecked )
			{
				_onEnabledChanged.dispatch( isChecked );
			}
		} );
		_alarmTime.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View view )
			{
				showTimePickerDialog();
			}
		} );
		_volumeBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser )
			{
				// Progress is dispatched whether or not fromUser is set, so calling setVolume also
				// fires the volume signal.
				_onVolumeChanged.dispatch( progress );
			}

			@Override
			public void onStartTrackingTouch( SeekBar seekBar )
			{

			}

			@Override
			public void onStopTrackingTouch( SeekBar seekBar )
			{

			}
		} );
	}

	public AlarmSettings( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
	}

	public AlarmSettings( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	public AlarmSettings( Context context )
	{
		super( context );
	}

	public void setAlarmTime( Calendar val )
	{
		SimpleDateFormat formatter = new SimpleDateFormat( "HH:mm" );
		// HH gives a 24-hour clock, so 7:05 in the evening shows as 19:05. val must not be null.
		_alarmTime.setText( formatter.format( val.getTime() ) );

		_currentTime = val;
	}

	public void setAlarmEnabled( boolean val )
	{
		// setChecked runs the checked-change listener when the state changes, so restoring a
		// stored value also fires the enabled signal. The same holds for setRepeating and the
		// repeat signal.
		_enabledSwitch.setChecked( val );
	}

	public void setVolume( int volume )
	{
		_volumeBar.setProgress( volume );
	}

	public void setMaxVolume( int volume )
	{
		_volumeBar.setMax( volume );
	}

	public void setRepeating( boolean val )
	{
		_repeatCheckbox.setChecked( val );
	}

	/**
	 * Returned flag is a new value of enable state.
	 */
	public Signal<Boolean> getOnEnabledChanged()
	{
		return _onEnabledChanged;
	}

	/**
	 * Returned flag is a new value of repeat state.
	 */
	public Signal<Boolean> getOnRepeatChanged()
	{
		return _onRepeatChanged;
	}

	public Signal<Calendar> getOnTimeChanged()
	{
		return _onTimeChanged;
	}

	public Signal<Integer> getOnVolumeChanged()
	{
		return _onVolumeChanged;
	}

	private void showTimePickerDialog()
	{
		// The picker is inflated with no parent so that it can be handed to the dialog through
		// setView.
		final TimePicker timePicker = (TimePicker) inflate( getContext(), R.layout.time_picker, null );
		timePicker.setIs24HourView( true );

		if ( _currentTime != null )
		{
			timePicker.setCurrentHour( _currentTime.get( Calendar.HOUR_OF_DAY ) );
			timePicker.setCurrentMinute( _currentTime.get( Calendar.MINUTE ) );
		}

		AlertDialog.Builder builder = new AlertDialog.Builder( getContext() );

		builder.setPositiveButton( R.string.Alarm_picker_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialogInterface, int i )
			{
				// The date part stays today's, so at 10:00, picking 07:30 gives a time earlier
				// than now. Seconds and milliseconds are zeroed so that only the hour and minute
				// carry over.
				Calendar time = Calendar.getInstance();
				time.set( Calendar.HOUR_OF_DAY, timePicker.getCurrentHour() );
				time.set( Calendar.MINUTE, timePicker.getCurrentMinute() );
				time.set( Calendar.SECOND, 0 );
				time.set( Calendar.MILLISECOND, 0 );

				_onTimeChanged.dispatch( time );
				_currentTime = time;
			}
		} );

		// A null listener means Cancel only closes the dialog, leaving _currentTime unchanged and
		// firing no signal.
		builder.setNegativeButton( R.string.Alarm_picker_cancel, null );
		builder.setView( timePicker );

		AlertDialog dialog = builder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside( true );

		DialogAutoClose.cancelOnActivityPause( dialog );
		DialogAutoClose.cancelOnPathTraversal( dialog );
	}
}
