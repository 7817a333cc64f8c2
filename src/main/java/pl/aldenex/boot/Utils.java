/*
 * Boot extension that sets up shared helpers in init once Dagger has filled its fields. It hands
 * resources, settings, services, the path and the model to the static init methods of several
 * utility classes. It then configures and starts the image loader with the named disc cache,
 * fade-in display defaults and the network response signal. All injected fields must be set before
 * init runs, because every step reads them.
 */
package pl.aldenex.boot;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import dagger.Module;
import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.signals.Signal;

import pl.aldenex.model.Model;
import pl.aldenex.service.DataService;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.AppUpdater;
import pl.aldenex.utils.DialogAutoClose;
import pl.aldenex.utils.GemiusStream;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.Layout;
import pl.aldenex.utils.NetworkUtils;
import pl.aldenex.utils.PromoBarDescriptionsUpdater;
import pl.aldenex.utils.SmartAdUtils;
import pl.aldenex.utils.SongUtils;
import pl.aldenex.utils.StationsUtils;
import pl.aldenex.utils.VODCategories;
import pl.aldenex.utils.WakeLockUtils;

/**
 * complete = false lets this module rely on bindings supplied by other modules, and library = true
 * tolerates bindings here that nothing uses.
 */
@Module(injects = {
		AppUpdater.class, SmartAdUtils.class, GemiusStream.class,
		WakeLockUtils.class, Utils.class,
		PromoBarDescriptionsUpdater.class}, complete = false, library = true)
public class Utils implements Extension {
	@Inject
	Application application;

	@Inject
	Handler handler;

	@Inject
	SettingsManager settingsManager;

	@Named("images")
	@Inject
	DiscCacheAware imagesCache;

	@Inject
	Model model;

	@Named("root")
	@Inject
	ObjectGraph injector;

	@Inject
	AppUpdater appUpdater;

	@Inject
	SmartAdUtils smartAdUtils;

	@Inject
	GemiusStream gemiusStream;

	@Inject
	WakeLockUtils wakeLockUtils;

	@Inject
	Path<PathNode> path;

	@Inject
	Resources resources;

	@Inject
	DataService dataService;

	@Inject
	AppSettingsUpdater appSettingsUpdater;

	@Named("onNetworkResponse")
	@Inject
	Signal<NetworkResponse> onNetworkResponse;

	@Inject
	ApplicationLifecycle applicationLifecycle;

	@Inject
	PromoBarDescriptionsUpdater promoBarDescriptionsUpdater;

	public void init() {
		Layout.init(application.getResources());
		NetworkUtils.init(application, settingsManager, dataService, applicationLifecycle);
		DialogAutoClose.init(application, path);
		SongUtils.init(model);
		VODCategories.init(resources);

		// These defaults cache images on disc, keep them unscaled and fade them in over 500
		// milliseconds.
		DisplayImageOptions defaultDisplayImageOptions = ImageLoader.getInstance().getDisplayOptionsBuilder()
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE)
				.displayer(new FadeInBitmapDisplayer(500))
				.build();

		ImageLoaderConfiguration config = ImageLoader.getInstance().getConfigurationBuilder(application)
				.discCache(imagesCache)
				.defaultDisplayImageOptions(defaultDisplayImageOptions)
				.build();

		// The loader is initialised with the config built above, so the images disc cache and the
		// display defaults apply to later loads.
		ImageLoader.getInstance().init(config);
		ImageLoader.getInstance().setOnNetworkResponseSignal(onNetworkResponse);

		// StationsUtils receives the same settings manager and model instances that NetworkUtils
		// and SongUtils got above.
		StationsUtils.init(settingsManager, model);

	}

}
