package pl.aldenex.presenters;

import android.content.res.Resources;
import android.os.Handler;

import javax.inject.Inject;

import pl.aldenex.views.ScreenType;
import pl.aldenex.views.TVScreen;

/**
 * Pager presenter of the TV screen: stations list, schedule and catch-up.
 */
public class TVScreenPresenter extends ScreenPagerPresenter<TVScreen>
{
	@Inject Resources resources;
	@Inject Handler handler;

	@Override
	protected ScreenType getScreenType()
	{
		return ScreenType.TV;
	}
}
