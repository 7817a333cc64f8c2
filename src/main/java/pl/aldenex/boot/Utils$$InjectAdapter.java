/*
 * Binding that lets a Dagger graph build and fill the boot Utils extension with its seventeen
 * dependencies. attach resolves one binding per field by key. getDependencies reports all of them
 * as member-injection needs so the linker can link them. injectMembers then copies each resolved
 * value into the matching package-visible field of a Utils instance, and get combines construction
 * with that injection. attach must run before get or injectMembers, because both read the binding
 * fields it fills.
 */
package pl.aldenex.boot;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.signals.Signal;

import pl.aldenex.service.DataService;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.AppUpdater;
import pl.aldenex.utils.GemiusStream;
import pl.aldenex.utils.PromoBarDescriptionsUpdater;
import pl.aldenex.utils.SmartAdUtils;
import pl.aldenex.utils.WakeLockUtils;

public final class Utils$$InjectAdapter extends Binding<Utils> implements Provider<Utils>, MembersInjector<Utils> {
  private Binding<Application> application;
  private Binding<Handler> handler;
  private Binding<SettingsManager> settingsManager;
  private Binding<DiscCacheAware> imagesCache;
  private Binding<pl.aldenex.model.Model> model;
  /**
   * Requested under the root qualifier, so this resolves to the ObjectGraph bound with that name
   * rather than any other graph.
   */
  private Binding<ObjectGraph> injector;
  private Binding<AppUpdater> appUpdater;
  private Binding<SmartAdUtils> smartAdUtils;
  private Binding<GemiusStream> gemiusStream;
  private Binding<WakeLockUtils> wakeLockUtils;
  /**
   * The key keeps the full generic type, so Path<PathNode> is looked up as its own key, separate
   * from other Path parameterizations.
   */
  private Binding<Path<PathNode>> path;
  private Binding<Resources> resources;
  private Binding<DataService> dataService;
  private Binding<AppSettingsUpdater> appSettingsUpdater;
  /**
   * Both the onNetworkResponse name and the NetworkResponse type argument are part of the key, and
   * both must match the providing binding.
   */
  private Binding<Signal<NetworkResponse>> onNetworkResponse;
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<PromoBarDescriptionsUpdater> promoBarDescriptionsUpdater;

  public Utils$$InjectAdapter() {
    // Provision key is the class name and the members key carries the members/ prefix. The false
    // flag means each get call constructs a fresh Utils rather than reusing one.
    super("pl.aldenex.boot.Utils", "members/pl.aldenex.boot.Utils", false, pl.aldenex.boot.Utils.class);
  }

  /**
   * Each request names Utils.class as the type that needs the binding and passes this adapter's
   * class loader for locating it. The returned bindings are stored so that getDependencies and
   * injectMembers can use them later.
   */
  @Override public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", pl.aldenex.boot.Utils.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", pl.aldenex.boot.Utils.class, getClass().getClassLoader());
    settingsManager = (Binding<SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", pl.aldenex.boot.Utils.class, getClass().getClassLoader());
    imagesCache = (Binding<DiscCacheAware>) linker.requestBinding("@javax.inject.Named(value=images)/com.nostra13.universalimageloader.cache.disc.DiscCacheAware", pl.aldenex.boot.Utils.class, getClass().getClassLoader());
    model = (Binding<pl.aldenex.model.Model>) linker.requestBinding("pl.aldenex.model.Model", pl.aldenex.boot.Utils.class, getClass().getClassLoader());
    injector = (Binding<ObjectGraph>) linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", pl.aldenex.boot.Utils.class, getClass().getClassLoader());
    appUpdater = (Binding<AppUpdater>) linker.requestBinding("pl.aldenex.utils.AppUpdater", pl.aldenex.boot.Utils.class, getClass().getClassLoader());
    smartAdUtils = (Binding<SmartAdUtils>) linker.requestBinding("pl.aldenex.utils.SmartAdUtils", pl.aldenex.boot.Utils.class, getClass().getClassLoader());
    gemiusStream = (Binding<GemiusStream>) linker.requestBinding("pl.aldenex.utils.GemiusStream", pl.aldenex.boot.Utils.class, getClass().getClassLoader());
    wakeLockUtils = (Binding<WakeLockUtils>) linker.requestBinding("pl.aldenex.utils.WakeLockUtils", pl.aldenex.boot.Utils.class, getClass().getClassLoader());
    path = (Binding<Path<PathNode>>) linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", pl.aldenex.boot.Utils.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", pl.aldenex.boot.Utils.class, getClass().getClassLoader());
    dataService = (Binding<DataService>) linker.requestBinding("pl.aldenex.service.DataService", pl.aldenex.boot.Utils.class, getClass().getClassLoader());
    appSettingsUpdater = (Binding<AppSettingsUpdater>) linker.requestBinding("pl.aldenex.boot.AppSettingsUpdater", pl.aldenex.boot.Utils.class, getClass().getClassLoader());
    onNetworkResponse = (Binding<Signal<NetworkResponse>>) linker.requestBinding("@javax.inject.Named(value=onNetworkResponse)/gartevo.signals.Signal<pl.aldenex.boot.NetworkResponse>", pl.aldenex.boot.Utils.class, getClass().getClassLoader());
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", pl.aldenex.boot.Utils.class, getClass().getClassLoader());
    promoBarDescriptionsUpdater = (Binding<PromoBarDescriptionsUpdater>) linker.requestBinding("pl.aldenex.utils.PromoBarDescriptionsUpdater", pl.aldenex.boot.Utils.class, getClass().getClassLoader());
  }

  /**
   * Nothing goes into getBindings because Utils is built with its no-argument constructor. All
   * seventeen bindings are needed only for field injection, so every one goes into
   * injectMembersBindings.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(application);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(settingsManager);
    injectMembersBindings.add(imagesCache);
    injectMembersBindings.add(model);
    injectMembersBindings.add(injector);
    injectMembersBindings.add(appUpdater);
    injectMembersBindings.add(smartAdUtils);
    injectMembersBindings.add(gemiusStream);
    injectMembersBindings.add(wakeLockUtils);
    injectMembersBindings.add(path);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(dataService);
    injectMembersBindings.add(appSettingsUpdater);
    injectMembersBindings.add(onNetworkResponse);
    injectMembersBindings.add(applicationLifecycle);
    injectMembersBindings.add(promoBarDescriptionsUpdater);
  }

  @Override public pl.aldenex.boot.Utils get() {
    // Construction takes no arguments, so the object has null fields until injectMembers fills
    // them on the next line.
    pl.aldenex.boot.Utils result = new pl.aldenex.boot.Utils();
    injectMembers(result);
    return result;
  }

  /**
   * Each field is read from its binding's get in declaration order. Whether a value is shared or
   * newly made depends on how that binding is scoped, not on this method.
   */
  @Override public void injectMembers(pl.aldenex.boot.Utils object) {
    object.application = application.get();
    object.handler = handler.get();
    object.settingsManager = settingsManager.get();
    object.imagesCache = imagesCache.get();
    object.model = model.get();
    object.injector = injector.get();
    object.appUpdater = appUpdater.get();
    object.smartAdUtils = smartAdUtils.get();
    object.gemiusStream = gemiusStream.get();
    object.wakeLockUtils = wakeLockUtils.get();
    object.path = path.get();
    object.resources = resources.get();
    object.dataService = dataService.get();
    object.appSettingsUpdater = appSettingsUpdater.get();
    object.onNetworkResponse = onNetworkResponse.get();
    object.applicationLifecycle = applicationLifecycle.get();
    object.promoBarDescriptionsUpdater = promoBarDescriptionsUpdater.get();
  }

}
