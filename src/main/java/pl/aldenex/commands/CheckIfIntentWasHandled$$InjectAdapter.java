package pl.aldenex.commands;

import android.content.SharedPreferences;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<CheckIfIntentWasHandled>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * Injecting its supertypes' injectable members:
 *     <li>members/pl.aldenex.commands.Command</li>
 * </ul>
 */
public final class CheckIfIntentWasHandled$$InjectAdapter extends Binding<CheckIfIntentWasHandled>
      implements Provider<CheckIfIntentWasHandled>, MembersInjector<CheckIfIntentWasHandled> {
  private Binding<Provider<CheckIfIntentWasHandled>> cloneProvider;
  private Binding<Resources> resources;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<Command> supertype;

  public CheckIfIntentWasHandled$$InjectAdapter() {
    // The false marks the binding as not a singleton, so every get() builds a new command.
    super("pl.aldenex.commands.CheckIfIntentWasHandled", "members/pl.aldenex.commands.CheckIfIntentWasHandled", false, CheckIfIntentWasHandled.class);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the Dagger framework. No need to invoke this directly.</p>
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // A Provider is requested, not an instance, so clone() can get a fresh, fully injected copy
    // each time.
    cloneProvider = (Binding<Provider<CheckIfIntentWasHandled>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.CheckIfIntentWasHandled>", CheckIfIntentWasHandled.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", CheckIfIntentWasHandled.class, getClass().getClassLoader());
    // The key carries the @Named("intent") qualifier and only matches a SharedPreferences bound
    // under that exact name.
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("@javax.inject.Named(value=intent)/android.content.SharedPreferences", CheckIfIntentWasHandled.class, getClass().getClassLoader());
    // The members binding of Command is requested so the base class's injectable members are
    // filled in too.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", CheckIfIntentWasHandled.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the Dagger framework. No need to invoke this directly.</p>
   */
  @SuppressWarnings("unchecked")
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The constructor takes no arguments, so every dependency is a member injection and nothing
    // goes into getBindings.
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(sharedPreferences);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the Dagger framework. No need to invoke this directly.</p>
   */
  @Override
  public CheckIfIntentWasHandled get() {
    CheckIfIntentWasHandled result = new CheckIfIntentWasHandled();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the Dagger framework. No need to invoke this directly.</p>
   */
  @Override
  public void injectMembers(CheckIfIntentWasHandled object) {
    // Fields are assigned directly, so they must stay non-private and in this package.
    object.cloneProvider = cloneProvider.get();
    object.resources = resources.get();
    object.sharedPreferences = sharedPreferences.get();
    // Base class members are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
