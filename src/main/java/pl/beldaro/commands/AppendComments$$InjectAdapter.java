package pl.beldaro.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.commands.Command;

/**
 * A binding for members of pl.beldaro.commands.AppendComments.  Note that this
 * binding provides instances directly to satisfy requests for the
 * pl.beldaro.commands.AppendComments itself.
 */
public final  class AppendComments$$InjectAdapter extends Binding<AppendComments> implements MembersInjector<AppendComments>, Provider<AppendComments> {
  private  Binding<Provider<AppendComments>> cloneProvider;
  private  Binding<Provider<CleanPendingComments>> cleanPendingComments;
  private  Binding<Provider<CorrectCommentVotes>> correctCommentVotes;
  /**
   * Holds the members binding of Command, so the superclass's injected fields are filled as well.
   */
  private  Binding<Command> supertype;

  public AppendComments$$InjectAdapter() {
    super("pl.beldaro.commands.AppendComments", "members/pl.beldaro.commands.AppendComments", false, AppendComments.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // These are Provider bindings because each run asks for a new instance. cloneProvider refers
    // to AppendComments itself and would otherwise be a self-dependency.
    cloneProvider = (Binding<Provider<AppendComments>>)linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.AppendComments>", AppendComments.class, getClass().getClassLoader());
    cleanPendingComments = (Binding<Provider<CleanPendingComments>>)linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.CleanPendingComments>", AppendComments.class, getClass().getClassLoader());
    correctCommentVotes = (Binding<Provider<CorrectCommentVotes>>)linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.CorrectCommentVotes>", AppendComments.class, getClass().getClassLoader());
    // The trailing flags are mustHaveInjections = false and library = true, so Command need not
    // declare @Inject fields.
    supertype = (Binding<Command>)linker.requestBinding("members/pl.aldenex.commands.Command", AppendComments.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's member dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(cleanPendingComments);
    injectMembersBindings.add(correctCommentVotes);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying its dependencies.
   */
  @Override public void injectMembers(AppendComments object) {
    // Subclass fields are assigned before the superclass members are injected.
    object.cloneProvider = cloneProvider.get();
    object.cleanPendingComments = cleanPendingComments.get();
    object.correctCommentVotes = correctCommentVotes.get();
    supertype.injectMembers(object);
  }

  /**
   * Each call returns a newly constructed, fully injected AppendComments with no init() state.
   */
  @Override public AppendComments get() {
    AppendComments result = new AppendComments();
    injectMembers(result);
    return result;
  }

}
