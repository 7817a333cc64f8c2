/*
 * Dagger 1 binding that builds FavouritesPresenter instances and fills their injected fields. The
 * Linker first calls attach to resolve one binding per field, plus a members binding for the
 * PathNodeViewPresenter superclass. getDependencies then reports all of them as members-injection
 * dependencies. After linking, get constructs a presenter with its no-argument constructor and
 * injectMembers copies each resolved value into it, finishing with the superclass fields.
 */
package pl.aldenex.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.RemoveItemFromUserFavourites;
import pl.aldenex.commands.ShowArtistInfo;
import pl.aldenex.commands.ShowSongInfo;
import pl.aldenex.commands.UpdateUserFavourites;
import pl.aldenex.model.Model;
import pl.aldenex.service.DataService;

/**
 * A binding for {@code pl.aldenex.presenters.FavouritesPresenter} that creates it and injects its members.
 */
public final class FavouritesPresenter$$InjectAdapter extends Binding<FavouritesPresenter>
    implements Provider<FavouritesPresenter>, MembersInjector<FavouritesPresenter> {
  /**
   * Resolved bindings stay null until attach runs; injectMembers dereferences them, so it can only
   * be called after linking.
   */
  private Binding<Model> model;
  private Binding<DataService> dataService;
  /**
   * Commands are bound as Provider bindings, so the presenter holds a factory it calls at each use
   * rather than one command instance fixed at injection.
   */
  private Binding<Provider<RemoveItemFromUserFavourites>> removeItemFromFavourites;
  private Binding<Provider<ShowSongInfo>> showSongInfo;
  private Binding<Provider<ShowArtistInfo>> showArtistInfo;
  private Binding<Provider<NavigateTo>> navigateTo;
  private Binding<Provider<UpdateUserFavourites>> updateUserFavourites;
  /**
   * Members-only binding for the superclass, which injects the fields declared in
   * PathNodeViewPresenter itself.
   */
  private Binding<PathNodeViewPresenter> supertype;

  public FavouritesPresenter$$InjectAdapter() {
    // Registers both the provision key and the members/ key; NOT_SINGLETON makes every get() build
    // a new presenter.
    super("pl.aldenex.presenters.FavouritesPresenter", "members/pl.aldenex.presenters.FavouritesPresenter", NOT_SINGLETON, FavouritesPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", FavouritesPresenter.class, getClass().getClassLoader());
    dataService = (Binding<DataService>) linker.requestBinding("pl.aldenex.service.DataService", FavouritesPresenter.class, getClass().getClassLoader());
    removeItemFromFavourites = (Binding<Provider<RemoveItemFromUserFavourites>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RemoveItemFromUserFavourites>", FavouritesPresenter.class, getClass().getClassLoader());
    showSongInfo = (Binding<Provider<ShowSongInfo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowSongInfo>", FavouritesPresenter.class, getClass().getClassLoader());
    showArtistInfo = (Binding<Provider<ShowArtistInfo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowArtistInfo>", FavouritesPresenter.class, getClass().getClassLoader());
    navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", FavouritesPresenter.class, getClass().getClassLoader());
    updateUserFavourites = (Binding<Provider<UpdateUserFavourites>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.UpdateUserFavourites>", FavouritesPresenter.class, getClass().getClassLoader());
    // The trailing (false, true) requests superclass members injection without requiring it to
    // have injectable members, and marks the request as library use so it is not reported as
    // unused.
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", FavouritesPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies at run time.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes to injectMembersBindings and nothing to getBindings, because construction
    // needs no arguments and all values arrive through fields.
    injectMembersBindings.add(model);
    injectMembersBindings.add(dataService);
    injectMembersBindings.add(removeItemFromFavourites);
    injectMembersBindings.add(showSongInfo);
    injectMembersBindings.add(showArtistInfo);
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(updateUserFavourites);
    injectMembersBindings.add(supertype);
  }

  @Override public FavouritesPresenter get() {
    FavouritesPresenter result = new FavouritesPresenter();
    // Delegating to injectMembers gives a constructed presenter the same field values as one
    // injected from outside.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(FavouritesPresenter object) {
    object.model = model.get();
    object.dataService = dataService.get();
    object.removeItemFromFavourites = removeItemFromFavourites.get();
    object.showSongInfo = showSongInfo.get();
    object.showArtistInfo = showArtistInfo.get();
    object.navigateTo = navigateTo.get();
    object.updateUserFavourites = updateUserFavourites.get();
    // Superclass members go through their own binding, keeping this adapter to the fields
    // FavouritesPresenter declares.
    supertype.injectMembers(object);
  }

}
