/*
 * Dagger 1 binding that creates HomeScreenPresenter instances, injects the named list of home
 * screen entries, then the ScreenPagerPresenter superclass members. attach must run before get or
 * injectMembers, since both read the bindings it resolves.
 */
package pl.aldenex.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import gartevo.data.Pair;

import pl.aldenex.views.ScreenDescription;

/**
 * A binding for {@code pl.aldenex.presenters.HomeScreenPresenter} that creates it and injects its members.
 */
public final class HomeScreenPresenter$$InjectAdapter extends Binding<HomeScreenPresenter>
    implements Provider<HomeScreenPresenter>, MembersInjector<HomeScreenPresenter> {
  private Binding<List<Pair<String, ScreenDescription>>> homeScreens;
  private Binding<ScreenPagerPresenter> supertype;

  public HomeScreenPresenter$$InjectAdapter() {
    super("pl.aldenex.presenters.HomeScreenPresenter", "members/pl.aldenex.presenters.HomeScreenPresenter", NOT_SINGLETON, HomeScreenPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    homeScreens = (Binding<List<Pair<String, ScreenDescription>>>) linker.requestBinding("@javax.inject.Named(value=homeScreens)/java.util.List<gartevo.data.Pair<java.lang.String, pl.aldenex.views.ScreenDescription>>", HomeScreenPresenter.class, getClass().getClassLoader());
    supertype = (Binding<ScreenPagerPresenter>) linker.requestBinding("members/pl.aldenex.presenters.ScreenPagerPresenter", HomeScreenPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies at run time.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(homeScreens);
    // Both go to members injection only, since the presenter is built with its no-argument
    // constructor.
    injectMembersBindings.add(supertype);
  }

  @Override public HomeScreenPresenter get() {
    HomeScreenPresenter result = new HomeScreenPresenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(HomeScreenPresenter object) {
    object.homeScreens = homeScreens.get();
    supertype.injectMembers(object);
  }

}
