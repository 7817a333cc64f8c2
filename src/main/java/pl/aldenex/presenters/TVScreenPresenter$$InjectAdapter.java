/*
 * Builds TVScreenPresenter instances and injects their members for the Dagger 1 object graph.
 * attach looks up bindings for resources, handler and the members of ScreenPagerPresenter. get
 * constructs the presenter with its no-argument constructor, and injectMembers assigns the two
 * fields before delegating the inherited members to the superclass binding. attach has to run
 * before get or injectMembers, which read those bindings.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-type factory.
 */
public final class TVScreenPresenter$$InjectAdapter extends Binding<TVScreenPresenter> implements Provider<TVScreenPresenter>, MembersInjector<TVScreenPresenter> {
  private Binding<Resources> resources;
  private Binding<Handler> handler;
  private Binding<ScreenPagerPresenter> supertype;

  public TVScreenPresenter$$InjectAdapter() {
    // Not a singleton, so every get call returns a new presenter.
    super("pl.aldenex.presenters.TVScreenPresenter", "members/pl.aldenex.presenters.TVScreenPresenter", false, TVScreenPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", TVScreenPresenter.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", TVScreenPresenter.class, getClass().getClassLoader());
    supertype = (Binding<ScreenPagerPresenter>) linker.requestBinding("members/pl.aldenex.presenters.ScreenPagerPresenter", TVScreenPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are member dependencies. Nothing goes into getBindings because construction needs
    // no arguments.
    injectMembersBindings.add(resources);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TVScreenPresenter get() {
    TVScreenPresenter result = new TVScreenPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TVScreenPresenter object) {
    object.resources = resources.get();
    object.handler = handler.get();
    supertype.injectMembers(object);
  }

}
