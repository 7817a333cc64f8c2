/*
 * Creates and injects CommentsUpdater.UpdateComments, which has only a no-argument constructor and
 * takes its dependencies through five @Inject fields. attach resolves each field's binding plus
 * the Command superclass members binding, and getDependencies reports all of them as members
 * dependencies. get() builds the object and reuses injectMembers, so both paths fill the fields
 * the same way. The command's Comments is not injected; it must be passed through init before
 * run().
 */
package pl.beldaro.utils;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.beldaro.commands.AppendComments;
import pl.beldaro.model.Model;
import pl.beldaro.service.DataService;
import pl.aldenex.commands.Command;

/**
 * A binding for {@link pl.beldaro.utils.CommentsUpdater$UpdateComments}'s constructor, its {@link Inject @Inject} members,
 * fields and methods. Use this class to inject the members of an instance of
 * {@code pl.beldaro.utils.CommentsUpdater$UpdateComments}, or to inject the constructor parameters used
 * to construct an instance of {@code pl.beldaro.utils.CommentsUpdater$UpdateComments}.
 */
public final class CommentsUpdater$UpdateComments$$InjectAdapter extends Binding<CommentsUpdater.UpdateComments>
    implements Provider<CommentsUpdater.UpdateComments>, MembersInjector<CommentsUpdater.UpdateComments> {
  private Binding<DataService> dataService;
  private Binding<Model> model;
  /**
   * Bound as a Provider so that clone() can request a new, fully injected UpdateComments on each
   * call instead of sharing this one.
   */
  private Binding<Provider<CommentsUpdater.UpdateComments>> cloneProvider;
  private Binding<Resources> resources;
  /**
   * Also a Provider: each completed response asks it for a new AppendComments to merge the fetched
   * comments.
   */
  private Binding<Provider<AppendComments>> appendComments;
  private Binding<Command> supertype;

  public CommentsUpdater$UpdateComments$$InjectAdapter() {
    // The false flag leaves the binding unscoped; if it were a singleton, clone() would return the
    // very command it was called on.
    super("pl.beldaro.utils.CommentsUpdater$UpdateComments", "members/pl.beldaro.utils.CommentsUpdater$UpdateComments", false, CommentsUpdater.UpdateComments.class);
  }

  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    dataService = (Binding<DataService>) linker.requestBinding("pl.beldaro.service.DataService", CommentsUpdater.UpdateComments.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.beldaro.model.Model", CommentsUpdater.UpdateComments.class, getClass().getClassLoader());
    cloneProvider = (Binding<Provider<CommentsUpdater.UpdateComments>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.utils.CommentsUpdater$UpdateComments>", CommentsUpdater.UpdateComments.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", CommentsUpdater.UpdateComments.class, getClass().getClassLoader());
    appendComments = (Binding<Provider<AppendComments>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.AppendComments>", CommentsUpdater.UpdateComments.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", CommentsUpdater.UpdateComments.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything is a members dependency because construction needs no arguments.
    injectMembersBindings.add(dataService);
    injectMembersBindings.add(model);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(appendComments);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   */
  @Override public CommentsUpdater.UpdateComments get() {
    CommentsUpdater.UpdateComments result = new CommentsUpdater.UpdateComments();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override public void injectMembers(CommentsUpdater.UpdateComments object) {
    // These assignments compile only because UpdateComments leaves the target fields
    // package-visible in this package. The superclass is injected last, after all five fields.
    object.dataService = dataService.get();
    object.model = model.get();
    object.cloneProvider = cloneProvider.get();
    object.resources = resources.get();
    object.appendComments = appendComments.get();
    supertype.injectMembers(object);
  }

}
