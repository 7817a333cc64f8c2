/*
 * Resolves and supplies the injected dependencies of RadioPlayerScreenPresenter through Dagger's
 * binding graph. attach requests one binding for each injected field, and getDependencies lists
 * them as member-injection needs. get constructs the presenter and passes it to injectMembers,
 * which assigns each field and then injects the PathNodeViewPresenter superclass members. The five
 * command fields are bound under Provider keys, so the presenter receives providers and not
 * command objects. attach has to run first, because every binding field is null until it does.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.aldenex.commands.AddItemToUserFavourites;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.RemoveItemFromUserFavourites;
import pl.aldenex.commands.ShowArtistInfo;
import pl.aldenex.commands.ShowSongInfo;
import pl.aldenex.model.Model;
import pl.aldenex.player.Player;
import pl.aldenex.utils.StationsUpdater;

/**
 * A binding of members.
 */
public final class RadioPlayerScreenPresenter$$InjectAdapter extends Binding<RadioPlayerScreenPresenter> implements Provider<RadioPlayerScreenPresenter>, MembersInjector<RadioPlayerScreenPresenter> {
  private Binding<Model> model;
  private Binding<StationsUpdater> stationsUpdater;
  private Binding<Player> player;
  private Binding<Resources> resources;
  /**
   * Bound under the Provider<NavigateTo> key; the presenter calls get() on this provider each time
   * it runs a navigation, instead of holding one command.
   */
  private Binding<Provider<NavigateTo>> navigateTo;
  private Binding<Provider<ShowArtistInfo>> showArtistInfo;
  private Binding<Provider<ShowSongInfo>> showSongInfo;
  private Binding<Provider<AddItemToUserFavourites>> addItemToFavourites;
  private Binding<Provider<RemoveItemFromUserFavourites>> removeItemFromFavourites;
  private Binding<PathNodeViewPresenter> supertype;

  public RadioPlayerScreenPresenter$$InjectAdapter() {
    // False marks the binding unscoped, so each get() call yields a separate presenter.
    super("pl.aldenex.presenters.RadioPlayerScreenPresenter", "members/pl.aldenex.presenters.RadioPlayerScreenPresenter", false, RadioPlayerScreenPresenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", RadioPlayerScreenPresenter.class, getClass().getClassLoader());
    stationsUpdater = (Binding<StationsUpdater>) linker.requestBinding("pl.aldenex.utils.StationsUpdater", RadioPlayerScreenPresenter.class, getClass().getClassLoader());
    player = (Binding<Player>) linker.requestBinding("pl.aldenex.player.Player", RadioPlayerScreenPresenter.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", RadioPlayerScreenPresenter.class, getClass().getClassLoader());
    // The key spells out the generic Provider type, which is how a provider of the command is
    // requested rather than the command itself.
    navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", RadioPlayerScreenPresenter.class, getClass().getClassLoader());
    showArtistInfo = (Binding<Provider<ShowArtistInfo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowArtistInfo>", RadioPlayerScreenPresenter.class, getClass().getClassLoader());
    showSongInfo = (Binding<Provider<ShowSongInfo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowSongInfo>", RadioPlayerScreenPresenter.class, getClass().getClassLoader());
    addItemToFavourites = (Binding<Provider<AddItemToUserFavourites>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.AddItemToUserFavourites>", RadioPlayerScreenPresenter.class, getClass().getClassLoader());
    removeItemFromFavourites = (Binding<Provider<RemoveItemFromUserFavourites>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RemoveItemFromUserFavourites>", RadioPlayerScreenPresenter.class, getClass().getClassLoader());
    // The members/ key asks only for injection of the superclass's fields, not for an instance of
    // PathNodeViewPresenter.
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", RadioPlayerScreenPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and none into getBindings, since construction
    // needs no arguments and all dependencies arrive through fields.
    injectMembersBindings.add(model);
    injectMembersBindings.add(stationsUpdater);
    injectMembersBindings.add(player);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(showArtistInfo);
    injectMembersBindings.add(showSongInfo);
    injectMembersBindings.add(addItemToFavourites);
    injectMembersBindings.add(removeItemFromFavourites);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RadioPlayerScreenPresenter get() {
    // The instance is fully injected before it is returned, so callers never see a half-built
    // presenter.
    RadioPlayerScreenPresenter result = new RadioPlayerScreenPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RadioPlayerScreenPresenter object) {
    object.model = model.get();
    object.stationsUpdater = stationsUpdater.get();
    object.player = player.get();
    object.resources = resources.get();
    object.navigateTo = navigateTo.get();
    object.showArtistInfo = showArtistInfo.get();
    object.showSongInfo = showSongInfo.get();
    object.addItemToFavourites = addItemToFavourites.get();
    object.removeItemFromFavourites = removeItemFromFavourites.get();
    // The superclass members are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
