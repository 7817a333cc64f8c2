/*
 * Creates and injects TVStationSchedulePresenter instances for the Dagger 1 object graph. attach
 * resolves one binding for each injected field (handler, the update command provider, model, the
 * navigation provider and resources) plus the members binding of PathNodeViewPresenter.
 * getDependencies reports all six as member dependencies. get calls the no-argument constructor
 * and passes the result to injectMembers, which copies each bound value into the package-private
 * field and then lets the superclass binding fill the inherited members. The bindings are usable
 * only after attach.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.UpdateTVStationSchedule;
import pl.aldenex.model.Model;

/**
 * A per-type factory.
 */
public final class TVStationSchedulePresenter$$InjectAdapter extends Binding<TVStationSchedulePresenter> implements Provider<TVStationSchedulePresenter>, MembersInjector<TVStationSchedulePresenter> {
  /**
   * Bindings for the presenter's injected members. They are null until attach runs, so get and
   * injectMembers fail if called before it.
   */
  private Binding<Handler> handler;
  private Binding<Provider<UpdateTVStationSchedule>> updateScheduleProvider;
  private Binding<Model> model;
  private Binding<Provider<NavigateTo>> navigateTo;
  private Binding<Resources> resources;
  private Binding<PathNodeViewPresenter> supertype;

  public TVStationSchedulePresenter$$InjectAdapter() {
    // The false argument marks the binding as non-singleton, so each get yields a fresh presenter.
    super("pl.aldenex.presenters.TVStationSchedulePresenter", "members/pl.aldenex.presenters.TVStationSchedulePresenter", false, TVStationSchedulePresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", TVStationSchedulePresenter.class, getClass().getClassLoader());
    updateScheduleProvider = (Binding<Provider<UpdateTVStationSchedule>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.UpdateTVStationSchedule>", TVStationSchedulePresenter.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", TVStationSchedulePresenter.class, getClass().getClassLoader());
    navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", TVStationSchedulePresenter.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", TVStationSchedulePresenter.class, getClass().getClassLoader());
    // Requested by its members key, so this binding only injects inherited fields and never
    // constructs the superclass.
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", TVStationSchedulePresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(handler);
    injectMembersBindings.add(updateScheduleProvider);
    injectMembersBindings.add(model);
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TVStationSchedulePresenter get() {
    TVStationSchedulePresenter result = new TVStationSchedulePresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TVStationSchedulePresenter object) {
    object.handler = handler.get();
    // The presenter receives Provider objects rather than instances, so it can ask for a command
    // each time it starts one.
    object.updateScheduleProvider = updateScheduleProvider.get();
    object.model = model.get();
    object.navigateTo = navigateTo.get();
    object.resources = resources.get();
    supertype.injectMembers(object);
  }

}
