/*
 * Builds TVSchedulePresenter instances and injects their members for the Dagger 1 object graph.
 * The linker first calls attach, which looks up a binding for each of the five injected fields and
 * for the members of PathNodeViewPresenter. getDependencies then reports all six as member
 * dependencies. get creates the presenter with its no-argument constructor and hands it to
 * injectMembers, which assigns the fields and then lets the superclass binding inject the
 * inherited members. attach must run before get or injectMembers, because those read the bindings
 * it looks up.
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
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController;

import pl.aldenex.commands.GetTVStationsSchedule;
import pl.aldenex.commands.NavigateTo;

/**
 * A per-type factory.
 */
public final class TVSchedulePresenter$$InjectAdapter extends Binding<TVSchedulePresenter> implements Provider<TVSchedulePresenter>, MembersInjector<TVSchedulePresenter> {
  /**
   * Each field holds the linker's binding for one injected member of the presenter, and all of
   * them stay null until attach runs.
   */
  private Binding<Provider<NavigateTo>> navigateTo;
  private Binding<ViewPresenterLifecycleController> lifecycleController;
  private Binding<Handler> handler;
  private Binding<Resources> resources;
  private Binding<Provider<GetTVStationsSchedule>> getScheduleProvider;
  private Binding<PathNodeViewPresenter> supertype;

  public TVSchedulePresenter$$InjectAdapter() {
    // Registers the provide key and the members key, and marks the binding as not a singleton so
    // each get returns a new presenter. The presenter class is named as the requirer.
    super("pl.aldenex.presenters.TVSchedulePresenter", "members/pl.aldenex.presenters.TVSchedulePresenter", false, TVSchedulePresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", TVSchedulePresenter.class, getClass().getClassLoader());
    lifecycleController = (Binding<ViewPresenterLifecycleController>) linker.requestBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController", TVSchedulePresenter.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", TVSchedulePresenter.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", TVSchedulePresenter.class, getClass().getClassLoader());
    getScheduleProvider = (Binding<Provider<GetTVStationsSchedule>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.GetTVStationsSchedule>", TVSchedulePresenter.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so this binding only fills the fields
    // PathNodeViewPresenter declares and never constructs one.
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", TVSchedulePresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because the constructor takes no arguments, so every dependency is a
    // member dependency.
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(lifecycleController);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(getScheduleProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TVSchedulePresenter get() {
    TVSchedulePresenter result = new TVSchedulePresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TVSchedulePresenter object) {
    object.navigateTo = navigateTo.get();
    object.lifecycleController = lifecycleController.get();
    object.handler = handler.get();
    object.resources = resources.get();
    object.getScheduleProvider = getScheduleProvider.get();
    // Inherited members are injected after the fields that TVSchedulePresenter declares itself.
    supertype.injectMembers(object);
  }

}
