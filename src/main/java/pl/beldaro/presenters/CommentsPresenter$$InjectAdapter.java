/*
 * Creates CommentsPresenter and fills its five command and updater providers, its DataService and
 * its Resources. It then passes the inherited members to the BlogEntrySubpresenter members
 * binding. attach resolves every binding from the linker and must run before get or injectMembers,
 * because each field stays null until then. getDependencies reports the same eight bindings so the
 * linker can check them. The presenter's fields are assigned directly, which works because they
 * are package-visible.
 */
package pl.beldaro.presenters;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.beldaro.commands.AddComment;
import pl.beldaro.commands.AppendComments;
import pl.beldaro.commands.GetCommentVotes;
import pl.beldaro.commands.VoteOnComment;
import pl.beldaro.service.DataService;
import pl.beldaro.utils.CommentsUpdater;

/**
 * Dagger binding for CommentsPresenter, written out so that the named injections of its
 * superclasses are reached through their adapters' keys (a reflective binding would read them
 * under other keys).
 */
public final class CommentsPresenter$$InjectAdapter extends Binding<CommentsPresenter>
    implements Provider<CommentsPresenter>, MembersInjector<CommentsPresenter> {
  /**
   * Each field holds the linker's binding for one key, not the value itself, and stays null until
   * attach.
   */
  private Binding<Provider<CommentsUpdater>> commentsUpdaterProvider;
  private Binding<Provider<AddComment>> addCommentProvider;
  private Binding<Provider<AppendComments>> appendCommentsProvider;
  private Binding<Provider<VoteOnComment>> voteOnCommentProvider;
  private Binding<Provider<GetCommentVotes>> getCommentVotesProvider;
  private Binding<DataService> dataService;
  private Binding<Resources> resources;
  private Binding<pl.beldaro.presenters.BlogEntrySubpresenter> supertype;

  public CommentsPresenter$$InjectAdapter() {
    // NOT_SINGLETON makes every get build and inject a new presenter.
    super("pl.beldaro.presenters.CommentsPresenter", "members/pl.beldaro.presenters.CommentsPresenter", NOT_SINGLETON, CommentsPresenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // A key wrapped in javax.inject.Provider gives the presenter a Provider to call whenever it
    // needs an instance, rather than one object fixed at injection time.
    commentsUpdaterProvider = (Binding<Provider<CommentsUpdater>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.utils.CommentsUpdater>", CommentsPresenter.class, getClass().getClassLoader());
    addCommentProvider = (Binding<Provider<AddComment>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.AddComment>", CommentsPresenter.class, getClass().getClassLoader());
    appendCommentsProvider = (Binding<Provider<AppendComments>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.AppendComments>", CommentsPresenter.class, getClass().getClassLoader());
    voteOnCommentProvider = (Binding<Provider<VoteOnComment>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.VoteOnComment>", CommentsPresenter.class, getClass().getClassLoader());
    getCommentVotesProvider = (Binding<Provider<GetCommentVotes>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.GetCommentVotes>", CommentsPresenter.class, getClass().getClassLoader());
    // DataService and Resources are requested under their plain class names, so one instance of
    // each is injected.
    dataService = (Binding<DataService>) linker.requestBinding("pl.beldaro.service.DataService", CommentsPresenter.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", CommentsPresenter.class, getClass().getClassLoader());
    // Passing false for mustHaveInjections lets the superclass binding resolve even when it has no
    // injected members itself.
    supertype = (Binding<pl.beldaro.presenters.BlogEntrySubpresenter>) linker.requestBinding(
        "members/pl.beldaro.presenters.BlogEntrySubpresenter", CommentsPresenter.class,
        getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All eight bindings are members-injection dependencies; none is a constructor dependency,
    // since the presenter has a no-argument constructor.
    injectMembersBindings.add(commentsUpdaterProvider);
    injectMembersBindings.add(addCommentProvider);
    injectMembersBindings.add(appendCommentsProvider);
    injectMembersBindings.add(voteOnCommentProvider);
    injectMembersBindings.add(getCommentVotesProvider);
    injectMembersBindings.add(dataService);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CommentsPresenter get() {
    CommentsPresenter result = new CommentsPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CommentsPresenter object) {
    // Each binding's get runs once per injection; the injected providers are then called later by
    // the presenter.
    object.commentsUpdaterProvider = commentsUpdaterProvider.get();
    object.addCommentProvider = addCommentProvider.get();
    object.appendCommentsProvider = appendCommentsProvider.get();
    object.voteOnCommentProvider = voteOnCommentProvider.get();
    object.getCommentVotesProvider = getCommentVotesProvider.get();
    object.dataService = dataService.get();
    object.resources = resources.get();
    // Inherited fields are filled last, after this class's own fields.
    supertype.injectMembers(object);
  }
}
