/*
 * Dagger binding that builds SetCurrentStation. attach asks the Linker for bindings of the four
 * constructor dependencies and for the members binding of Command. getDependencies reports the
 * four as construction dependencies and the Command binding as a members dependency. get builds
 * the command from the four resolved values, then runs injectMembers on it. attach must run before
 * get or injectMembers, because every Binding field is null until then.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.model.Model;
import pl.aldenex.notifications.NotificationsServiceController;
import pl.aldenex.settings.SettingsManager;

public final class SetCurrentStation$$InjectAdapter extends Binding<SetCurrentStation> implements Provider<SetCurrentStation>, MembersInjector<SetCurrentStation> {
  private Binding<SettingsManager> settingsManager;
  private Binding<Model> model;
  private Binding<Provider<RadioPlayerStart>> radioPlayerStartProvider;
  private Binding<NotificationsServiceController> notificationService;
  private Binding<Command> supertype;

  public SetCurrentStation$$InjectAdapter() {
    // Registers the provider key, which is the class name, and the members key, which carries the
    // members/ prefix; false marks the binding as not singleton, so each get builds a new command.
    super("pl.aldenex.commands.SetCurrentStation", "members/pl.aldenex.commands.SetCurrentStation", false, SetCurrentStation.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    settingsManager = (Binding<SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", SetCurrentStation.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", SetCurrentStation.class, getClass().getClassLoader());
    // The key names Provider<RadioPlayerStart>, so the command receives a provider and can wait
    // until run to obtain a RadioPlayerStart instead of holding one fixed at construction.
    radioPlayerStartProvider = (Binding<Provider<RadioPlayerStart>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RadioPlayerStart>", SetCurrentStation.class, getClass().getClassLoader());
    notificationService = (Binding<NotificationsServiceController>) linker.requestBinding("pl.aldenex.notifications.NotificationsServiceController", SetCurrentStation.class, getClass().getClassLoader());
    // Unlike the calls above, this requests the members-injection binding of the Command
    // superclass and passes two extra flags, so that fields Command declares can be filled after
    // construction.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", SetCurrentStation.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(settingsManager);
    getBindings.add(model);
    getBindings.add(radioPlayerStartProvider);
    getBindings.add(notificationService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SetCurrentStation get() {
    SetCurrentStation result = new SetCurrentStation(settingsManager.get(), model.get(), radioPlayerStartProvider.get(), notificationService.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SetCurrentStation object) {
    // Only superclass members are injected here; SetCurrentStation already received its own
    // dependencies through the constructor in get.
    supertype.injectMembers(object);
  }

}
