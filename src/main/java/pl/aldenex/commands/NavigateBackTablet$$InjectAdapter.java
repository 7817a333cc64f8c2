/*
 * Dagger binding for NavigateBackTablet. It builds the command with its no-argument constructor,
 * sets the rootScreens list, then lets NavigateBack's members binding inject the path and clone
 * provider that are declared there.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.views.ScreenDescription;

/**
 * Binding of {@code NavigateBackTablet}: it is made with its no-argument constructor, then its injected fields are set and those of its superclass.
 */
public final class NavigateBackTablet$$InjectAdapter extends Binding<NavigateBackTablet> implements Provider<NavigateBackTablet>, MembersInjector<NavigateBackTablet> {
  private Binding<List<ScreenDescription>> rootScreens;
  private Binding<NavigateBack> supertype;

  public NavigateBackTablet$$InjectAdapter() {
    // The false argument means not a singleton, so each get() makes a new command.
    super("pl.aldenex.commands.NavigateBackTablet", "members/pl.aldenex.commands.NavigateBackTablet", false, NavigateBackTablet.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Same qualified key as NavigateToTablet uses, so both read one rootScreens list.
    rootScreens = (Binding<List<ScreenDescription>>) linker.requestBinding("@javax.inject.Named(value=rootScreens)/java.util.List<pl.aldenex.views.ScreenDescription>", NavigateBackTablet.class, getClass().getClassLoader());
    // The supertype here is NavigateBack, not Command, so the fields declared in NavigateBack are
    // filled by that class's members binding.
    supertype = (Binding<NavigateBack>) linker.requestBinding("members/pl.aldenex.commands.NavigateBack", NavigateBackTablet.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(rootScreens);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NavigateBackTablet get() {
    NavigateBackTablet result = new NavigateBackTablet();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NavigateBackTablet object) {
    object.rootScreens = rootScreens.get();
    supertype.injectMembers(object);
  }
}
