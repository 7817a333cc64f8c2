/*
 * Dagger binding for SetDefaultSubstation, whose only constructor dependency is SettingsManager.
 * attach resolves that binding and the members binding of Command. get passes the resolved
 * SettingsManager to the constructor, and injectMembers then fills only the Command superclass
 * members. attach must have run before get, since both Binding fields start out null.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.settings.SettingsManager;

public final class SetDefaultSubstation$$InjectAdapter extends Binding<SetDefaultSubstation> implements Provider<SetDefaultSubstation>, MembersInjector<SetDefaultSubstation> {
  private Binding<SettingsManager> settingsManager;
  private Binding<Command> supertype;

  public SetDefaultSubstation$$InjectAdapter() {
    // The false argument makes the binding non-singleton, so each get returns a newly built
    // command.
    super("pl.aldenex.commands.SetDefaultSubstation", "members/pl.aldenex.commands.SetDefaultSubstation", false, SetDefaultSubstation.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    settingsManager = (Binding<SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", SetDefaultSubstation.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", SetDefaultSubstation.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(settingsManager);
    // Command's binding is listed as a members dependency rather than a get dependency because it
    // is used only to inject an object that already exists.
    injectMembersBindings.add(supertype);
  }

  @Override
  public SetDefaultSubstation get() {
    SetDefaultSubstation result = new SetDefaultSubstation(settingsManager.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SetDefaultSubstation object) {
    supertype.injectMembers(object);
  }

}
