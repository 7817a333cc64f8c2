/*
 * Dagger 1 binding for the Exit command that both creates instances and fills the injected fields
 * of existing ones. attach asks the linker for one binding per injected field by its key string,
 * and getDependencies reports those bindings so the graph can link them first. get and
 * injectMembers then read a value from each binding. Fields inherited from SingleRunCommand are
 * not set here but handed to that class's members binding, so the order is attach, linking, then
 * injection.
 */
package pl.aldenex.commands;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;

import pl.aldenex.boot.AppSettingsUpdater;
import pl.aldenex.notifications.NotificationsServiceController;
import pl.aldenex.player.Player;
import pl.aldenex.utils.GemiusStream;
import pl.aldenex.utils.StationsUpdater;
import pl.aldenex.utils.VolumeController;
import pl.aldenex.utils.WakeLockUtils;

/**
 * Serves as provider, members injector and binding at once, so the same object answers both "give
 * me an Exit" and "inject this Exit".
 */
public final class Exit$$InjectAdapter extends Binding<Exit> implements Provider<Exit>, MembersInjector<Exit> {
  private Binding<Application> application;
  private Binding<Resources> resources;
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<Handler> handler;
  private Binding<Player> player;
  private Binding<GemiusStream> gemiusStream;
  private Binding<WakeLockUtils> wakeLockUtils;
  private Binding<StationsUpdater> stationsUpdater;
  private Binding<VolumeController> volumeController;
  private Binding<AppSettingsUpdater> appSettingsUpdater;
  private Binding<NotificationsServiceController> notificationServiceController;
  /**
   * The key includes the full generic type, so a Path with another node type would resolve to a
   * different binding.
   */
  private Binding<Path<PathNode>> path;
  /**
   * Members-only binding for SingleRunCommand, used to inject the fields declared in the
   * superclass rather than to construct anything.
   */
  private Binding<SingleRunCommand> supertype;

  public Exit$$InjectAdapter() {
    // Passes the provide key, the members key, false for not a singleton so every get builds a new
    // Exit, and the class that requires the binding.
    super("pl.aldenex.commands.Exit", "members/pl.aldenex.commands.Exit", false, Exit.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type name; Exit.class is named as the requiring class and
    // this adapter's class loader is used for the lookup.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", Exit.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", Exit.class, getClass().getClassLoader());
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", Exit.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", Exit.class, getClass().getClassLoader());
    player = (Binding<Player>) linker.requestBinding("pl.aldenex.player.Player", Exit.class, getClass().getClassLoader());
    gemiusStream = (Binding<GemiusStream>) linker.requestBinding("pl.aldenex.utils.GemiusStream", Exit.class, getClass().getClassLoader());
    wakeLockUtils = (Binding<WakeLockUtils>) linker.requestBinding("pl.aldenex.utils.WakeLockUtils", Exit.class, getClass().getClassLoader());
    stationsUpdater = (Binding<StationsUpdater>) linker.requestBinding("pl.aldenex.utils.StationsUpdater", Exit.class, getClass().getClassLoader());
    volumeController = (Binding<VolumeController>) linker.requestBinding("pl.aldenex.utils.VolumeController", Exit.class, getClass().getClassLoader());
    appSettingsUpdater = (Binding<AppSettingsUpdater>) linker.requestBinding("pl.aldenex.boot.AppSettingsUpdater", Exit.class, getClass().getClassLoader());
    notificationServiceController = (Binding<NotificationsServiceController>) linker.requestBinding("pl.aldenex.notifications.NotificationsServiceController", Exit.class, getClass().getClassLoader());
    path = (Binding<Path<PathNode>>) linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", Exit.class, getClass().getClassLoader());
    // The members/ prefix asks only for field injection; the trailing false and true say the
    // superclass need not have injections of its own and that it is treated as library code.
    supertype = (Binding<SingleRunCommand>) linker.requestBinding("members/pl.aldenex.commands.SingleRunCommand", Exit.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into the get set, because Exit has a
    // no-argument constructor and all its dependencies are field injections.
    injectMembersBindings.add(application);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(applicationLifecycle);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(player);
    injectMembersBindings.add(gemiusStream);
    injectMembersBindings.add(wakeLockUtils);
    injectMembersBindings.add(stationsUpdater);
    injectMembersBindings.add(volumeController);
    injectMembersBindings.add(appSettingsUpdater);
    injectMembersBindings.add(notificationServiceController);
    injectMembersBindings.add(path);
    injectMembersBindings.add(supertype);
  }

  @Override
  public Exit get() {
    Exit result = new Exit();
    // The new Exit is built with its default constructor, which sets up the task class, and only
    // then receives its fields.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Exit object) {
    object.application = application.get();
    object.resources = resources.get();
    object.applicationLifecycle = applicationLifecycle.get();
    object.handler = handler.get();
    object.player = player.get();
    object.gemiusStream = gemiusStream.get();
    object.wakeLockUtils = wakeLockUtils.get();
    object.stationsUpdater = stationsUpdater.get();
    object.volumeController = volumeController.get();
    object.appSettingsUpdater = appSettingsUpdater.get();
    object.notificationServiceController = notificationServiceController.get();
    object.path = path.get();
    // Runs after the Exit fields are assigned and fills whatever SingleRunCommand declares for
    // injection on the same object.
    supertype.injectMembers(object);
  }
}
