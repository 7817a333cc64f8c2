/*
 * Dagger binding that builds ActionButtonDescriptionsUpdater through its four-argument constructor
 * and then injects the members its CommandScheduler supertype declares. The linker calls attach
 * first to resolve each dependency by key. getDependencies then reports the four constructor
 * bindings as get-bindings and the supertype as a members binding. get and injectMembers may only
 * run after attach has filled those fields.
 */
package pl.beldaro.utils;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.beldaro.model.Model;
import pl.aldenex.commands.CommandScheduler;

/**
 * A binding for {@link pl.beldaro.utils.ActionButtonDescriptionsUpdater ActionButtonDescriptionsUpdater}'s
 * members.
 *
 * Note that this unfortunately mutable.
 */
public final class ActionButtonDescriptionsUpdater$$InjectAdapter
    extends Binding<pl.beldaro.utils.ActionButtonDescriptionsUpdater>
    implements Provider<pl.beldaro.utils.ActionButtonDescriptionsUpdater>, MembersInjector<pl.beldaro.utils.ActionButtonDescriptionsUpdater> {
  /**
   * All five fields stay null until attach runs; the command prototype comes from the nested
   * command's own binding.
   */
  private Binding<pl.beldaro.utils.ActionButtonDescriptionsUpdater.UpdateActionButtonDescriptions> commandPrototype;
  private Binding<Resources> resources;
  private Binding<Model> model;
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<CommandScheduler> supertype;

  public ActionButtonDescriptionsUpdater$$InjectAdapter() {
    // The first key serves requests for the updater as a value, and the second serves requests to
    // inject only its members. False marks this binding as not a singleton, and get below builds a
    // new updater on every call.
    super("pl.beldaro.utils.ActionButtonDescriptionsUpdater", "members/pl.beldaro.utils.ActionButtonDescriptionsUpdater", false, pl.beldaro.utils.ActionButtonDescriptionsUpdater.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names the updater class as the requester, so a missing binding is reported
    // against it.
    commandPrototype = (Binding<pl.beldaro.utils.ActionButtonDescriptionsUpdater.UpdateActionButtonDescriptions>) linker.requestBinding("pl.beldaro.utils.ActionButtonDescriptionsUpdater$UpdateActionButtonDescriptions", pl.beldaro.utils.ActionButtonDescriptionsUpdater.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", pl.beldaro.utils.ActionButtonDescriptionsUpdater.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.beldaro.model.Model", pl.beldaro.utils.ActionButtonDescriptionsUpdater.class, getClass().getClassLoader());
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", pl.beldaro.utils.ActionButtonDescriptionsUpdater.class, getClass().getClassLoader());
    // Inject members unconditionally to ensure that supertypes have their deps.
    supertype = (Binding<CommandScheduler>) linker.requestBinding("members/pl.aldenex.commands.CommandScheduler", pl.beldaro.utils.ActionButtonDescriptionsUpdater.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The four constructor dependencies must be provided as values, while the supertype only needs
    // its members injected into an existing object.
    getBindings.add(commandPrototype);
    getBindings.add(resources);
    getBindings.add(model);
    getBindings.add(applicationLifecycle);
    injectMembersBindings.add(supertype);
  }

  @Override
  public pl.beldaro.utils.ActionButtonDescriptionsUpdater get() {
    // Constructor arguments come from the resolved bindings in parameter order. Members are
    // injected only after construction, because the supertype's fields belong to the finished
    // object.
    pl.beldaro.utils.ActionButtonDescriptionsUpdater result = new pl.beldaro.utils.ActionButtonDescriptionsUpdater(commandPrototype.get(), resources.get(), model.get(), applicationLifecycle.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(pl.beldaro.utils.ActionButtonDescriptionsUpdater object) {
    supertype.injectMembers(object);
  }

}
