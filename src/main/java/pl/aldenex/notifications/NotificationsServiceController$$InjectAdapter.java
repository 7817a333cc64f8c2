/*
 * Builds NotificationsServiceController objects and fills their injected fields through Dagger's
 * runtime linking. attach requests one binding per dependency by key string, getDependencies
 * reports them all as field dependencies, and get calls the no-arg constructor and then
 * injectMembers. injectMembers copies each binding's current value into the field of the same
 * name. attach has to run before get or injectMembers, since the binding fields start out null.
 */
package pl.aldenex.notifications;

import android.app.Application;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.commands.Exit;
import pl.aldenex.commands.RadioPlayerStart;
import pl.aldenex.commands.RadioPlayerStop;
import pl.aldenex.model.Model;
import pl.aldenex.player.Player;
import pl.aldenex.utils.StationsUpdater;

/**
 * One object serves both as the Provider for creating the controller and as the MembersInjector
 * for objects that already exist.
 */
public final class NotificationsServiceController$$InjectAdapter extends Binding<NotificationsServiceController> implements Provider<NotificationsServiceController>, MembersInjector<NotificationsServiceController> {
  private Binding<Application> application;
  private Binding<Handler> handler;
  private Binding<Model> model;
  private Binding<Player> player;
  private Binding<Provider<RadioPlayerStart>> radioPlayerStartProvider;
  private Binding<Provider<RadioPlayerStop>> radioPlayerStopProvider;
  private Binding<Provider<Exit>> exitProvider;
  private Binding<StationsUpdater> stationsUpdater;

  public NotificationsServiceController$$InjectAdapter() {
    // NOT_SINGLETON means each get returns a new controller; the "members/" key is used when only
    // field injection is requested.
    super("pl.aldenex.notifications.NotificationsServiceController", "members/pl.aldenex.notifications.NotificationsServiceController", NOT_SINGLETON, NotificationsServiceController.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each request passes the key, the requesting class for error messages, and this adapter's
    // class loader for resolving the key's types.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", NotificationsServiceController.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", NotificationsServiceController.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", NotificationsServiceController.class, getClass().getClassLoader());
    player = (Binding<Player>) linker.requestBinding("pl.aldenex.player.Player", NotificationsServiceController.class, getClass().getClassLoader());
    // The command fields receive Provider bindings, so the controller holds factories and obtains
    // command objects only when it uses them.
    radioPlayerStartProvider = (Binding<Provider<RadioPlayerStart>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RadioPlayerStart>", NotificationsServiceController.class, getClass().getClassLoader());
    radioPlayerStopProvider = (Binding<Provider<RadioPlayerStop>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RadioPlayerStop>", NotificationsServiceController.class, getClass().getClassLoader());
    exitProvider = (Binding<Provider<Exit>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.Exit>", NotificationsServiceController.class, getClass().getClassLoader());
    stationsUpdater = (Binding<StationsUpdater>) linker.requestBinding("pl.aldenex.utils.StationsUpdater", NotificationsServiceController.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes into injectMembersBindings and nothing into getBindings, because the
    // constructor takes no arguments.
    injectMembersBindings.add(application);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(model);
    injectMembersBindings.add(player);
    injectMembersBindings.add(radioPlayerStartProvider);
    injectMembersBindings.add(radioPlayerStopProvider);
    injectMembersBindings.add(exitProvider);
    injectMembersBindings.add(stationsUpdater);
  }

  @Override
  public NotificationsServiceController get() {
    // The constructor runs before any field is set, so it cannot rely on injected values.
    NotificationsServiceController result = new NotificationsServiceController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NotificationsServiceController object) {
    // Each field receives the value its binding resolves at injection time; later graph changes do
    // not reach an existing controller.
    object.application = application.get();
    object.handler = handler.get();
    object.model = model.get();
    object.player = player.get();
    object.radioPlayerStartProvider = radioPlayerStartProvider.get();
    object.radioPlayerStopProvider = radioPlayerStopProvider.get();
    object.exitProvider = exitProvider.get();
    object.stationsUpdater = stationsUpdater.get();
  }
}
