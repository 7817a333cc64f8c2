package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

/**
 * A {@code Binding<ChooseSubstation>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * Injecting the constructor {code @Inject()}.
 * <ul>
 * Injecting its supertypes' injectable members:
 *     <li>members/pl.aldenex.commands.Command</li>
 * </ul>
 */
public final class ChooseSubstation$$InjectAdapter extends Binding<ChooseSubstation>
      implements Provider<ChooseSubstation>, MembersInjector<ChooseSubstation> {
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<Provider<SetDefaultSubstation>> setDefaultSubstation;
  private Binding<Provider<PlayRadioStation>> playRadioStation;
  private Binding<Command> supertype;

  public ChooseSubstation$$InjectAdapter() {
    // The false marks the binding as not a singleton, so every get() builds a new command.
    super("pl.aldenex.commands.ChooseSubstation", "members/pl.aldenex.commands.ChooseSubstation", false, ChooseSubstation.class);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the Dagger framework. No need to invoke this directly.</p>
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", ChooseSubstation.class, getClass().getClassLoader());
    // Providers are requested so each selection gets a fresh SetDefaultSubstation and
    // PlayRadioStation.
    setDefaultSubstation = (Binding<Provider<SetDefaultSubstation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetDefaultSubstation>", ChooseSubstation.class, getClass().getClassLoader());
    playRadioStation = (Binding<Provider<PlayRadioStation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayRadioStation>", ChooseSubstation.class, getClass().getClassLoader());
    // The members binding of Command is requested so the base class's injectable members are
    // filled in too.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", ChooseSubstation.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the Dagger framework. No need to invoke this directly.</p>
   */
  @SuppressWarnings("unchecked")
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments belong in getBindings; only the base class members go into
    // injectMembersBindings.
    getBindings.add(applicationLifecycle);
    getBindings.add(setDefaultSubstation);
    getBindings.add(playRadioStation);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the Dagger framework. No need to invoke this directly.</p>
   */
  @Override
  public ChooseSubstation get() {
    // Argument order must match the constructor: lifecycle, default substation provider, play
    // provider.
    ChooseSubstation result = new ChooseSubstation(applicationLifecycle.get(), setDefaultSubstation.get(), playRadioStation.get());
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the Dagger framework. No need to invoke this directly.</p>
   */
  @Override
  public void injectMembers(ChooseSubstation object) {
    // The class has no injected fields of its own, so only the base class members are set.
    supertype.injectMembers(object);
  }

}
