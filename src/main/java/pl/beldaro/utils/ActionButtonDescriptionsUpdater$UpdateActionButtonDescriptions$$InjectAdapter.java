/*
 * Dagger binding for the updater's nested command, which has a no-argument constructor and
 * receives everything by field injection. attach resolves five field bindings plus the Command
 * supertype's members binding. get creates the command and injects it. injectMembers writes the
 * fields directly, so they must stay visible to this package.
 */
package pl.beldaro.utils;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.beldaro.commands.ShowNewBlogEntryNotification;
import pl.beldaro.model.Model;
import pl.beldaro.service.DataService;
import pl.beldaro.utils.ActionButtonDescriptionsUpdater.UpdateActionButtonDescriptions;
import pl.aldenex.commands.Command;

/**
 * A binding for {@link pl.beldaro.utils.ActionButtonDescriptionsUpdater.UpdateActionButtonDescriptions UpdateActionButtonDescriptions}'s
 * members.
 *
 * Note that this unfortunately mutable.
 */
public final class ActionButtonDescriptionsUpdater$UpdateActionButtonDescriptions$$InjectAdapter
    extends Binding<UpdateActionButtonDescriptions>
    implements Provider<UpdateActionButtonDescriptions>, MembersInjector<UpdateActionButtonDescriptions> {
  private Binding<DataService> dataService;
  private Binding<Model> model;
  /**
   * Bound to a Provider of this same command type, which gives the command a way to obtain fresh,
   * fully injected copies of itself.
   */
  private Binding<Provider<UpdateActionButtonDescriptions>> cloneProvider;
  private Binding<Provider<ShowNewBlogEntryNotification>> showNewBlogEntryNotificationProvider;
  private Binding<Resources> resources;
  private Binding<Command> supertype;

  public ActionButtonDescriptionsUpdater$UpdateActionButtonDescriptions$$InjectAdapter() {
    super("pl.beldaro.utils.ActionButtonDescriptionsUpdater$UpdateActionButtonDescriptions", "members/pl.beldaro.utils.ActionButtonDescriptionsUpdater$UpdateActionButtonDescriptions", false, UpdateActionButtonDescriptions.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    dataService = (Binding<DataService>) linker.requestBinding("pl.beldaro.service.DataService", UpdateActionButtonDescriptions.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.beldaro.model.Model", UpdateActionButtonDescriptions.class, getClass().getClassLoader());
    cloneProvider = (Binding<Provider<UpdateActionButtonDescriptions>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.utils.ActionButtonDescriptionsUpdater$UpdateActionButtonDescriptions>", UpdateActionButtonDescriptions.class, getClass().getClassLoader());
    showNewBlogEntryNotificationProvider = (Binding<Provider<ShowNewBlogEntryNotification>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.ShowNewBlogEntryNotification>", UpdateActionButtonDescriptions.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", UpdateActionButtonDescriptions.class, getClass().getClassLoader());
    // Inject members unconditionally to ensure that supertypes have their deps.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", UpdateActionButtonDescriptions.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and none into the get set, because construction
    // needs no arguments and all wiring happens in injectMembers.
    injectMembersBindings.add(dataService);
    injectMembersBindings.add(model);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(showNewBlogEntryNotificationProvider);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UpdateActionButtonDescriptions get() {
    // Each call builds a new command, so a clone obtained through cloneProvider is a separate
    // instance with its own fields rather than a shared one.
    UpdateActionButtonDescriptions result = new UpdateActionButtonDescriptions();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UpdateActionButtonDescriptions object) {
    // Fields are assigned from their bindings in declaration order; calling this before attach
    // fails because the binding fields are still null.
    object.dataService = dataService.get();
    object.model = model.get();
    object.cloneProvider = cloneProvider.get();
    object.showNewBlogEntryNotificationProvider = showNewBlogEntryNotificationProvider.get();
    object.resources = resources.get();
    // The Command supertype's injected members are filled after the subclass fields, through its
    // own members binding.
    supertype.injectMembers(object);
  }

}
