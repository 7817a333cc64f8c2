/*
 * Three buttons, each dispatching its own screen type through one shared signal, and each of which
 * can be marked selected for the current screen. Buttons are looked up and wired in
 * onFinishInflate. Before that, and in edit mode, setCurrentScreen finds null buttons and marks
 * nothing.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import gartevo.signals.Signal;

import pl.aldenex.R;

public class TVScreenTopMenu extends FrameLayout
{
	private View _stationsListButton;
	private View _scheduleButton;
	private View _catchupButton;

	/**
	 * Carries the screen type of the clicked button; clicking does not change which button is
	 * selected.
	 */
	private Signal<ScreenType> _onGoToScreenClicked;

	public TVScreenTopMenu(Context context)
	{
		super(context);
		_onGoToScreenClicked = new Signal<ScreenType>();
	}

	public TVScreenTopMenu(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		_onGoToScreenClicked = new Signal<ScreenType>();
	}

	public TVScreenTopMenu(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		_onGoToScreenClicked = new Signal<ScreenType>();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		if(isInEditMode())
			return;

		_stationsListButton = findViewById(R.id.stationsListButton);
		_stationsListButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				_onGoToScreenClicked.dispatch(ScreenType.TV_STATIONS_LIST);
			}
		});
		_scheduleButton = findViewById(R.id.scheduleButton);
		_scheduleButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				_onGoToScreenClicked.dispatch(ScreenType.TV_SCHEDULE);
			}
		});
		_catchupButton = findViewById(R.id.catchupButton);
		_catchupButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				_onGoToScreenClicked.dispatch(ScreenType.TV_CATCHUP);
			}
		});
	}

	public void setCurrentScreen(ScreenType screenType)
	{
		// Exactly one button is selected for a known type; null or any other value deselects all
		// three.
		if(_stationsListButton != null)
			_stationsListButton.setSelected(screenType == ScreenType.TV_STATIONS_LIST);
		if(_scheduleButton != null)
			_scheduleButton.setSelected(screenType == ScreenType.TV_SCHEDULE);
		if(_catchupButton != null)
			_catchupButton.setSelected(screenType == ScreenType.TV_CATCHUP);
	}

	public Signal<ScreenType> getOnGoToScreenClicked()
	{
		return _onGoToScreenClicked;
	}
}
