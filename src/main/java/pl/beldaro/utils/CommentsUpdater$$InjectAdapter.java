/*
 * Supplies CommentsUpdater to the dependency graph. attach resolves its three constructor
 * arguments, and getDependencies reports them. get() constructs the object and then runs member
 * injection, which only reaches the CommandScheduler superclass. attach has to run before get(),
 * because the binding fields start out null.
 */
package pl.beldaro.utils;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.beldaro.model.Model;
import pl.aldenex.commands.CommandScheduler;

/**
 * A binding for {@link pl.beldaro.utils.CommentsUpdater}'s constructor, its {@link Inject @Inject} members,
 * fields and methods. Use this class to inject the members of an instance of
 * {@code pl.beldaro.utils.CommentsUpdater}, or to inject the constructor parameters used
 * to construct an instance of {@code pl.beldaro.utils.CommentsUpdater}.
 */
public final class CommentsUpdater$$InjectAdapter extends Binding<CommentsUpdater>
    implements Provider<CommentsUpdater>, MembersInjector<CommentsUpdater> {
  private Binding<CommentsUpdater.UpdateComments> commandPrototype;
  private Binding<Resources> resources;
  private Binding<Model> model;
  private Binding<CommandScheduler> supertype;

  public CommentsUpdater$$InjectAdapter() {
    // Unlike the ChartsUpdater binding, this one is not a singleton. Every injection point that
    // asks for CommentsUpdater receives its own instance, which must then be given its Comments
    // through init.
    super("pl.beldaro.utils.CommentsUpdater", "members/pl.beldaro.utils.CommentsUpdater", false, CommentsUpdater.class);
  }

  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    commandPrototype = (Binding<CommentsUpdater.UpdateComments>) linker.requestBinding("pl.beldaro.utils.CommentsUpdater$UpdateComments", CommentsUpdater.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", CommentsUpdater.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.beldaro.model.Model", CommentsUpdater.class, getClass().getClassLoader());
    // The members/ key requests only the superclass's field injection. The false, true flags allow
    // the superclass to have no injectable members and to be resolved as a library binding.
    supertype = (Binding<CommandScheduler>) linker.requestBinding("members/pl.aldenex.commands.CommandScheduler", CommentsUpdater.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(commandPrototype);
    getBindings.add(resources);
    getBindings.add(model);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   */
  @Override public CommentsUpdater get() {
    // Arguments follow the constructor order: prototype command, resources, model.
    CommentsUpdater result = new CommentsUpdater(commandPrototype.get(), resources.get(), model.get());
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override public void injectMembers(CommentsUpdater object) {
    // CommentsUpdater has no injected fields of its own, so this step only fills the
    // CommandScheduler part of the object.
    supertype.injectMembers(object);
  }

}
