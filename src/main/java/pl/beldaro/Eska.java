/*
 * Sets up the application at launch by building a gartevo.droidLegs container and registering the
 * framework and app extensions, in a fixed order, in onCreate. Two tracker extensions are added
 * only when the config does not exclude them. Once every extension is registered, the container is
 * initialised, and its Dagger object graph is kept in a field for later use.
 */
package pl.beldaro;

import android.support.multidex.MultiDexApplication;

import dagger.ObjectGraph;

import gartevo.droidLegs.DroidLegs;
import gartevo.droidLegs.extensions.activityInjector.ActivityInjector;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycleExtension;
import gartevo.droidLegs.extensions.applicationProvider.ApplicationProvider;
import gartevo.droidLegs.extensions.backButton.BackButtonExtension;
import gartevo.droidLegs.extensions.classicPath.ClassicPathExtension;
import gartevo.droidLegs.extensions.currentActivityProvider.CurrentActivityProvider;
import gartevo.droidLegs.extensions.currentConfigurationProvider.CurrentConfigurationProvider;
import gartevo.droidLegs.extensions.handlerProvider.HandlerProvider;
import gartevo.droidLegs.extensions.resourcesProvider.ResourcesProvider;
import gartevo.droidLegs.extensions.rootContextProvider.RootContextProvider;
import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserverExtension;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension;

import pl.beldaro.boot.ChartDescriptions;
import pl.beldaro.boot.Data;
import pl.beldaro.boot.Facebook;
import pl.beldaro.boot.FacebookTracker;
import pl.beldaro.boot.Model;
import pl.beldaro.boot.SharedPreferences;
import pl.beldaro.boot.Signals;
import pl.beldaro.views.ScreenType;
import pl.aldenex.boot.ActivitiesToInject;
import pl.aldenex.boot.ActivityResult;
import pl.aldenex.boot.Alarm;
import pl.aldenex.boot.Analytics;
import pl.aldenex.boot.Cache;
import pl.aldenex.boot.Commands;
import pl.aldenex.boot.ContextProvider;
import pl.aldenex.boot.CustomTabs;
import pl.aldenex.boot.Fonts;
import pl.aldenex.boot.GemiusAudienceTracker;
import pl.aldenex.boot.GemiusStreamTracker;
import pl.aldenex.boot.IntentsHandling;
import pl.aldenex.boot.InventoryTracking;
import pl.aldenex.boot.KeyboardStateManager;
import pl.aldenex.boot.NotificationService;
import pl.aldenex.boot.Path;
import pl.aldenex.boot.PathView;
import pl.aldenex.boot.Player;
import pl.aldenex.boot.RateThisApp;
import pl.aldenex.boot.RateThisAppTracking;
import pl.aldenex.boot.ScreenDescriptions;
import pl.aldenex.boot.Settings;
import pl.aldenex.boot.SideMenu;
import pl.aldenex.boot.StaticInjector;
import pl.aldenex.boot.StationsUpdater;
import pl.aldenex.boot.Utils;
import pl.aldenex.boot.VideoAds;
import pl.aldenex.boot.ViewPresenterMap;
import pl.aldenex.boot.VolumeController;
import pl.aldenex.boot.Wakelock;
import pl.aldenex.utils.Config;

/**
 * Extends the support library's MultiDexApplication, so the app can load classes spread across
 * several dex files.
 */
public class Eska extends MultiDexApplication {

    private DroidLegs _droidLegs;
    private ScreenType _screenType;

    /**
     * Package-private, and set only at the end of onCreate, so it is null until onCreate has
     * finished.
     */
    ObjectGraph graph;

    @Override
    public void onCreate() {
        // The superclass onCreate runs before any extension is created.
        super.onCreate();

        // The same screen type is assigned on every launch; nothing here chooses between values.
        _screenType = ScreenType.G20;

        _droidLegs = new DroidLegs(false);
        // The gartevo.droidLegs framework extensions come first, ahead of every app module.
        _droidLegs.addExtensions(new ApplicationProvider(this));
        _droidLegs.addExtensions(new ActivityInjector());
        _droidLegs.addExtensions(new ApplicationLifecycleExtension());
        _droidLegs.addExtensions(new HandlerProvider());
        _droidLegs.addExtensions(new RootContextProvider());
        _droidLegs.addExtensions(new ResourcesProvider());
        _droidLegs.addExtensions(new CurrentActivityProvider());
        _droidLegs.addExtensions(new CurrentConfigurationProvider());
        _droidLegs.addExtensions(new BackButtonExtension());
        _droidLegs.addExtensions(new ViewHierarchyObserverExtension());

        // The view-presenter map, path and static injector extensions follow the core providers.
        _droidLegs.addExtensions(new ViewPresenterMapExtension());
        _droidLegs.addExtensions(new ClassicPathExtension());
        _droidLegs.addExtensions(new StaticInjector());

        // App modules from pl.aldenex.boot and pl.beldaro.boot are interleaved from here on. They
        // are registered in the order of these calls.
        _droidLegs.addExtensions(new NotificationService());
        _droidLegs.addExtensions(new ActivityResult());
        _droidLegs.addExtensions(new ContextProvider());
        _droidLegs.addExtensions(new IntentsHandling());
        _droidLegs.addExtensions(new SharedPreferences());
        _droidLegs.addExtensions(new Settings());
        _droidLegs.addExtensions(new ChartDescriptions());
        _droidLegs.addExtensions(new Model());
        _droidLegs.addExtensions(new Fonts());
        _droidLegs.addExtensions(new Cache());
        _droidLegs.addExtensions(new Player());
        _droidLegs.addExtensions(new Data());
        _droidLegs.addExtensions(new ScreenDescriptions());
        _droidLegs.addExtensions(new Path());
        // Same-named modules from both packages are registered. The pl.beldaro.boot ones are written
        // fully qualified because the simple names already refer to the pl.aldenex.boot imports. In
        // these pairs the pl.aldenex.boot module comes first.
        _droidLegs.addExtensions(new Utils());
        _droidLegs.addExtensions(new pl.beldaro.boot.Utils());
        _droidLegs.addExtensions(new ViewPresenterMap());
        _droidLegs.addExtensions(new pl.beldaro.boot.ViewPresenterMap());
        _droidLegs.addExtensions(new Analytics());
        _droidLegs.addExtensions(new pl.beldaro.boot.Analytics());
        // The two tracker extensions are skipped entirely when the config asks to exclude
        // unnecessary extensions, so no other code may count on their presence.
        if (!Config.excludeUnnecessaryExtensions()) {
            _droidLegs.addExtensions(new GemiusAudienceTracker());
            _droidLegs.addExtensions(new GemiusStreamTracker());
        }
        _droidLegs.addExtensions(new Commands());
        _droidLegs.addExtensions(new pl.beldaro.boot.Commands());
        _droidLegs.addExtensions(new SideMenu());
        _droidLegs.addExtensions(new VolumeController());
        _droidLegs.addExtensions(new StationsUpdater());
        _droidLegs.addExtensions(new PathView());

        // Activity injection setup and the remaining feature modules are registered after the
        // command and UI modules.
        _droidLegs.addExtensions(new ActivitiesToInject());
        _droidLegs.addExtensions(new Facebook());
        // Here the order of the pair is reversed: the pl.beldaro.boot Signals is added before the
        // pl.aldenex.boot one.
        _droidLegs.addExtensions(new Signals());
        _droidLegs.addExtensions(new pl.aldenex.boot.Signals());
        _droidLegs.addExtensions(new FacebookTracker());
        _droidLegs.addExtensions(new Alarm());
        _droidLegs.addExtensions(new Wakelock());
        _droidLegs.addExtensions(new RateThisApp());
        _droidLegs.addExtensions(new RateThisAppTracking());
        _droidLegs.addExtensions(new KeyboardStateManager());
        _droidLegs.addExtensions(new VideoAds());
        _droidLegs.addExtensions(new InventoryTracking());
        _droidLegs.addExtensions(new CustomTabs());

        // init is called once, after the last addExtensions call, so every registered extension is
        // known before the container starts.
        _droidLegs.init();
        // The graph is read only after init has run.
        graph = _droidLegs.getObjectGraph();
    }
}
