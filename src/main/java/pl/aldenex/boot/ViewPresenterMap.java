/*
 * Registers, once at start-up, which presenter class goes with each view class, by calling map on
 * the library's view-presenter registry injected into this extension. The same class also serves
 * as a Dagger module, whose injects list names the presenters so the graph can build them with
 * their dependencies. The registry must be injected before init runs, because init dereferences it
 * directly. Only the Main view has a choice of presenter, decided by the device layout when init
 * is called; every other pair is fixed.
 */
package pl.aldenex.boot;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;

import pl.aldenex.presenters.AlarmPresenter;
import pl.aldenex.presenters.AlarmSettingsPresenter;
import pl.aldenex.presenters.ArtistPresenter;
import pl.aldenex.presenters.FavouritesPresenter;
import pl.aldenex.presenters.HomeScreenPresenter;
import pl.aldenex.presenters.LoginPresenter;
import pl.aldenex.presenters.MainPresenter;
import pl.aldenex.presenters.MainPresenterTab;
import pl.aldenex.presenters.MoviePresenter;
import pl.aldenex.presenters.MoviesListPresenter;
import pl.aldenex.presenters.PlayerBarPresenter;
import pl.aldenex.presenters.PromoBarPresenter;
import pl.aldenex.presenters.RadioPlayerBackgroundPresenter;
import pl.aldenex.presenters.RadioPlayerScreenPresenter;
import pl.aldenex.presenters.RadioPlayerToolbarPresenter;
import pl.aldenex.presenters.RadioPlaylistPresenter;
import pl.aldenex.presenters.RadioStationGroupsListPresenter;
import pl.aldenex.presenters.RadioStationsGroupPresenter;
import pl.aldenex.presenters.RadioVideoAdsPresenter;
import pl.aldenex.presenters.ScreenPagerPresenter;
import pl.aldenex.presenters.SeasonPresenter;
import pl.aldenex.presenters.SettingsScreenPresenter;
import pl.aldenex.presenters.SideMenuPresenter;
import pl.aldenex.presenters.SongPresenter;
import pl.aldenex.presenters.TVCatchupScreenPresenter;
import pl.aldenex.presenters.TVProgramPresenter;
import pl.aldenex.presenters.TVSchedulePresenter;
import pl.aldenex.presenters.TVScreenPresenter;
import pl.aldenex.presenters.TVStationSchedulePresenter;
import pl.aldenex.presenters.TVStationsListScreenPresenter;
import pl.aldenex.presenters.ToolbarPresenter;
import pl.aldenex.presenters.VODPresenter;
import pl.aldenex.presenters.VODRotatorPresenter;
import pl.aldenex.presenters.VolumeBarPresenter;
import pl.aldenex.presenters.WebViewPresenter;
import pl.aldenex.utils.Layout;
import pl.aldenex.views.AlarmSettings;
import pl.aldenex.views.Artist;
import pl.aldenex.views.Favourites;
import pl.aldenex.views.HomeScreen;
import pl.aldenex.views.Login;
import pl.aldenex.views.Main;
import pl.aldenex.views.Movie;
import pl.aldenex.views.MoviesList;
import pl.aldenex.views.PlayerBar;
import pl.aldenex.views.RadioPlayer;
import pl.aldenex.views.RadioPlayerBackground;
import pl.aldenex.views.RadioPlayerToolbar;
import pl.aldenex.views.RadioPlaylist;
import pl.aldenex.views.RadioStationGroupsList;
import pl.aldenex.views.RadioStationsGroup;
import pl.aldenex.views.RadioVideoAds;
import pl.aldenex.views.Season;
import pl.aldenex.views.SettingsScreen;
import pl.aldenex.views.Song;
import pl.aldenex.views.TVCatchupScreen;
import pl.aldenex.views.TVProgram;
import pl.aldenex.views.TVSchedule;
import pl.aldenex.views.TVScreen;
import pl.aldenex.views.TVStationSchedule;
import pl.aldenex.views.TVStationsListScreen;
import pl.aldenex.views.VOD;
import pl.aldenex.views.VODRotator;
import pl.aldenex.views.VolumeBar;
import pl.aldenex.views.WebView;
import pl.aldenex.views.widget.Toolbar;

/**
 * complete = false lets the listed classes depend on bindings that other modules in the graph
 * supply. This injects list is mirrored as string keys in the module adapter, so the two must
 * change together.
 */
@dagger.Module(
        complete = false,
        injects = {
                pl.aldenex.boot.ViewPresenterMap.class,
                MainPresenter.class,
                PlayerBarPresenter.class,
                VolumeBarPresenter.class,
                ToolbarPresenter.class,
                SideMenuPresenter.class,
                SettingsScreenPresenter.class,
                RadioStationsGroupPresenter.class,
                SongPresenter.class,
                ArtistPresenter.class,
                RadioPlayerScreenPresenter.class,
                RadioPlayerBackgroundPresenter.class,
                RadioPlayerToolbarPresenter.class,
                RadioPlaylistPresenter.class,
                FavouritesPresenter.class,
                ScreenPagerPresenter.class,
                HomeScreenPresenter.class,
                RadioStationGroupsListPresenter.class,
                TVScreenPresenter.class,
                TVSchedulePresenter.class,
                TVStationSchedulePresenter.class,
                TVStationsListScreenPresenter.class,
                TVProgramPresenter.class,
                TVCatchupScreenPresenter.class,
                LoginPresenter.class,
                VODPresenter.class,
                VODRotatorPresenter.class,
                MoviesListPresenter.class,
                MoviePresenter.class,
                SeasonPresenter.class,
                AlarmSettingsPresenter.class,
                AlarmPresenter.class,
                RadioVideoAdsPresenter.class,
                PromoBarPresenter.class,
                WebViewPresenter.class,
                MainPresenterTab.class
        }
)

/**
 *  Classes binder module.
 */
public class ViewPresenterMap implements Extension {

    // This is the registry from the gartevo library; it is written with its full name because this
    // class shares its simple name. Members injection fills it rather than the constructor, so it
    // is null until injection has run.
    @Inject
    gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap viewPresenterMap;

    // init is called through the Extension interface, and each map call pairs a view class with
    // the presenter class to use for it. If init runs while the registry field is still null, the
    // first map call throws NullPointerException.
    @Override
    public void init() {
        // The layout is read once, at this point. A smartphone layout maps Main to MainPresenter;
        // any other layout value maps it to MainPresenterTab.
        if (Layout.getLayout() == Layout.SMARTPHONE) {
            viewPresenterMap.map(Main.class, MainPresenter.class);
        } else {
            viewPresenterMap.map(Main.class, MainPresenterTab.class);
        }

        // Each view class below is mapped exactly once. SideMenu, Alarm and PromoBar are written
        // with full names because they are not imported.
        viewPresenterMap.map(pl.aldenex.views.SideMenu.class, SideMenuPresenter.class);
        viewPresenterMap.map(Toolbar.class, ToolbarPresenter.class);
        viewPresenterMap.map(SettingsScreen.class, SettingsScreenPresenter.class);
        viewPresenterMap.map(RadioStationsGroup.class, RadioStationsGroupPresenter.class);
        viewPresenterMap.map(Song.class, SongPresenter.class);
        viewPresenterMap.map(Artist.class, ArtistPresenter.class);
        viewPresenterMap.map(PlayerBar.class, PlayerBarPresenter.class);
        viewPresenterMap.map(VolumeBar.class, VolumeBarPresenter.class);
        // The presenter for the RadioPlayer view carries a Screen suffix that the view name lacks,
        // so the pairs cannot be derived from names alone.
        viewPresenterMap.map(RadioPlayer.class, RadioPlayerScreenPresenter.class);
        viewPresenterMap.map(RadioPlayerToolbar.class, RadioPlayerToolbarPresenter.class);
        viewPresenterMap.map(HomeScreen.class, HomeScreenPresenter.class);
        viewPresenterMap.map(RadioPlaylist.class, RadioPlaylistPresenter.class);
        viewPresenterMap.map(Login.class, LoginPresenter.class);
        viewPresenterMap.map(VOD.class, VODPresenter.class);
        viewPresenterMap.map(VODRotator.class, VODRotatorPresenter.class);
        viewPresenterMap.map(MoviesList.class, MoviesListPresenter.class);
        viewPresenterMap.map(Movie.class, MoviePresenter.class);
        viewPresenterMap.map(Season.class, SeasonPresenter.class);
        viewPresenterMap.map(Favourites.class, FavouritesPresenter.class);
        viewPresenterMap.map(RadioStationGroupsList.class, RadioStationGroupsListPresenter.class);
        viewPresenterMap.map(TVScreen.class, TVScreenPresenter.class);
        viewPresenterMap.map(TVStationsListScreen.class, TVStationsListScreenPresenter.class);
        viewPresenterMap.map(TVSchedule.class, TVSchedulePresenter.class);
        viewPresenterMap.map(TVStationSchedule.class, TVStationSchedulePresenter.class);
        viewPresenterMap.map(TVProgram.class, TVProgramPresenter.class);
        viewPresenterMap.map(TVCatchupScreen.class, TVCatchupScreenPresenter.class);
        viewPresenterMap.map(RadioPlayerBackground.class, RadioPlayerBackgroundPresenter.class);
        viewPresenterMap.map(AlarmSettings.class, AlarmSettingsPresenter.class);
        viewPresenterMap.map(pl.aldenex.views.Alarm.class, AlarmPresenter.class);
        viewPresenterMap.map(pl.aldenex.views.PromoBar.class, PromoBarPresenter.class);
        // WebView here is the app's own class from pl.aldenex.views, as the import shows, not the
        // Android widget.
        viewPresenterMap.map(WebView.class, WebViewPresenter.class);
        viewPresenterMap.map(RadioVideoAds.class, RadioVideoAdsPresenter.class);
    }
}
