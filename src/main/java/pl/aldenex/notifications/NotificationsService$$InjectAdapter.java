/*
 * Builds NotificationsService objects and fills their injected fields through Dagger's runtime
 * linking. attach asks the Linker for one binding per dependency, using the same key strings
 * Dagger derives from the field types and qualifiers. getDependencies reports those bindings so
 * the graph can check and link them. get and injectMembers then copy each binding's value into the
 * matching package-visible field. attach must run before get or injectMembers, because every
 * binding field is null until then.
 */
package pl.aldenex.notifications;

import android.content.Context;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.signals.Signal;

import pl.aldenex.commands.Exit;
import pl.aldenex.commands.RadioPlayerStart;
import pl.aldenex.commands.RadioPlayerStop;
import pl.aldenex.model.Model;
import pl.aldenex.player.Player;
import pl.aldenex.utils.StationsUpdater;

/**
 * Acts as both the Provider used when Dagger creates the service and the MembersInjector used when
 * an existing instance is injected.
 */
public final class NotificationsService$$InjectAdapter extends Binding<NotificationsService> implements Provider<NotificationsService>, MembersInjector<NotificationsService> {
  private Binding<Handler> _handler;
  private Binding<Player> _player;
  private Binding<Model> _model;
  private Binding<StationsUpdater> _stationsUpdater;
  private Binding<Context> _context;
  private Binding<Provider<RadioPlayerStart>> _radioPlayerStartProvider;
  private Binding<Provider<RadioPlayerStop>> _radioPlayerStopProvider;
  private Binding<Provider<Exit>> _exitProvider;
  private Binding<Signal<Integer>> onNotificationClicked;

  public NotificationsService$$InjectAdapter() {
    // NOT_SINGLETON makes each get call build a fresh service. The second key is the members-only
    // key that StaticInjector-style field injection of an existing object looks up.
    super("pl.aldenex.notifications.NotificationsService", "members/pl.aldenex.notifications.NotificationsService", NOT_SINGLETON, NotificationsService.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each request passes the key, the class that needs it (used in error messages when the key is
    // unbound), and this adapter's class loader.
    _handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", NotificationsService.class, getClass().getClassLoader());
    _player = (Binding<Player>) linker.requestBinding("pl.aldenex.player.Player", NotificationsService.class, getClass().getClassLoader());
    _model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", NotificationsService.class, getClass().getClassLoader());
    _stationsUpdater = (Binding<StationsUpdater>) linker.requestBinding("pl.aldenex.utils.StationsUpdater", NotificationsService.class, getClass().getClassLoader());
    _context = (Binding<Context>) linker.requestBinding("android.content.Context", NotificationsService.class, getClass().getClassLoader());
    // The key names a Provider rather than the command itself, so the service receives a factory
    // and pulls a command only when it handles a click.
    _radioPlayerStartProvider = (Binding<Provider<RadioPlayerStart>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RadioPlayerStart>", NotificationsService.class, getClass().getClassLoader());
    _radioPlayerStopProvider = (Binding<Provider<RadioPlayerStop>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RadioPlayerStop>", NotificationsService.class, getClass().getClassLoader());
    _exitProvider = (Binding<Provider<Exit>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.Exit>", NotificationsService.class, getClass().getClassLoader());
    onNotificationClicked = (Binding<Signal<Integer>>) linker.requestBinding("@javax.inject.Named(value=onNotificationClicked)/gartevo.signals.Signal<java.lang.Integer>", NotificationsService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding is a field dependency and none goes into getBindings, because the constructor
    // called in get takes no arguments.
    injectMembersBindings.add(_handler);
    injectMembersBindings.add(_player);
    injectMembersBindings.add(_model);
    injectMembersBindings.add(_stationsUpdater);
    injectMembersBindings.add(_context);
    injectMembersBindings.add(_radioPlayerStartProvider);
    injectMembersBindings.add(_radioPlayerStopProvider);
    injectMembersBindings.add(_exitProvider);
    injectMembersBindings.add(onNotificationClicked);
  }

  @Override
  public NotificationsService get() {
    // The no-arg constructor runs first and fields are filled afterwards, so the constructor can
    // never see injected values.
    NotificationsService result = new NotificationsService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NotificationsService object) {
    // Each get call resolves the dependency at injection time; a later change in the graph does
    // not update fields already set.
    object._handler = _handler.get();
    object._player = _player.get();
    object._model = _model.get();
    object._stationsUpdater = _stationsUpdater.get();
    object._context = _context.get();
    object._radioPlayerStartProvider = _radioPlayerStartProvider.get();
    object._radioPlayerStopProvider = _radioPlayerStopProvider.get();
    object._exitProvider = _exitProvider.get();
    object.onNotificationClicked = onNotificationClicked.get();
  }
}
