package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.signals.Signal;

/**
 * A {@code Binding<CloseSideMenu>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * Injecting its supertypes' injectable members:
 *     <li>members/pl.aldenex.commands.Command</li>
 * </ul>
 */
public final class CloseSideMenu$$InjectAdapter extends Binding<CloseSideMenu>
      implements Provider<CloseSideMenu>, MembersInjector<CloseSideMenu> {
  private Binding<Provider<CloseSideMenu>> cloneProvider;
  private Binding<Signal<Void>> closeMenuSignal;
  private Binding<Command> supertype;

  public CloseSideMenu$$InjectAdapter() {
    // The false marks the binding as not a singleton, so every get() builds a new command.
    super("pl.aldenex.commands.CloseSideMenu", "members/pl.aldenex.commands.CloseSideMenu", false, CloseSideMenu.class);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the Dagger framework. No need to invoke this directly.</p>
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // A Provider lets the command build fresh, injected copies of itself.
    cloneProvider = (Binding<Provider<CloseSideMenu>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.CloseSideMenu>", CloseSideMenu.class, getClass().getClassLoader());
    // Only a Signal<Void> bound under the name "closeSideMenu" matches; another Signal<Void> with
    // a different name will not.
    closeMenuSignal = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=closeSideMenu)/gartevo.signals.Signal<java.lang.Void>", CloseSideMenu.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", CloseSideMenu.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the Dagger framework. No need to invoke this directly.</p>
   */
  @SuppressWarnings("unchecked")
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The constructor takes no arguments, so every dependency is a member injection.
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(closeMenuSignal);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the Dagger framework. No need to invoke this directly.</p>
   */
  @Override
  public CloseSideMenu get() {
    CloseSideMenu result = new CloseSideMenu();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the Dagger framework. No need to invoke this directly.</p>
   */
  @Override
  public void injectMembers(CloseSideMenu object) {
    // Fields are assigned directly, so they must stay non-private and in this package.
    object.cloneProvider = cloneProvider.get();
    object.closeMenuSignal = closeMenuSignal.get();
    // Base class members are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
