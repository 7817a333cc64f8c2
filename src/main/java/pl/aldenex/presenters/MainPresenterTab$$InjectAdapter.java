package pl.aldenex.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;

/**
 * A {@code dagger.internal.Binding} implementation for {@link pl.aldenex.presenters.MainPresenterTab}.
 * An implementation of {@code dagger.internal.Binding} includes three things:
 * <ul>
 * <li>a {@code dagger.internal.Binding} that injects the dependencies of a {@code pl.aldenex.presenters.MainPresenterTab}.</li>
 * <li>a {@code javax.inject.Provider} that provides instances of {@code pl.aldenex.presenters.MainPresenterTab}</li>
 * <li>a {@code dagger.MembersInjector} that injects dependencies into {@code pl.aldenex.presenters.MainPresenterTab}.</li>
 * </ul>
 */
public final class MainPresenterTab$$InjectAdapter extends Binding<MainPresenterTab> implements Provider<MainPresenterTab>, MembersInjector<MainPresenterTab> {
  /**
   * Only path is declared here. The fields of MainPresenter arrive through supertype.
   */
  private Binding<Path<PathNode>> path;
  private Binding<MainPresenter> supertype;

  public MainPresenterTab$$InjectAdapter() {
    // Not a singleton, so every get() builds a new MainPresenter Tab instance.
    super("pl.aldenex.presenters.MainPresenterTab", "members/pl.aldenex.presenters.MainPresenterTab", false, MainPresenterTab.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    path = (Binding<Path<PathNode>>) linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", MainPresenterTab.class, getClass().getClassLoader());
    // The supertype here is MainPresenter, whose own adapter goes on to inject ViewPresenter, so
    // every level of the hierarchy gets filled.
    supertype = (Binding<MainPresenter>) linker.requestBinding("members/pl.aldenex.presenters.MainPresenter", MainPresenterTab.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(path);
    // Injection is through fields only, so both dependencies go into the members set.
    injectMembersBindings.add(supertype);
  }

  @Override public MainPresenterTab get() {
    MainPresenterTab result = new MainPresenterTab();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(MainPresenterTab object) {
    object.path = path.get();
    // The subclass field is set first, then MainPresenter's fields and those above it.
    supertype.injectMembers(object);
  }
}
