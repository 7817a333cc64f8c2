package pl.aldenex.boot;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

import pl.aldenex.utils.GoogleAnalyticsUtils;
import pl.aldenex.utils.uiTracker.AlarmSettingsTracker;
import pl.aldenex.utils.uiTracker.AlarmTracker;
import pl.aldenex.utils.uiTracker.FavouritesTracker;
import pl.aldenex.utils.uiTracker.HomeScreenTracker;
import pl.aldenex.utils.uiTracker.PlayerBarTracker;
import pl.aldenex.utils.uiTracker.PromoBarTracker;
import pl.aldenex.utils.uiTracker.RadioPlayerToolbarTracker;
import pl.aldenex.utils.uiTracker.RadioPlayerTracker;
import pl.aldenex.utils.uiTracker.RadioPlaylistTracker;
import pl.aldenex.utils.uiTracker.ToolbarTracker;
import pl.aldenex.utils.uiTracker.UITracker;
import pl.aldenex.views.Alarm;
import pl.aldenex.views.AlarmSettings;
import pl.aldenex.views.Favourites;
import pl.aldenex.views.HomeScreen;
import pl.aldenex.views.PlayerBar;
import pl.aldenex.views.PromoBar;
import pl.aldenex.views.RadioPlayer;
import pl.aldenex.views.RadioPlayerToolbar;
import pl.aldenex.views.RadioPlaylist;
import pl.aldenex.views.widget.Toolbar;

/**
 * Starts the analytics: each view of the UI that has a tracker gets it while it is shown, and
 * GoogleAnalyticsUtils reports screens, UI interactions and network results. Provides the
 * preferences where GoogleAnalyticsUtils keeps its counts.
 */
@Module(
	library = true,
	complete = false,
	injects = {
		Analytics.class,
		GoogleAnalyticsUtils.class,
		UITracker.class,
	}
)
public class Analytics implements Extension {

	@Inject UITracker uiTracker;
	@Inject GoogleAnalyticsUtils googleAnalyticsUtils;

	@Override
	public void init() {
		uiTracker.addViewTracker(AlarmSettings.class, AlarmSettingsTracker.class);
		uiTracker.addViewTracker(Alarm.class, AlarmTracker.class);
		uiTracker.addViewTracker(Favourites.class, FavouritesTracker.class);
		uiTracker.addViewTracker(HomeScreen.class, HomeScreenTracker.class);
		uiTracker.addViewTracker(PlayerBar.class, PlayerBarTracker.class);
		uiTracker.addViewTracker(PromoBar.class, PromoBarTracker.class);
		uiTracker.addViewTracker(RadioPlayerToolbar.class, RadioPlayerToolbarTracker.class);
		uiTracker.addViewTracker(RadioPlayer.class, RadioPlayerTracker.class);
		uiTracker.addViewTracker(RadioPlaylist.class, RadioPlaylistTracker.class);
		uiTracker.addViewTracker(Toolbar.class, ToolbarTracker.class);

		googleAnalyticsUtils.init();
	}

	@Provides
	@Singleton
	@Named("googleAnalytics")
	SharedPreferences provideGoogleAnalyticsSharedPreferences(Context context) {
		return context.getSharedPreferences("googleAnalytics", Context.MODE_PRIVATE);
	}
}
