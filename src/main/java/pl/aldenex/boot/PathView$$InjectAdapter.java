/*
 * Builds and member-injects the PathView module class. attach resolves the ObjectGraph bound under
 * the name root, and getDependencies records it as a field dependency. get creates the instance
 * and stores that graph in its injector field, which providePathView later uses to inject the
 * concrete view it creates.
 */
package pl.aldenex.boot;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PathView$$InjectAdapter extends Binding<PathView> implements Provider<PathView>, MembersInjector<PathView> {
  private Binding<ObjectGraph> injector;

  public PathView$$InjectAdapter() {
    super("pl.aldenex.boot.PathView", "members/pl.aldenex.boot.PathView", false, PathView.class);
  }

  @Override
  public void attach(Linker linker) {
    // The Named(root) qualifier is part of the key; an unqualified ObjectGraph binding would not
    // satisfy it.
    injector = (Binding<ObjectGraph>) linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", PathView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(injector);
  }

  @Override
  public PathView get() {
    PathView result = new PathView();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PathView object) {
    object.injector = injector.get();
  }
}
