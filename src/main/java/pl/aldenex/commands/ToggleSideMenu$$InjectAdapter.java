/*
 * Lets Dagger build ToggleSideMenu commands. attach resolves the clone provider, the named toggle
 * signal and Command's member injection. get constructs a command and fills all three through
 * injectMembers. The false passed to the superclass marks the binding as not a singleton, so each
 * get, including the calls clone makes through cloneProvider, yields a fresh command.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.signals.Signal;

/**
 * Binding of {@code ToggleSideMenu}: it is made with its no-argument constructor, then its injected fields are set and those of its superclass.
 */
public final class ToggleSideMenu$$InjectAdapter extends Binding<ToggleSideMenu> implements Provider<ToggleSideMenu>, MembersInjector<ToggleSideMenu> {
  private Binding<Provider<ToggleSideMenu>> cloneProvider;
  private Binding<Signal<Void>> toggleMenuSignal;
  private Binding<Command> supertype;

  public ToggleSideMenu$$InjectAdapter() {
    super("pl.aldenex.commands.ToggleSideMenu", "members/pl.aldenex.commands.ToggleSideMenu", false, ToggleSideMenu.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<ToggleSideMenu>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ToggleSideMenu>", ToggleSideMenu.class, getClass().getClassLoader());
    // The Named value toggleSideMenu must equal the one on the field and the one the providing
    // module uses, or the key resolves to a different binding.
    toggleMenuSignal = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=toggleSideMenu)/gartevo.signals.Signal<java.lang.Void>", ToggleSideMenu.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", ToggleSideMenu.class, getClass().getClassLoader(), false, true);
  }

  /**
   * All three are members-injection dependencies; the constructor takes no arguments, so
   * getBindings stays empty.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(toggleMenuSignal);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ToggleSideMenu get() {
    ToggleSideMenu result = new ToggleSideMenu();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ToggleSideMenu object) {
    object.cloneProvider = cloneProvider.get();
    object.toggleMenuSignal = toggleMenuSignal.get();
    supertype.injectMembers(object);
  }
}
