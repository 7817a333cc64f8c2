/*
 * A view for a ringing alarm that shows its time and turns taps on its two buttons into signals,
 * which callers subscribe to through the getters. Child views are looked up in onFinishInflate, so
 * setAlarmTimeText can be used only after inflation has finished.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gartevo.signals.Signal;

import pl.aldenex.R;

public class Alarm extends LinearLayout
{
	private Signal<Void>	onGoToRadioClicked	= new Signal<Void>();
	private Signal<Void>	onExitClicked		= new Signal<Void>();

	private TextView		alarmTimeText;
	private View			stopButton;
	private View			nextButton;

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		stopButton = findViewById( R.id.stopButton );
		nextButton = findViewById( R.id.nextButton );

		alarmTimeText = (TextView) findViewById( R.id.alarm_time );

		// The next button fires the go-to-radio signal and the stop button fires the exit signal.
		// Neither signal carries a value.
		nextButton.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View view )
			{
				onGoToRadioClicked.dispatch();
			}
		} );

		stopButton.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View view )
			{
				onExitClicked.dispatch();
			}
		} );
	}

	public Alarm( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
	}

	public Alarm( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	public Alarm( Context context )
	{
		super( context );
	}

	public void setAlarmTimeText( String value )
	{
		alarmTimeText.setText( value );
	}

	public Signal<Void> getOnExitClicked()
	{
		return onExitClicked;
	}

	public Signal<Void> getOnGoToRadioClicked()
	{
		return onGoToRadioClicked;
	}
}
