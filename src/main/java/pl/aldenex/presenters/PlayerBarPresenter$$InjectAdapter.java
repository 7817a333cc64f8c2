/*
 * Dagger binding that builds PlayerBarPresenter and fills its injected fields. attach asks the
 * Linker for one binding per field, plus the ViewPresenter members binding, each by string key.
 * getDependencies reports all of them as member-injection dependencies. get constructs the
 * presenter and passes it to injectMembers, which copies each binding's value into the matching
 * field and then lets the supertype binding inject the superclass. attach must run before get or
 * injectMembers, because the binding fields stay null until then.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.Signal;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.RadioPlayerStart;
import pl.aldenex.commands.RadioPlayerStop;
import pl.aldenex.model.Model;
import pl.aldenex.player.Player;
import pl.aldenex.utils.StationsUpdater;

/**
 * A binding for {@code members/pl.aldenex.presenters.PlayerBarPresenter}
 */
public final class PlayerBarPresenter$$InjectAdapter extends Binding<PlayerBarPresenter> implements Provider<PlayerBarPresenter>, MembersInjector<PlayerBarPresenter> {
  private Binding<Model> model;
  private Binding<Player> player;
  private Binding<StationsUpdater> stationsUpdater;
  private Binding<Provider<RadioPlayerStart>> playerStart;
  private Binding<Provider<RadioPlayerStop>> playerStop;
  private Binding<Provider<NavigateTo>> navigateTo;
  private Binding<Resources> resources;
  private Binding<Signal<Void>> onVideoAdsAvailable;
  private Binding<ViewPresenter> supertype;

  public PlayerBarPresenter$$InjectAdapter() {
    // The provide key is the bare class name and the members key carries the members/ prefix.
    // false means the binding is not a singleton, so each get() returns a new presenter.
    super("pl.aldenex.presenters.PlayerBarPresenter", "members/pl.aldenex.presenters.PlayerBarPresenter", false, PlayerBarPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type, so it must match the key under which a module or
    // adapter provides that type. Passing the presenter class as requiredBy lets linker errors
    // name the class that needed the binding.
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", PlayerBarPresenter.class, getClass().getClassLoader());
    player = (Binding<Player>) linker.requestBinding("pl.aldenex.player.Player", PlayerBarPresenter.class, getClass().getClassLoader());
    stationsUpdater = (Binding<StationsUpdater>) linker.requestBinding("pl.aldenex.utils.StationsUpdater", PlayerBarPresenter.class, getClass().getClassLoader());
    // Requesting Provider<RadioPlayerStart> instead of the command itself lets the presenter
    // obtain a command at each use.
    playerStart = (Binding<Provider<RadioPlayerStart>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RadioPlayerStart>", PlayerBarPresenter.class, getClass().getClassLoader());
    playerStop = (Binding<Provider<RadioPlayerStop>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RadioPlayerStop>", PlayerBarPresenter.class, getClass().getClassLoader());
    navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", PlayerBarPresenter.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", PlayerBarPresenter.class, getClass().getClassLoader());
    // The @Named qualifier is part of the key, so only the signal bound under the name
    // onVideoAdsAvailable satisfies it, not just any Signal<Void>.
    onVideoAdsAvailable = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=onVideoAdsAvailable)/gartevo.signals.Signal<java.lang.Void>", PlayerBarPresenter.class, getClass().getClassLoader());
    // The members/ key asks for injection into ViewPresenter's fields rather than for a
    // ViewPresenter instance. The two extra flags relax the checks the linker applies to this
    // supertype binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.viewPresenter.ViewPresenter", PlayerBarPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and none into getBindings, because the
    // presenter is built with a no-argument constructor and receives its dependencies only through
    // fields.
    injectMembersBindings.add(model);
    injectMembersBindings.add(player);
    injectMembersBindings.add(stationsUpdater);
    injectMembersBindings.add(playerStart);
    injectMembersBindings.add(playerStop);
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(onVideoAdsAvailable);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PlayerBarPresenter get() {
    PlayerBarPresenter result = new PlayerBarPresenter();
    // get() and external member injection share one path, so the fields are filled identically
    // either way.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PlayerBarPresenter object) {
    object.model = model.get();
    object.player = player.get();
    object.stationsUpdater = stationsUpdater.get();
    object.playerStart = playerStart.get();
    object.playerStop = playerStop.get();
    object.navigateTo = navigateTo.get();
    object.resources = resources.get();
    object.onVideoAdsAvailable = onVideoAdsAvailable.get();
    // The superclass is injected after this class's own fields have been assigned.
    supertype.injectMembers(object);
  }

}
