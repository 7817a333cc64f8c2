/*
 * Hosts one of three TV screens at a time and fades in a new one whenever the current screen type
 * value changes. The change listener inflates the layout for the new type and adds it over the old
 * one. It fades the new screen in over 500 ms and removes the old one when the fade ends. Along
 * the way it mirrors the current screen's scrollable into its own value and carries the outgoing
 * screen's spacer height over to the new one. It dispatches hide for the old screen at once and
 * show for the new one after the new one is attached to a window. The listener is registered only
 * in onFinishInflate, so values set earlier switch nothing.
 */
package pl.aldenex.views;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import gartevo.data.IValueChangeListener;
import gartevo.data.ValueObject;
import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

public class TVScreen extends FrameLayout implements ScreenPager, ScrollableContainer
{
	private View _currentScreen;
	private View _outgoingScreen;	//this is view about to be replaced
	/**
	 * Setting this value is what triggers a screen switch, through currentScreenTypeListener.
	 */
	private ValueObject<ScreenType> _currentScreenType;
	/**
	 * Mirrors the current screen's scrollable, or null when that screen exposes none.
	 */
	private ValueObject<Scrollable> _scrollable;

	private Signal<View> _onScreenShow;
	private Signal<View> _onScreenHide;

	public TVScreen(Context context)
	{
		super(context);
		_currentScreenType = new ValueObject<ScreenType>();
		_scrollable = new ValueObject<Scrollable>();
		_onScreenShow = new Signal<View>();
		_onScreenHide = new Signal<View>();
	}

	public TVScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		_currentScreenType = new ValueObject<ScreenType>();
		_scrollable = new ValueObject<Scrollable>();
		_onScreenShow = new Signal<View>();
		_onScreenHide = new Signal<View>();
	}

	public TVScreen(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		_currentScreenType = new ValueObject<ScreenType>();
		_scrollable = new ValueObject<Scrollable>();
		_onScreenShow = new Signal<View>();
		_onScreenHide = new Signal<View>();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		if(isInEditMode())
			return;

		_currentScreenType.addListener(currentScreenTypeListener, this);
	}

	@Override
	public ValueObject<ScreenType> getCurrentScreenType()
	{
		return _currentScreenType;
	}

	@Override
	public View getCurrentScreen()
	{
		return _currentScreen;
	}

	@Override
	public ValueObject<Scrollable> getScrollable()
	{
		return _scrollable;
	}

	@Override
	public Signal<View> getOnScreenShow()
	{
		return _onScreenShow;
	}

	@Override
	public Signal<View> getOnScreenHide()
	{
		return _onScreenHide;
	}

	private IValueChangeListener<ScreenType> currentScreenTypeListener = new IValueChangeListener<ScreenType>()
	{
		@Override
		public void onChange(ScreenType value)
		{
			// The spacer height is read from the outgoing screen before the new screen is added,
			// and only a positive value is passed on to the new screen.
			int lastForceHeight = 0;
			// If a switch arrives while a fade is still running, that fade is cancelled and the
			// earlier outgoing screen is removed at once; the screen being replaced then becomes
			// the outgoing one.
			if(_outgoingScreen != null)
			{
				_currentScreen.animate().cancel();		//if queuing animation, remove first animation
				if(_outgoingScreen != null)
				{
					((ViewGroup) _outgoingScreen.getParent()).removeView(_outgoingScreen);
					_outgoingScreen = null;
				}
			}
			{
				// On the first switch there is no current screen, so hide is dispatched with null
				// and no spacer is read.
				_outgoingScreen = _currentScreen;
				_onScreenHide.dispatch(_outgoingScreen);

				if(_outgoingScreen instanceof ScrollableContainer)
				{
					((ScrollableContainer) _outgoingScreen).getScrollable().removeAllListeners(this);
					if (((ScrollableContainer) _outgoingScreen).getScrollable().getValue() != null)
						lastForceHeight = ((ScrollableContainer) _outgoingScreen).getScrollable().getValue().getSpacer();
				}
			}

			LayoutInflater inflater = LayoutInflater.from(getContext());

			// A null or any other unhandled type throws.
			if(value == ScreenType.TV_STATIONS_LIST)
			{
				_currentScreen = inflater.inflate(R.layout.tv_stations_screen, TVScreen.this, false);
				_currentScreen.setId(R.id.TVScreen_stationsListScreen_id);
			}
			else if(value == ScreenType.TV_SCHEDULE)
			{
				_currentScreen = inflater.inflate(R.layout.tv_schedule, TVScreen.this, false);
				_currentScreen.setId(R.id.TVScreen_scheduleScreen_id);
			}
			else if(value == ScreenType.TV_CATCHUP)
			{
				_currentScreen = inflater.inflate(R.layout.tv_catchup_screen, TVScreen.this, false);
				_currentScreen.setId(R.id.TVScreen_catchupScreen_id);
			}
			else
				throw new RuntimeException("Setting wrong screen: " + value);

			// Added last, so it draws above the outgoing screen during the fade.
			addView(_currentScreen);

			if(_currentScreen instanceof ScrollableContainer)
			{
				((ScrollableContainer) _currentScreen).getScrollable().addListener(
						new IValueChangeListener<Scrollable>()
						{
							@Override
							public void onChange(Scrollable value)
							{
								_scrollable.setValue(((ScrollableContainer) _currentScreen).getScrollable().getValue());
							}
						},
						this);
				// Also read immediately, which covers a value the screen set during its own
				// inflation, such as the schedule's list view.
				_scrollable.setValue(((ScrollableContainer) _currentScreen).getScrollable().getValue());
			}
			else
				_scrollable.setValue(null);

			// Example: if the old screen's spacer was 120, the new screen's scrollable gets
			// setSpacer(120); a spacer of 0 leaves the new one untouched.
			if(_outgoingScreen != null && lastForceHeight > 0)
			{
				if(_currentScreen instanceof ScrollableContainer &&
						(((ScrollableContainer) _currentScreen).getScrollable().getValue() != null))
				{
					((ScrollableContainer) _currentScreen).getScrollable().getValue().setSpacer(lastForceHeight);
				}
			}

			_currentScreen.setAlpha(0.0f);
			_currentScreen.animate().alpha(1.0f).setDuration(500).setListener(
					new Animator.AnimatorListener()
					{
						@Override
						public void onAnimationStart(Animator animation)
						{}
						@Override
						public void onAnimationRepeat(Animator animation)
						{}
						@Override
						public void onAnimationEnd(Animator animation)
						{
							// The outgoing screen may already be gone if a newer switch removed it
							// first.
							if(_outgoingScreen != null)
							{
								((ViewGroup) _outgoingScreen.getParent()).removeView(_outgoingScreen);
								_outgoingScreen = null;
							}
						}
						@Override
						public void onAnimationCancel(Animator animation)
						{}
					}).start();

			// If the screen is already attached, show fires now; otherwise it waits for attachment
			// and then posts, so listeners run after layout.
			if(_currentScreen.getWindowToken() != null)
				_onScreenShow.dispatch(_currentScreen);
			else
			{
				_currentScreen.addOnAttachStateChangeListener(
						new View.OnAttachStateChangeListener()
						{
							@Override
							public void onViewAttachedToWindow(View view)
							{
								view.removeOnAttachStateChangeListener(this);
								// A screen replaced before it attached gets no show event.
								if(view == _currentScreen)	//wait to finish layout phase
								{
									post(new Runnable()
									{
										@Override
										public void run()
										{
											_onScreenShow.dispatch(view);
										}
									});
								}
							}

							@Override
							public void onViewDetachedFromWindow(View view)
							{
								// The listener is removed in either callback, so it runs at most
								// once.
								view.removeOnAttachStateChangeListener(this);
							}
						});
			}
		}
	};
}
