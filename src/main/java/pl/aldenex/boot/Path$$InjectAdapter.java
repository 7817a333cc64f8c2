/*
 * Builds and member-injects Path. attach resolves the binding for Provider<ClassicPath<PathNode>>,
 * and getDependencies lists it as a field dependency. get creates a Path, and injectMembers stores
 * the provider in pathProvider. The field receives the provider itself rather than a ClassicPath,
 * so Path decides when a path object is created.
 */
package pl.aldenex.boot;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.ClassicPath;
import gartevo.droidLegs.extensions.classicPath.PathNode;

public final class Path$$InjectAdapter extends Binding<Path> implements Provider<Path>, MembersInjector<Path> {
  private Binding<Provider<ClassicPath<PathNode>>> pathProvider;

  public Path$$InjectAdapter() {
    super("pl.aldenex.boot.Path", "members/pl.aldenex.boot.Path", false, Path.class);
  }

  @Override
  public void attach(Linker linker) {
    // The requested key is the Provider type, so the linker hands back a binding whose value is a
    // provider, not a resolved ClassicPath.
    pathProvider = (Binding<Provider<ClassicPath<PathNode>>>) linker.requestBinding("javax.inject.Provider<gartevo.droidLegs.extensions.classicPath.ClassicPath<gartevo.droidLegs.extensions.classicPath.PathNode>>", Path.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(pathProvider);
  }

  @Override
  public Path get() {
    Path result = new Path();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Path object) {
    object.pathProvider = pathProvider.get();
  }
}
