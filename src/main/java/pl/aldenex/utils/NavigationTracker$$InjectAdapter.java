package pl.aldenex.utils;

import android.os.Handler;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver;

/**
 * A ((javax.inject.Provider)) used to inject dependencies into instances of ((pl.aldenex.utils.NavigationTracker)).
 */
public final class NavigationTracker$$InjectAdapter extends Binding<NavigationTracker> implements Provider<NavigationTracker> {
  /**
   * One binding per constructor parameter of NavigationTracker; attach fills them in before get()
   * is called.
   */
  private Binding<Path<PathNode>> path;
  private Binding<ViewHierarchyObserver> viewObserver;
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<Handler> handler;

  public NavigationTracker$$InjectAdapter() {
    // The third argument, true, marks the binding as a singleton, matching @Singleton on
    // NavigationTracker.
    super("pl.aldenex.utils.NavigationTracker", "members/pl.aldenex.utils.NavigationTracker", true, pl.aldenex.utils.NavigationTracker.class);
  }

  /**
   * Links this type to its dependencies, creating bindings for each of its constructor parameters.
   *
   * @param linker Used to link each dependency for this binding.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names including generic arguments. They must match a
    // provider's key exactly or linking fails.
    path = (Binding<Path<PathNode>>)linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", pl.aldenex.utils.NavigationTracker.class, getClass().getClassLoader());
    viewObserver = (Binding<ViewHierarchyObserver>)linker.requestBinding("gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver", pl.aldenex.utils.NavigationTracker.class, getClass().getClassLoader());
    applicationLifecycle = (Binding<ApplicationLifecycle>)linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", pl.aldenex.utils.NavigationTracker.class, getClass().getClassLoader());
    handler = (Binding<Handler>)linker.requestBinding("android.os.Handler", pl.aldenex.utils.NavigationTracker.class, getClass().getClassLoader());
  }

  /**
   * Adds this binding's dependencies to {@code getBindings}.
   *
   * @param getBindings the bindings of the parameters needed to construct this instance.
   * @param injectMembersBindings the bindings of the instance's fields/methods.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are constructor dependencies. The class has no injected fields or methods, so
    // injectMembersBindings is left untouched.
    getBindings.add(path);
    getBindings.add(viewObserver);
    getBindings.add(applicationLifecycle);
    getBindings.add(handler);
  }

  /**
   * Returns the value of a new injected instance.
   *
   * @return the instance
   */
  @Override
  public NavigationTracker get() {
    // The argument order must match the @Inject constructor: path, view observer, lifecycle,
    // handler.
    pl.aldenex.utils.NavigationTracker result = new pl.aldenex.utils.NavigationTracker(path.get(), viewObserver.get(), applicationLifecycle.get(), handler.get());
    return result;
  }

}
