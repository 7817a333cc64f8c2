/*
 * Builds the singleton `Player` for the Dagger 1 object graph and injects its signal fields.
 * During linking, `attach` looks up one binding for each constructor argument and each injected
 * field, using string keys. `getDependencies` reports these bindings in two groups: constructor
 * dependencies and members-injection dependencies. `get` must run after `attach`: it calls the
 * constructor with the four resolved values, then fills in the six named signal providers.
 */
package pl.aldenex.player;

import android.content.Context;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import gartevo.signals.Signal;

import pl.aldenex.commands.ResolvePlayerPlaylistItem;
import pl.aldenex.model.PlayerPlaylistItem;
import pl.aldenex.model.StreamType;

public final class Player$$InjectAdapter extends Binding<Player> implements Provider<Player>, MembersInjector<Player> {
  private Binding<Context> parameter_context;
  private Binding<Handler> parameter_handler;
  private Binding<Provider<android.media.Player>> parameter_player;
  private Binding<Provider<ResolvePlayerPlaylistItem>> parameter_resolverProvider;
  private Binding<Provider<Signal<StreamType>>> field_onPlayerLoaded;
  private Binding<Provider<Signal<Void>>> field_onPlayerPlaybackStopped;
  private Binding<Provider<Signal<Void>>> field_onPlayerPlaybackResumed;
  private Binding<Provider<Signal<List<PlayerPlaylistItem>>>> field_onPlayerPlaylistLoaded;
  private Binding<Provider<Signal<PlayerPlaylistItem>>> field_onPlayerPlaylistItemloaded;
  private Binding<Provider<Signal<Void>>> field_onPlayerPlaybackPaused;

  public Player$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, the singleton flag (true here,
    // matching `@Singleton` on `Player`), and the class that requires the binding.
    super("pl.aldenex.player.Player", "members/pl.aldenex.player.Player", true, Player.class);
  }

  @Override public void attach(Linker linker) {
    // `Player.class` is passed as the requiring class, so a missing binding can be reported
    // against `Player`. Unqualified keys are the fully written generic type names.
    parameter_context = (Binding<Context>) linker.requestBinding("android.content.Context", Player.class, getClass().getClassLoader());
    parameter_handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", Player.class, getClass().getClassLoader());
    parameter_player = (Binding<Provider<android.media.Player>>) linker.requestBinding("javax.inject.Provider<android.media.Player>", Player.class, getClass().getClassLoader());
    parameter_resolverProvider = (Binding<Provider<ResolvePlayerPlaylistItem>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ResolvePlayerPlaylistItem>", Player.class, getClass().getClassLoader());
    // A qualified key puts the `@Named` annotation text before a slash, then the type. Each key
    // must match the provider binding for that signal name exactly, or linking fails.
    field_onPlayerLoaded = (Binding<Provider<Signal<StreamType>>>) linker.requestBinding("@javax.inject.Named(value=onPlayerLoaded)/javax.inject.Provider<gartevo.signals.Signal<pl.aldenex.model.StreamType>>", Player.class, getClass().getClassLoader());
    field_onPlayerPlaybackStopped = (Binding<Provider<Signal<Void>>>) linker.requestBinding("@javax.inject.Named(value=onPlayerPlaybackStopped)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", Player.class, getClass().getClassLoader());
    field_onPlayerPlaybackResumed = (Binding<Provider<Signal<Void>>>) linker.requestBinding("@javax.inject.Named(value=onPlayerPlaybackResumed)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", Player.class, getClass().getClassLoader());
    field_onPlayerPlaylistLoaded = (Binding<Provider<Signal<List<PlayerPlaylistItem>>>>) linker.requestBinding("@javax.inject.Named(value=onPlayerPlaylistLoaded)/javax.inject.Provider<gartevo.signals.Signal<java.util.List<pl.aldenex.model.PlayerPlaylistItem>>>", Player.class, getClass().getClassLoader());
    // The key uses `onPlayerPlaylistItemLoaded`, matching the `@Named` value on the field, even
    // though the field names here spell `loaded` in lower case.
    field_onPlayerPlaylistItemloaded = (Binding<Provider<Signal<PlayerPlaylistItem>>>) linker.requestBinding("@javax.inject.Named(value=onPlayerPlaylistItemLoaded)/javax.inject.Provider<gartevo.signals.Signal<pl.aldenex.model.PlayerPlaylistItem>>", Player.class, getClass().getClassLoader());
    field_onPlayerPlaybackPaused = (Binding<Provider<Signal<Void>>>) linker.requestBinding("@javax.inject.Named(value=onPlayerPlaybackPaused)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", Player.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into `getBindings`, field dependencies into
    // `injectMembersBindings`, so the graph can tell construction needs apart from members
    // injection.
    getBindings.add(parameter_context);
    getBindings.add(parameter_handler);
    getBindings.add(parameter_player);
    getBindings.add(parameter_resolverProvider);
    injectMembersBindings.add(field_onPlayerLoaded);
    injectMembersBindings.add(field_onPlayerPlaybackStopped);
    injectMembersBindings.add(field_onPlayerPlaybackResumed);
    injectMembersBindings.add(field_onPlayerPlaylistLoaded);
    injectMembersBindings.add(field_onPlayerPlaylistItemloaded);
    injectMembersBindings.add(field_onPlayerPlaybackPaused);
  }

  @Override public Player get() {
    // The object is constructed first and its fields are injected afterwards. While the
    // constructor runs, the six signal providers are still null. `Player` only reads them inside
    // listeners that fire later.
    Player result = new Player(parameter_context.get(), parameter_handler.get(), parameter_player.get(), parameter_resolverProvider.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(Player object) {
    // Each field receives a `Provider`, not a `Signal`. `Player` calls `get()` each time it
    // dispatches, so the signal instance comes from the provider binding at that moment.
    object.onPlayerLoaded = field_onPlayerLoaded.get();
    object.onPlayerPlaybackStopped = field_onPlayerPlaybackStopped.get();
    object.onPlayerPlaybackResumed = field_onPlayerPlaybackResumed.get();
    object.onPlayerPlaylistLoaded = field_onPlayerPlaylistLoaded.get();
    object.onPlayerPlaylistItemloaded = field_onPlayerPlaylistItemloaded.get();
    object.onPlayerPlaybackPaused = field_onPlayerPlaybackPaused.get();
  }
}
