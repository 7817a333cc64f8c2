/*
 * Lets the Dagger object graph create a PollPresenter and fill its injected fields. attach
 * resolves providers for the VotePoll and IsVotedPoll commands plus the BlogEntrySubpresenter
 * members binding, and it must run before get or injectMembers. get builds a new presenter and
 * calls injectMembers, which stores the two providers and then lets the supertype binding set the
 * inherited fields.
 */
package pl.beldaro.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.beldaro.commands.IsVotedPoll;
import pl.beldaro.commands.VotePoll;

public final class PollPresenter$$InjectAdapter extends Binding<PollPresenter>
    implements Provider<PollPresenter>, MembersInjector<PollPresenter> {
  private Binding<Provider<VotePoll>> votePollProvider;
  private Binding<Provider<IsVotedPoll>> isVotedPollProvider;
  private Binding<BlogEntrySubpresenter> supertype;

  public PollPresenter$$InjectAdapter() {
    super("pl.beldaro.presenters.PollPresenter", "members/pl.beldaro.presenters.PollPresenter", false, PollPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    votePollProvider = (Binding<Provider<VotePoll>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.VotePoll>", PollPresenter.class, getClass().getClassLoader());
    isVotedPollProvider = (Binding<Provider<IsVotedPoll>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.IsVotedPoll>", PollPresenter.class, getClass().getClassLoader());
    // The members/ prefix asks only for field injection of the superclass, because this adapter
    // constructs the object itself.
    supertype = (Binding<BlogEntrySubpresenter>) linker.requestBinding(
        "members/pl.beldaro.presenters.BlogEntrySubpresenter", PollPresenter.class,
        getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listing the bindings here lets the graph link and check them before member injection uses
    // them.
    injectMembersBindings.add(votePollProvider);
    injectMembersBindings.add(isVotedPollProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PollPresenter get() {
    PollPresenter result = new PollPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PollPresenter object) {
    object.votePollProvider = votePollProvider.get();
    object.isVotedPollProvider = isVotedPollProvider.get();
    supertype.injectMembers(object);
  }

}
