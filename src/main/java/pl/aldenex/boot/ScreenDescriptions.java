/*
 * At init it builds a ScreenDescription for each screen type, with its layout and a new default
 * view id, and registers it in ScreenDescription's static registry. It then links HOME and TV to
 * their subscreens. The provider methods later read descriptions back from that registry by type,
 * so they return these entries only after init has run. HOME and TV each get three subscreens, and
 * ARTIST_INFO and SONG_INFO are marked to show as popups.
 */
package pl.aldenex.boot;

import android.content.res.Resources;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.data.Pair;
import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.utils.ViewIdGenerator;

import pl.aldenex.R;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;

/**
 * Registers the description of every screen the path shows: its layout, its view id and its place
 * in the screen tree (HOME pages the radio groups, TV and VOD; TV pages its stations list, schedule
 * and catch-up). Provides the screens that start a path on tablets ("rootScreens"), those never
 * opened twice in a row ("singleInstanceScreens") and the named pages of HOME ("homeScreens").
 */
@Module(
	library = true,
	complete = false,
	injects = {
		ScreenDescriptions.class,
	}
)
public class ScreenDescriptions implements Extension {

	// Used only for the page titles in provideHomeScreens.
	@Inject Resources resources;

	@Override
	public void init() {
		// Keeps the description returned by describe, which is the registered one, so the
		// subscreen links are set on the object that later lookups return.
		ScreenDescription home = describe(ScreenType.HOME, R.layout.screen_home);
		ScreenDescription radioGroupsList = describe(ScreenType.RADIO_GROUPS_LIST, R.layout.screen_radio_groups_list);
		ScreenDescription tv = describe(ScreenType.TV, R.layout.screen_tv);
		ScreenDescription vod = describe(ScreenType.VOD, R.layout.screen_vod);
		setSubscreens(home, radioGroupsList, tv, vod);

		ScreenDescription tvStationsList = describe(ScreenType.TV_STATIONS_LIST, R.layout.tv_stations_screen);
		ScreenDescription tvSchedule = describe(ScreenType.TV_SCHEDULE, R.layout.tv_schedule);
		ScreenDescription tvCatchup = describe(ScreenType.TV_CATCHUP, R.layout.tv_catchup_screen);
		// tv already has home as its parent from the call above; this gives it subscreens too,
		// forming a three-level tree such as HOME, then TV, then TV_STATIONS_LIST.
		setSubscreens(tv, tvStationsList, tvSchedule, tvCatchup);

		describe(ScreenType.RADIO_STATIONS_LIST, R.layout.screen_radio_stations_list);
		describe(ScreenType.RADIO_PLAYER, R.layout.screen_radio_player);
		describe(ScreenType.RADIO_STATION_PLAYLIST, R.layout.screen_radio_station_playlist);
		describe(ScreenType.RADIO_PLAYER_VIDEO_ADS, R.layout.screen_radio_player_video_ads);
		describe(ScreenType.WEB_VIEW, R.layout.screen_web_view);
		describe(ScreenType.TV_STATION_SCHEDULE, R.layout.screen_tv_station_schedule);
		describe(ScreenType.TV_PROGRAM, R.layout.screen_tv_program);
		describe(ScreenType.MOVIES_LIST, R.layout.screen_movies_list);
		describe(ScreenType.SEASON, R.layout.screen_season);
		describe(ScreenType.MOVIE, R.layout.screen_movie);
		// The popup flag is set on the registered description that describe returns.
		describe(ScreenType.ARTIST_INFO, R.layout.screen_artist_info).showAsPopup = true;
		describe(ScreenType.SONG_INFO, R.layout.screen_song_info).showAsPopup = true;
		describe(ScreenType.LOGIN, R.layout.screen_login);
		describe(ScreenType.FAVORITES, R.layout.screen_favorites);
		describe(ScreenType.SETTINGS, R.layout.screen_settings);
		describe(ScreenType.ALARM_SETTINGS, R.layout.screen_alarm_settings);
	}

	private ScreenDescription describe(ScreenType type, int layoutResourceId) {
		ScreenDescription description = new ScreenDescription();
		description.type = type;
		description.layoutResourceId = layoutResourceId;
		// An id is drawn even when the type was registered earlier and this new description is not
		// the one kept.
		description.defaultViewId = ViewIdGenerator.getId();
		ScreenDescription.addScreenDescription(description);
		// A type registered before (by an app built on this one) keeps its own description.
		return ScreenDescription.valueOf(type);
	}

	/**
	 * The first subscreen is the one shown by default.
	 */
	private void setSubscreens(ScreenDescription parent, ScreenDescription... subscreens) {
		// Copies into an ArrayList so the list can grow or shrink later, which the fixed-size
		// Arrays.asList view alone would not allow.
		parent.subscreens = new ArrayList<ScreenDescription>(Arrays.asList(subscreens));
		// Called with no subscreens, this would throw ArrayIndexOutOfBoundsException; both calls
		// in init pass three.
		parent.defaultSubscreen = subscreens[0];
		for (ScreenDescription subscreen : subscreens) {
			subscreen.parentScreen = parent;
		}
	}

	// Looks each type up in the registry, keeping the order of the arguments.
	private List<ScreenDescription> valuesOf(ScreenType... types) {
		List<ScreenDescription> result = new ArrayList<ScreenDescription>();
		for (ScreenType type : types) {
			result.add(ScreenDescription.valueOf(type));
		}
		return result;
	}

	@Provides
	@Named("rootScreens")
	List<ScreenDescription> provideRootScreens() {
		return valuesOf(ScreenType.HOME, ScreenType.RADIO_GROUPS_LIST, ScreenType.TV, ScreenType.VOD,
				ScreenType.FAVORITES, ScreenType.SETTINGS, ScreenType.ALARM_SETTINGS);
	}

	@Provides
	@Named("singleInstanceScreens")
	List<ScreenDescription> provideSingleInstanceScreens() {
		// FAVORITES, SETTINGS and ALARM_SETTINGS appear in both this list and the root list.
		return valuesOf(ScreenType.RADIO_PLAYER, ScreenType.RADIO_STATION_PLAYLIST, ScreenType.FAVORITES,
				ScreenType.SETTINGS, ScreenType.ALARM_SETTINGS, ScreenType.LOGIN);
	}

	@Provides
	@Named("homeScreens")
	List<Pair<String, ScreenDescription>> provideHomeScreens() {
		// The order of the pairs gives HOME's named pages as radio, TV, VOD, the same order as the
		// subscreens set in init.
		List<Pair<String, ScreenDescription>> result = new ArrayList<Pair<String, ScreenDescription>>();
		result.add(new Pair<String, ScreenDescription>(resources.getString(R.string.Toolbar_radio), ScreenDescription.valueOf(ScreenType.RADIO_GROUPS_LIST)));
		result.add(new Pair<String, ScreenDescription>(resources.getString(R.string.Toolbar_tv), ScreenDescription.valueOf(ScreenType.TV)));
		result.add(new Pair<String, ScreenDescription>(resources.getString(R.string.Toolbar_vod), ScreenDescription.valueOf(ScreenType.VOD)));
		return result;
	}
}
