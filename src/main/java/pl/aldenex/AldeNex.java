/*
 * Sets up the application-wide DroidLegs container when the process starts. onCreate builds one
 * DroidLegs instance, registers a fixed list of extensions, and only then calls init. The first
 * group comes from the gartevo.droidLegs library (application, activity, handler, resources and
 * configuration providers, back button, view hierarchy, view-presenter map, path). The rest come
 * from the app's own pl.aldenex.boot package. Every extension must be added before init, because
 * init is the last step of onCreate.
 */
package pl.aldenex;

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

import pl.aldenex.boot.ActivitiesToInject;
import pl.aldenex.boot.ActivityResult;
import pl.aldenex.boot.Alarm;
import pl.aldenex.boot.Analytics;
import pl.aldenex.boot.AppIndexing;
import pl.aldenex.boot.Cache;
import pl.aldenex.boot.Commands;
import pl.aldenex.boot.ContextProvider;
import pl.aldenex.boot.CustomTabs;
import pl.aldenex.boot.Data;
import pl.aldenex.boot.Facebook;
import pl.aldenex.boot.Fonts;
import pl.aldenex.boot.GemiusAudienceTracker;
import pl.aldenex.boot.GemiusStreamTracker;
import pl.aldenex.boot.IntentsHandling;
import pl.aldenex.boot.InventoryTracking;
import pl.aldenex.boot.KeyboardStateManager;
import pl.aldenex.boot.Model;
import pl.aldenex.boot.NotificationService;
import pl.aldenex.boot.Path;
import pl.aldenex.boot.PathView;
import pl.aldenex.boot.Player;
import pl.aldenex.boot.PromoBar;
import pl.aldenex.boot.RateThisApp;
import pl.aldenex.boot.RateThisAppTracking;
import pl.aldenex.boot.ScreenDescriptions;
import pl.aldenex.boot.Settings;
import pl.aldenex.boot.SideMenu;
import pl.aldenex.boot.Signals;
import pl.aldenex.boot.StaticInjector;
import pl.aldenex.boot.StationsUpdater;
import pl.aldenex.boot.Utils;
import pl.aldenex.boot.VideoAds;
import pl.aldenex.boot.ViewPresenterMap;
import pl.aldenex.boot.VolumeController;
import pl.aldenex.boot.Wakelock;

/**
 * Extends MultiDexApplication so the app gets the support library's multidex handling, on which
 * its many dependencies may rely.
 */
public class AldeNex extends MultiDexApplication {

	/**
	 * Held for the application's lifetime, so the container and its registered extensions stay
	 * reachable after onCreate returns.
	 */
	private DroidLegs _droidLegs;

	ObjectGraph graph;
	
	@Override
	public void onCreate() {
		// The base class runs first, before any extension is constructed or registered.
		super.onCreate();

		_droidLegs = new DroidLegs(false);
		
		// The only extension built with an argument; it receives this application instance.
		_droidLegs.addExtensions(new ApplicationProvider(this));
		
		_droidLegs.addExtensions(new CurrentActivityProvider());
		_droidLegs.addExtensions(new ActivityInjector());
		_droidLegs.addExtensions(new ApplicationLifecycleExtension());
		_droidLegs.addExtensions(new HandlerProvider());
		_droidLegs.addExtensions(new RootContextProvider());
		_droidLegs.addExtensions(new ResourcesProvider());
		_droidLegs.addExtensions(new CurrentConfigurationProvider());

		// Library extensions for back-button handling, view hierarchy observation, the
		// view-presenter map and path navigation, added after the basic providers.
		_droidLegs.addExtensions(new BackButtonExtension());
		_droidLegs.addExtensions(new ViewHierarchyObserverExtension());
		_droidLegs.addExtensions(new ViewPresenterMapExtension());
		_droidLegs.addExtensions(new ClassicPathExtension());

		// App-specific extensions follow. StaticInjector is the same class whose static inject
		// method AlarmActivity calls from its constructor.
		_droidLegs.addExtensions(new StaticInjector());
		_droidLegs.addExtensions(new NotificationService());
		_droidLegs.addExtensions(new ActivityResult());
		_droidLegs.addExtensions(new ContextProvider());
		_droidLegs.addExtensions(new IntentsHandling());
		_droidLegs.addExtensions(new Settings());
		_droidLegs.addExtensions(new Model());
		_droidLegs.addExtensions(new Fonts());
		_droidLegs.addExtensions(new Cache());
		_droidLegs.addExtensions(new Player());
		_droidLegs.addExtensions(new Data());
		_droidLegs.addExtensions(new ScreenDescriptions());
		_droidLegs.addExtensions(new Path());
		_droidLegs.addExtensions(new Utils());
		_droidLegs.addExtensions(new ViewPresenterMap());
		_droidLegs.addExtensions(new GemiusAudienceTracker());
		_droidLegs.addExtensions(new Analytics());
		_droidLegs.addExtensions(new Commands());
		_droidLegs.addExtensions(new SideMenu());
		_droidLegs.addExtensions(new VolumeController());
		_droidLegs.addExtensions(new StationsUpdater());
		_droidLegs.addExtensions(new PathView());
		_droidLegs.addExtensions(new Signals());
		_droidLegs.addExtensions(new ActivitiesToInject());
		_droidLegs.addExtensions(new AppIndexing());
		_droidLegs.addExtensions(new Alarm());
		_droidLegs.addExtensions(new Wakelock());
		_droidLegs.addExtensions(new RateThisApp());
		_droidLegs.addExtensions(new RateThisAppTracking());
		_droidLegs.addExtensions(new KeyboardStateManager());
		_droidLegs.addExtensions(new VideoAds());
		_droidLegs.addExtensions(new InventoryTracking());
		_droidLegs.addExtensions(new PromoBar());
		_droidLegs.addExtensions(new CustomTabs());
		_droidLegs.addExtensions(new GemiusStreamTracker());
		_droidLegs.addExtensions(new Facebook());

		// Called once, after all the addExtensions calls above; a new extension belongs before
		// this line so it is part of the container when init runs.
		_droidLegs.init();
	}

}
