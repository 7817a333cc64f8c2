/*
 * Builds CurrentBlogEntryPresenter with its no-argument constructor. Because it declares no
 * injected fields, all member injection goes to the BlogEntryPresenter members binding. attach
 * must run before get or injectMembers.
 */
package pl.beldaro.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for CurrentBlogEntryPresenter, written out so that the named injections of its
 * superclasses are reached through their adapters' keys (a reflective binding would read them
 * under other keys).
 */
public final class CurrentBlogEntryPresenter$$InjectAdapter extends Binding<CurrentBlogEntryPresenter>
    implements Provider<CurrentBlogEntryPresenter>, MembersInjector<CurrentBlogEntryPresenter> {
  private Binding<pl.beldaro.presenters.BlogEntryPresenter> supertype;

  public CurrentBlogEntryPresenter$$InjectAdapter() {
    // NOT_SINGLETON makes each get return a new presenter.
    super("pl.beldaro.presenters.CurrentBlogEntryPresenter", "members/pl.beldaro.presenters.CurrentBlogEntryPresenter", NOT_SINGLETON, CurrentBlogEntryPresenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Passing false for mustHaveInjections lets this resolve even when BlogEntryPresenter injects
    // nothing itself.
    supertype = (Binding<pl.beldaro.presenters.BlogEntryPresenter>) linker.requestBinding(
        "members/pl.beldaro.presenters.BlogEntryPresenter", CurrentBlogEntryPresenter.class,
        getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public CurrentBlogEntryPresenter get() {
    CurrentBlogEntryPresenter result = new CurrentBlogEntryPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CurrentBlogEntryPresenter object) {
    // The only injection step, because every injected field is inherited.
    supertype.injectMembers(object);
  }
}
