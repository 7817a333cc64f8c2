/*
 * Injects the fields of ChartPagerPresenter objects through Dagger's runtime bindings. attach
 * resolves one binding per dependency plus one for the superclass's members. getDependencies
 * reports all of them as members-injection dependencies, and injectMembers copies their values
 * into a target. attach must run first, because every binding field stays null until it does.
 */
package pl.beldaro.presenters;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.beldaro.commands.ChartVote;
import pl.beldaro.commands.GetChartVotes;
import pl.beldaro.commands.PlaySong;
import pl.beldaro.model.Model;
import pl.beldaro.utils.ChartsUpdater;
import pl.aldenex.commands.AddItemToUserFavourites;
import pl.aldenex.commands.RemoveItemFromUserFavourites;
import pl.aldenex.presenters.ScreenPagerPresenter;

/**
 * A {@code Binding<ChartPagerPresenter>} implementation which satisfies
 * Dagger's requirements for injecting ChartPagerPresenter instances.
 */
public final class ChartPagerPresenter$$InjectAdapter extends Binding<ChartPagerPresenter>
    implements MembersInjector<ChartPagerPresenter> {
  /**
   * Set only in attach; until then it is null, and injectMembers would fail when it dereferences
   * it.
   */
  private Binding<ChartsUpdater> updater;
  private Binding<Resources> resources;
  private Binding<Model> model;
  /**
   * Provider-typed bindings yield javax.inject.Provider objects rather than commands, so the
   * presenter asks for a command only when it runs one.
   */
  private Binding<Provider<AddItemToUserFavourites>> addItemToUserFavourites;
  private Binding<Provider<RemoveItemFromUserFavourites>> removeItemFromFavourites;
  private Binding<Provider<ChartVote>> chartVoteProvider;
  private Binding<Provider<GetChartVotes>> getChartVotesProvider;
  private Binding<Provider<PlaySong>> playSongProvider;
  private Binding<ScreenPagerPresenter> supertype;

  public ChartPagerPresenter$$InjectAdapter() {
    // The null provide key means this binding only fills in members and never constructs
    // instances, which matches ChartPagerPresenter being abstract.
    super(null, "members/pl.beldaro.presenters.ChartPagerPresenter", NOT_SINGLETON, ChartPagerPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Keys are fully qualified type names, and Provider keys carry their type argument, so each
    // Provider<T> resolves to its own binding.
    updater = (Binding<ChartsUpdater>) linker.requestBinding("pl.beldaro.utils.ChartsUpdater", ChartPagerPresenter.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ChartPagerPresenter.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.beldaro.model.Model", ChartPagerPresenter.class, getClass().getClassLoader());
    addItemToUserFavourites = (Binding<Provider<AddItemToUserFavourites>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.AddItemToUserFavourites>", ChartPagerPresenter.class, getClass().getClassLoader());
    removeItemFromFavourites = (Binding<Provider<RemoveItemFromUserFavourites>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RemoveItemFromUserFavourites>", ChartPagerPresenter.class, getClass().getClassLoader());
    chartVoteProvider = (Binding<Provider<ChartVote>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.ChartVote>", ChartPagerPresenter.class, getClass().getClassLoader());
    getChartVotesProvider = (Binding<Provider<GetChartVotes>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.GetChartVotes>", ChartPagerPresenter.class, getClass().getClassLoader());
    playSongProvider = (Binding<Provider<PlaySong>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.PlaySong>", ChartPagerPresenter.class, getClass().getClassLoader());
    // The members/ prefix asks for ScreenPagerPresenter's members injector rather than an instance
    // of it; the two extra flags relax the linker's checks for this superclass request.
    supertype = (Binding<ScreenPagerPresenter>) linker.requestBinding(
        "members/pl.aldenex.presenters.ScreenPagerPresenter", ChartPagerPresenter.class,
        getClass().getClassLoader(), false, true);
  }

  /**
   * All nine bindings go into the members-injection set and none into the get set, because this
   * adapter only fills fields and never provides instances.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(updater);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(model);
    injectMembersBindings.add(addItemToUserFavourites);
    injectMembersBindings.add(removeItemFromFavourites);
    injectMembersBindings.add(chartVoteProvider);
    injectMembersBindings.add(getChartVotesProvider);
    injectMembersBindings.add(playSongProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Writes the package-private fields directly, then delegates to the superclass binding so that
   * fields declared by ScreenPagerPresenter are injected as well.
   */
  @Override
  public void injectMembers(ChartPagerPresenter object) {
    object.updater = updater.get();
    object.resources = resources.get();
    object.model = model.get();
    object.addItemToUserFavourites = addItemToUserFavourites.get();
    object.removeItemFromFavourites = removeItemFromFavourites.get();
    object.chartVoteProvider = chartVoteProvider.get();
    object.getChartVotesProvider = getChartVotesProvider.get();
    object.playSongProvider = playSongProvider.get();
    supertype.injectMembers(object);
  }
}
