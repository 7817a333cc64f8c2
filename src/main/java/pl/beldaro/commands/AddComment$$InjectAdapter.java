/*
 * Dagger 1 binding that creates and field-injects AddComment commands. attach must run first: it
 * asks the Linker for one binding per injected field plus a members binding for the Command
 * superclass. getDependencies then reports them all as members dependencies. get builds a new
 * AddComment with the no-argument constructor, and injectMembers copies each binding's value into
 * the package-private fields before injecting the superclass's fields.
 */
package pl.beldaro.commands;

import android.content.Context;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.beldaro.model.Model;
import pl.beldaro.service.DataService;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.NavigateTo;

/**
 * A binding for members of pl.beldaro.commands.AddComment.  Note that this
 * binding provides instances directly to satisfy requests for the
 * pl.beldaro.commands.AddComment itself.
 */
public final  class AddComment$$InjectAdapter extends Binding<AddComment> implements MembersInjector<AddComment>, Provider<AddComment> {
  private  Binding<ApplicationLifecycle> applicationLifecycle;
  private  Binding<Provider<AddComment>> cloneProvider;
  private  Binding<Provider<CleanPendingComments>> cleanPendingComments;
  private  Binding<Model> model;
  private  Binding<Context> context;
  private  Binding<DataService> dataService;
  private  Binding<Provider<NavigateTo>> navigateTo;
  private  Binding<Resources> resources;
  private  Binding<Command> supertype;

  public AddComment$$InjectAdapter() {
    // The first key is what callers request to obtain an instance, the second is used to inject an
    // existing one; false marks the binding as not a singleton, so every get builds a fresh
    // command.
    super("pl.beldaro.commands.AddComment", "members/pl.beldaro.commands.AddComment", false, AddComment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // Provider keys resolve to bindings whose value is a Provider, so AddComment receives
    // factories it can call later; cloneProvider points back at AddComment itself, which is what
    // AddComment.clone uses.
    cloneProvider = (Binding<Provider<AddComment>>)linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.AddComment>", AddComment.class, getClass().getClassLoader());
    cleanPendingComments = (Binding<Provider<CleanPendingComments>>)linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.CleanPendingComments>", AddComment.class, getClass().getClassLoader());
    model = (Binding<Model>)linker.requestBinding("pl.beldaro.model.Model", AddComment.class, getClass().getClassLoader());
    context = (Binding<Context>)linker.requestBinding("android.content.Context", AddComment.class, getClass().getClassLoader());
    dataService = (Binding<DataService>)linker.requestBinding("pl.beldaro.service.DataService", AddComment.class, getClass().getClassLoader());
    navigateTo = (Binding<Provider<NavigateTo>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", AddComment.class, getClass().getClassLoader());
    resources = (Binding<Resources>)linker.requestBinding("android.content.res.Resources", AddComment.class, getClass().getClassLoader());
    applicationLifecycle = (Binding<ApplicationLifecycle>)linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", AddComment.class, getClass().getClassLoader());
    // The members/ key injects only the @Inject fields declared on Command, without creating a
    // Command.
    supertype = (Binding<Command>)linker.requestBinding("members/pl.aldenex.commands.Command", AddComment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's member dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings, because the
    // constructor takes no arguments.
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(cleanPendingComments);
    injectMembersBindings.add(model);
    injectMembersBindings.add(context);
    injectMembersBindings.add(dataService);
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(applicationLifecycle);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying its dependencies.
   */
  @Override public void injectMembers(AddComment object) {
    // The Provider-typed fields receive Provider objects rather than instances; model, context,
    // dataService, resources and applicationLifecycle receive their current values.
    object.cloneProvider = cloneProvider.get();
    object.cleanPendingComments = cleanPendingComments.get();
    object.model = model.get();
    object.context = context.get();
    object.dataService = dataService.get();
    object.navigateTo = navigateTo.get();
    object.resources = resources.get();
    object.applicationLifecycle = applicationLifecycle.get();
    // Superclass fields are injected after the subclass fields.
    supertype.injectMembers(object);
  }

  @Override public AddComment get() {
    // The result is injected but not initialised; the caller must still call init before run.
    AddComment result = new AddComment();
    injectMembers(result);
    return result;
  }

}
