/*
 * Opens the start screen when the navigation path is empty, choosing it from a configured default,
 * a string resource or a fallback. Before navigating it seeds a root node in the path when the
 * target is not itself a root. For a radio station with an allowed connection it also starts
 * playback, either directly or through video ads. run makes the choice, navigateTo and
 * createBackStack build and carry out the navigation, and clone hands out freshly injected
 * instances.
 */
package pl.aldenex.commands;

import android.content.res.Resources;
import android.os.Bundle;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.data.ValueObject;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.utils.Layout;
import pl.aldenex.utils.NetworkUtils;
import pl.aldenex.utils.SmartAdUtils;
import pl.aldenex.utils.StationsUtils;
import pl.aldenex.utils.VideoAds;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;

public class NavigateToDefault extends Command<Void, Void>
{
	@Inject @Named("defaultScreenType")			ValueObject<ScreenType> defaultScreenType;
	@Inject												VideoAds videoAds;
	@Inject @Named("defaultScreenArguments")	ValueObject<Bundle> defaultScreenArguments;
	@Inject												Provider<SetCurrentStation> _setCurrentStationProvider;
	@Inject												Provider<NavigateTo> _navigateTo;
	@Inject												Resources resources;
	@Inject												Model model;
	@Inject												Path<PathNode> path;
	@Inject												Provider<NavigateToDefault> cloneProvider;
	@Inject @Named("rootScreens")													List<ScreenDescription> rootScreens;
	@Inject @Named("onRadioAutorun")												  Signal<Void> onRadioAutorun;
	@Inject																					  Provider<PlayVideoAds> playVideoAdsProvider;
	@Inject																					  SmartAdUtils smartAdUtils;

	@Override public void run()
	{
		super.run();
		
		// Falls back to StationsUtils' default when the model has no current station; station can
		// still be null after that.
		Station<?> station = model.currentStation.getValue();

		if (station == null)
			station = StationsUtils.getDefaultStation();
		
		// Any existing path means a screen is already showing, so the command completes without
		// navigating.
		if (path.size() != 0)		// do not overwrite default screen if it is not on the top
		{
			dispatchOnComplete();
			return;
		}
		else if (station != null & defaultScreenType.getValue() == null)
		{
			// The resource string must name a ScreenType constant exactly, because valueOf throws
			// IllegalArgumentException for anything else; no arguments are passed.
			navigateTo(	ScreenType.valueOf(resources.getString(R.string.DefaultScreenAfterRadioStarted)), null, station);
		}
		else if (defaultScreenType.getValue() != null)
		{
			// A configured default type wins whenever it is set, together with its configured
			// arguments, whether or not a station exists.
			navigateTo(defaultScreenType.getValue(), defaultScreenArguments.getValue(), station);
		}
		else // no default screen, no current station - set radio groups as a default screen
		{
			navigateTo(getDefaultScreenType(), getDefaultScreenArguments(), station);
		}

		dispatchOnComplete();
	}

	private void navigateTo(ScreenType screenType, Bundle arguments, Station<?> station)
	{
		// The back stack is seeded before any command runs, so the root node is already in the
		// path when navigation happens.
		createBackStack(screenType);

		// Only a RadioStation autostarts, and only when NetworkUtils allows a connection;
		// otherwise no station is set and only the screen is opened.
		if(station instanceof RadioStation && NetworkUtils.isConnectionAllowed())
		{
			onRadioAutorun.dispatch();
			// When video ads apply, PlayVideoAds receives the station, screen and arguments in
			// place of the SetCurrentStation and NavigateTo pair.
			if(videoAds.shouldShowRadioVideoAds(station)) {
				playVideoAdsProvider.get().init((RadioStation) station, screenType, arguments).run();
			} else {
				_setCurrentStationProvider.get().init(station).run();
				_navigateTo.get().init(screenType, arguments).run();
			}
		}
		else
		{
			_navigateTo.get().init(screenType, arguments).run();
		}
	}

	private void createBackStack(ScreenType screenType)
	{
		// On smartphones the root is HOME, and a target already contained in HOME's description
		// needs no extra node. For MOVIE, the HOME node carries screenType=VOD as its argument.
		if (Layout.getLayout() == Layout.SMARTPHONE)
		{
			ScreenDescription screenDescription = ScreenDescription.valueOf(ScreenType.HOME);
			
			if (!screenDescription.contains(screenType, false))
			{
				if (screenType == ScreenType.MOVIE)
				{
					Bundle args = new Bundle();
					args.putString("screenType", ScreenType.VOD.name());
					path.pathIterator().add(new PathNode(ScreenType.HOME.name(), args));
				}
				else
				{
					path.pathIterator().add(new PathNode(ScreenType.HOME.name()));
				}
			}
		}
		else
		{
			// On other layouts, a target whose description is not among rootScreens gets a root
			// node below it. That root is VOD for MOVIE, and otherwise the default screen type
			// with its arguments, for example RADIO_GROUPS_LIST with null arguments.
			if (rootScreens.indexOf(ScreenDescription.valueOf(screenType)) == -1)
			{
				if (screenType == ScreenType.MOVIE)
				{
					path.pathIterator().add(new PathNode(ScreenType.VOD.name()));
				}
				else
				{
					path.pathIterator().add(new PathNode(getDefaultScreenType().name(), getDefaultScreenArguments()));
				}
			}
		}
	}

	/**
	 * An overridable fallback, used both as run's last-resort screen and as the back-stack root on
	 * non-smartphone layouts.
	 */
	protected ScreenType getDefaultScreenType()	{ return ScreenType.RADIO_GROUPS_LIST; }
	protected Bundle getDefaultScreenArguments()	{ return null; }

	/**
	 * Returns a newly created and injected command from the provider rather than a copy of this
	 * one's fields.
	 */
	@Override @SuppressWarnings({ "unchecked", "rawtypes" }) public Command<Void, Void> clone()	{ return cloneProvider.get(); }
}
