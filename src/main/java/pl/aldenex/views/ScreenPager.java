package pl.aldenex.views;

import android.view.View;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;

/**
 * A screen that shows one of its subscreens at a time. Setting getCurrentScreenType switches
 * subscreens; the show and hide signals carry the subscreen view that appears or goes.
 */
public interface ScreenPager
{
	ValueObject<ScreenType> getCurrentScreenType();

	View getCurrentScreen();

	Signal<View> getOnScreenShow();

	Signal<View> getOnScreenHide();
}
