/*
 * Builds NavigateUpTablet commands for the Dagger object graph and sets their injected fields.
 * attach asks the linker for two bindings: the list of root screens under the name rootScreens,
 * and the members binding of NavigateUp. get constructs an instance and passes it to
 * injectMembers, which sets rootScreens and then lets the superclass binding set the fields
 * NavigateUp declares. attach has to run before get or injectMembers, since both read the bindings
 * it stores.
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
 * Binding of {@code NavigateUpTablet}: it is made with its no-argument constructor, then its injected fields are set and those of its superclass.
 */
public final class NavigateUpTablet$$InjectAdapter extends Binding<NavigateUpTablet> implements Provider<NavigateUpTablet>, MembersInjector<NavigateUpTablet> {
  private Binding<List<ScreenDescription>> rootScreens;
  private Binding<NavigateUp> supertype;

  public NavigateUpTablet$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get returns a new command.
    super("pl.aldenex.commands.NavigateUpTablet", "members/pl.aldenex.commands.NavigateUpTablet", false, NavigateUpTablet.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    rootScreens = (Binding<List<ScreenDescription>>) linker.requestBinding("@javax.inject.Named(value=rootScreens)/java.util.List<pl.aldenex.views.ScreenDescription>", NavigateUpTablet.class, getClass().getClassLoader());
    // The key starts with members/, so this binding only injects fields and never has to construct
    // a NavigateUp, which is abstract.
    supertype = (Binding<NavigateUp>) linker.requestBinding("members/pl.aldenex.commands.NavigateUp", NavigateUpTablet.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(rootScreens);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NavigateUpTablet get() {
    NavigateUpTablet result = new NavigateUpTablet();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NavigateUpTablet object) {
    object.rootScreens = rootScreens.get();
    supertype.injectMembers(object);
  }
}
