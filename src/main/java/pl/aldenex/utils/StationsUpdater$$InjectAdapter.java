/*
 * Dagger binding that builds the singleton StationsUpdater. attach looks up one binding for each
 * of the five constructor arguments through the Linker. getDependencies reports those same
 * bindings so the graph can check them, and get asks each binding for its value and passes the
 * values to the constructor. attach must run before get or getDependencies, because until then the
 * five fields are null.
 */
package pl.aldenex.utils;

import android.content.res.Resources;
import android.os.Handler;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.commands.UpdateStationPlaylist;
import pl.aldenex.commands.UpdateStationPlaylistCurrentItems;
import pl.aldenex.commands.UpdateStationsList;

/**
 * A binding that creates StationsUpdater instances through its injectable constructor.
 */
public final class StationsUpdater$$InjectAdapter extends Binding<StationsUpdater> implements Provider<StationsUpdater> {
  /**
   * There is one binding per constructor argument, filled in by attach; the last three yield
   * Provider factories, so StationsUpdater can make fresh commands later.
   */
  private Binding<Handler> handler;
  private Binding<Resources> resources;
  private Binding<Provider<UpdateStationsList>> updateStationsListProvider;
  private Binding<Provider<UpdateStationPlaylist>> updateStationPlaylistProvider;
  private Binding<Provider<UpdateStationPlaylistCurrentItems>> updateStationPlaylistCurrentItemsProvider;

  /** Creates a binding for StationsUpdater. */
  public StationsUpdater$$InjectAdapter() {
    // The arguments are the key this binding provides, the members-injection key, true for
    // singleton scope to match the class's @Singleton annotation, and the class being bound.
    super("pl.aldenex.utils.StationsUpdater", "members/pl.aldenex.utils.StationsUpdater", true, StationsUpdater.class);
  }

  /** Links this binding to its dependencies. */
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names, with Provider types written in generic form;
    // StationsUpdater.class is passed as the class requiring each binding.
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", StationsUpdater.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", StationsUpdater.class, getClass().getClassLoader());
    updateStationsListProvider = (Binding<Provider<UpdateStationsList>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.UpdateStationsList>", StationsUpdater.class, getClass().getClassLoader());
    updateStationPlaylistProvider = (Binding<Provider<UpdateStationPlaylist>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.UpdateStationPlaylist>", StationsUpdater.class, getClass().getClassLoader());
    updateStationPlaylistCurrentItemsProvider = (Binding<Provider<UpdateStationPlaylistCurrentItems>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.UpdateStationPlaylistCurrentItems>", StationsUpdater.class, getClass().getClassLoader());
  }

  /** Adds this binding's direct dependencies to the given set. */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only getBindings is filled; nothing is added to injectMembersBindings.
    getBindings.add(handler);
    getBindings.add(resources);
    getBindings.add(updateStationsListProvider);
    getBindings.add(updateStationPlaylistProvider);
    getBindings.add(updateStationPlaylistCurrentItemsProvider);
  }

  /** Returns the fully injected instance. */
  @Override
  public StationsUpdater get() {
    // Argument order must match the StationsUpdater constructor: handler, resources, then the
    // three command providers.
    StationsUpdater result = new StationsUpdater(handler.get(), resources.get(), updateStationsListProvider.get(), updateStationPlaylistProvider.get(), updateStationPlaylistCurrentItemsProvider.get());
    return result;
  }
}
