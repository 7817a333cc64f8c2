/*
 * Builds FacebookTracker instances and fills their injected fields from the object graph. attach
 * resolves five bindings by key through the Linker. getDependencies reports them as
 * members-injection dependencies. get constructs a FacebookTracker and passes it to injectMembers,
 * which assigns each binding's value to the matching field. attach must come first, because the
 * other methods dereference the binding fields it sets.
 */
package pl.beldaro.boot;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<Module>} implementation which satisfies Dagger's required
 * API contract.
 */
@SuppressWarnings("ALL")
public final class FacebookTracker$$InjectAdapter extends Binding<FacebookTracker> implements Provider<FacebookTracker>, MembersInjector<FacebookTracker> {
  /**
   * These three bindings resolve to Providers, so FacebookTracker obtains a command object each
   * time an event occurs, not once at injection.
   */
  private Binding<javax.inject.Provider<pl.beldaro.commands.FacebookShareListeningAction>> listeningAction;
  private Binding<javax.inject.Provider<pl.beldaro.commands.FacebookShareVote>> voteAction;
  private Binding<javax.inject.Provider<pl.beldaro.commands.FacebookLogin>> loginProvider;
  /**
   * The signal binding is qualified by a name, so its key differs from that of an unqualified
   * Signal<Song>.
   */
  private Binding<gartevo.signals.Signal<pl.aldenex.model.Song>> onChartVoteCompleted;
  private Binding<pl.beldaro.model.Model> model;

  public FacebookTracker$$InjectAdapter() {
    // The singleton flag is false, so each get call produces a separate FacebookTracker.
    super("pl.beldaro.boot.FacebookTracker", "members/pl.beldaro.boot.FacebookTracker", false, FacebookTracker.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    listeningAction = (Binding<javax.inject.Provider<pl.beldaro.commands.FacebookShareListeningAction>>)linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.FacebookShareListeningAction>", FacebookTracker.class, getClass().getClassLoader());
    voteAction = (Binding<javax.inject.Provider<pl.beldaro.commands.FacebookShareVote>>)linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.FacebookShareVote>", FacebookTracker.class, getClass().getClassLoader());
    loginProvider = (Binding<javax.inject.Provider<pl.beldaro.commands.FacebookLogin>>)linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.FacebookLogin>", FacebookTracker.class, getClass().getClassLoader());
    // The key starts with the @Named qualifier. It matches only a binding contributed with
    // @Named("onChartVoteCompleted") for Signal<Song>, and an unnamed Signal<Song> binding would
    // not satisfy it.
    onChartVoteCompleted = (Binding<gartevo.signals.Signal<pl.aldenex.model.Song>>)linker.requestBinding("@javax.inject.Named(value=onChartVoteCompleted)/gartevo.signals.Signal<pl.aldenex.model.Song>", FacebookTracker.class, getClass().getClassLoader());
    model = (Binding<pl.beldaro.model.Model>)linker.requestBinding("pl.beldaro.model.Model", FacebookTracker.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependency information.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members-injection dependencies are reported, since the no-argument constructor needs no
    // bindings.
    injectMembersBindings.add(listeningAction);
    injectMembersBindings.add(voteAction);
    injectMembersBindings.add(loginProvider);
    injectMembersBindings.add(onChartVoteCompleted);
    injectMembersBindings.add(model);
  }

  @Override
  public FacebookTracker get() {
    // The tracker has no injected values until injectMembers returns.
    FacebookTracker result = new FacebookTracker();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FacebookTracker object) {
    // Each field takes its binding's value, in declaration order.
    object.listeningAction = listeningAction.get();
    object.voteAction = voteAction.get();
    object.loginProvider = loginProvider.get();
    object.onChartVoteCompleted = onChartVoteCompleted.get();
    object.model = model.get();
  }
}
