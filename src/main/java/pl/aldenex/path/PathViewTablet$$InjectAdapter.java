package pl.aldenex.path;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.views.ScreenDescription;

/**
 * Binding of {@code PathViewTablet}: it is made with its no-argument constructor, then its injected fields are set and those of its superclass.
 */
public final class PathViewTablet$$InjectAdapter extends Binding<PathViewTablet> implements Provider<PathViewTablet>, MembersInjector<PathViewTablet> {
  private Binding<List<ScreenDescription>> rootScreens;
  private Binding<PathView> supertype;

  public PathViewTablet$$InjectAdapter() {
    super("pl.aldenex.path.PathViewTablet", "members/pl.aldenex.path.PathViewTablet", false, PathViewTablet.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    rootScreens = (Binding<List<ScreenDescription>>) linker.requestBinding("@javax.inject.Named(value=rootScreens)/java.util.List<pl.aldenex.views.ScreenDescription>", PathViewTablet.class, getClass().getClassLoader());
    supertype = (Binding<PathView>) linker.requestBinding("members/pl.aldenex.path.PathView", PathViewTablet.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(rootScreens);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PathViewTablet get() {
    PathViewTablet result = new PathViewTablet();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PathViewTablet object) {
    object.rootScreens = rootScreens.get();
    supertype.injectMembers(object);
  }
}
