/*
 * Injects the fields of ChartPresenter objects through Dagger's runtime bindings. attach resolves
 * one binding per dependency plus one for the PathNodeViewPresenter superclass's members.
 * getDependencies reports them all as members-injection dependencies, and injectMembers copies
 * their values into a target. attach must run before the other two methods, because every binding
 * field is null until it does.
 */
package pl.beldaro.presenters;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.beldaro.commands.ChartVote;
import pl.beldaro.commands.GetChartVotes;
import pl.beldaro.commands.PlaySong;
import pl.beldaro.model.Model;
import pl.beldaro.utils.ChartsUpdater;
import pl.aldenex.commands.AddItemToUserFavourites;
import pl.aldenex.commands.RemoveItemFromUserFavourites;

/**
 * A {@code Binding<ChartPresenter>} implementation which satisfies
 * Dagger's requirements for injecting ChartPresenter instances.
 */
public final class ChartPresenter$$InjectAdapter extends Binding<ChartPresenter>
    implements MembersInjector<ChartPresenter> {
  /**
   * Assigned only in attach; if injectMembers ran before that, dereferencing this null field would
   * throw.
   */
  private Binding<ChartsUpdater> updater;
  private Binding<Resources> resources;
  private Binding<Model> model;
  /**
   * These bindings resolve to javax.inject.Provider objects, so the presenter obtains a command
   * only at the moment it runs one.
   */
  private Binding<Provider<AddItemToUserFavourites>> addItemToUserFavourites;
  private Binding<Provider<RemoveItemFromUserFavourites>> removeItemFromFavourites;
  private Binding<Provider<ChartVote>> chartVoteProvider;
  private Binding<Provider<GetChartVotes>> getChartVotesProvider;
  private Binding<Provider<PlaySong>> playSongProvider;
  private Binding<PathNodeViewPresenter> supertype;

  public ChartPresenter$$InjectAdapter() {
    // No provide key is given, so this binding injects members of existing objects and never
    // creates ChartPresenter instances, which is consistent with the class being abstract.
    super(null, "members/pl.beldaro.presenters.ChartPresenter", NOT_SINGLETON, ChartPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Keys are fully qualified type names; Provider keys include the type argument, so each
    // Provider<T> links to a separate binding.
    updater = (Binding<ChartsUpdater>) linker.requestBinding("pl.beldaro.utils.ChartsUpdater", ChartPresenter.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ChartPresenter.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.beldaro.model.Model", ChartPresenter.class, getClass().getClassLoader());
    addItemToUserFavourites = (Binding<Provider<AddItemToUserFavourites>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.AddItemToUserFavourites>", ChartPresenter.class, getClass().getClassLoader());
    removeItemFromFavourites = (Binding<Provider<RemoveItemFromUserFavourites>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RemoveItemFromUserFavourites>", ChartPresenter.class, getClass().getClassLoader());
    chartVoteProvider = (Binding<Provider<ChartVote>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.ChartVote>", ChartPresenter.class, getClass().getClassLoader());
    getChartVotesProvider = (Binding<Provider<GetChartVotes>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.GetChartVotes>", ChartPresenter.class, getClass().getClassLoader());
    playSongProvider = (Binding<Provider<PlaySong>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.PlaySong>", ChartPresenter.class, getClass().getClassLoader());
    // The members/ prefix requests the superclass's members injector, not an instance; the extra
    // flags relax the linker's checks for this superclass request.
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding(
        "members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", ChartPresenter.class,
        getClass().getClassLoader(), false, true);
  }

  /**
   * Every binding is reported as a members-injection dependency and the get set stays empty, since
   * no instance is ever provided here.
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
   * Fills the package-private fields directly, then lets the superclass binding inject the fields
   * PathNodeViewPresenter declares.
   */
  @Override
  public void injectMembers(ChartPresenter object) {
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
