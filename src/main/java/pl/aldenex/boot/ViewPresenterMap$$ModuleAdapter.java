/*
 * Describes the boot ViewPresenterMap module to the Dagger 1 ObjectGraph: which classes the module
 * may inject, and how to create an instance of it. The module contributes no provides bindings of
 * its own, so there is no getBindings override here. The graph uses only the injects keys as entry
 * points and newModule to get a module instance.
 */
package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

/**
 * Provides Dagger bindings to expose the graph for {@link ViewPresenterMap} as consumed
 * by {@link dagger.ObjectGraph}.
 */
public final class ViewPresenterMap$$ModuleAdapter extends ModuleAdapter<ViewPresenterMap> {
    /**
     * These members-injection keys hold one entry for each class in the module annotation's
     * injects list, in the same order. They must stay in step with that annotation when a
     * presenter is added or removed.
     */
    private static final String[] INJECTS = { "members/pl.aldenex.boot.ViewPresenterMap", "members/pl.aldenex.presenters.MainPresenter", "members/pl.aldenex.presenters.PlayerBarPresenter", "members/pl.aldenex.presenters.VolumeBarPresenter", "members/pl.aldenex.presenters.ToolbarPresenter", "members/pl.aldenex.presenters.SideMenuPresenter", "members/pl.aldenex.presenters.SettingsScreenPresenter", "members/pl.aldenex.presenters.RadioStationsGroupPresenter", "members/pl.aldenex.presenters.SongPresenter", "members/pl.aldenex.presenters.ArtistPresenter", "members/pl.aldenex.presenters.RadioPlayerScreenPresenter", "members/pl.aldenex.presenters.RadioPlayerBackgroundPresenter", "members/pl.aldenex.presenters.RadioPlayerToolbarPresenter", "members/pl.aldenex.presenters.RadioPlaylistPresenter", "members/pl.aldenex.presenters.FavouritesPresenter", "members/pl.aldenex.presenters.ScreenPagerPresenter", "members/pl.aldenex.presenters.HomeScreenPresenter", "members/pl.aldenex.presenters.RadioStationGroupsListPresenter", "members/pl.aldenex.presenters.TVScreenPresenter", "members/pl.aldenex.presenters.TVSchedulePresenter", "members/pl.aldenex.presenters.TVStationSchedulePresenter", "members/pl.aldenex.presenters.TVStationsListScreenPresenter", "members/pl.aldenex.presenters.TVProgramPresenter", "members/pl.aldenex.presenters.TVCatchupScreenPresenter", "members/pl.aldenex.presenters.LoginPresenter", "members/pl.aldenex.presenters.VODPresenter", "members/pl.aldenex.presenters.VODRotatorPresenter", "members/pl.aldenex.presenters.MoviesListPresenter", "members/pl.aldenex.presenters.MoviePresenter", "members/pl.aldenex.presenters.SeasonPresenter", "members/pl.aldenex.presenters.AlarmSettingsPresenter", "members/pl.aldenex.presenters.AlarmPresenter", "members/pl.aldenex.presenters.RadioVideoAdsPresenter", "members/pl.aldenex.presenters.PromoBarPresenter", "members/pl.aldenex.presenters.WebViewPresenter", "members/pl.aldenex.presenters.MainPresenterTab", };
    private static final Class<?>[] STATIC_INJECTIONS = {};
    private static final Class<?>[] INCLUDES = {};

    public ViewPresenterMap$$ModuleAdapter() {
        // The arguments follow the module annotation. The module does not override other bindings
        // and has no includes and no static injections. It is not complete, so unresolved
        // dependencies may come from other modules, and it is not a library module.
        super(ViewPresenterMap.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
    }

    /**
     * This is plain construction, so the returned instance's injected registry field is still
     * null. It is set only when the object goes through members injection.
     */
    @Override public ViewPresenterMap newModule() {
        return new ViewPresenterMap();
    }
}
