/*
 * Builds BlogEntryDetailsPresenter with its no-argument constructor. It declares no injected
 * fields of its own, so all member injection goes to the BlogEntrySubpresenter members binding.
 * attach must run before get or injectMembers.
 */
package pl.beldaro.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for BlogEntryDetailsPresenter, written out so that the named injections of its
 * superclasses are reached through their adapters' keys (a reflective binding would read them
 * under other keys).
 */
public final class BlogEntryDetailsPresenter$$InjectAdapter extends Binding<BlogEntryDetailsPresenter>
    implements Provider<BlogEntryDetailsPresenter>, MembersInjector<BlogEntryDetailsPresenter> {
  private Binding<pl.beldaro.presenters.BlogEntrySubpresenter> supertype;

  public BlogEntryDetailsPresenter$$InjectAdapter() {
    // NOT_SINGLETON makes each get return a new presenter.
    super("pl.beldaro.presenters.BlogEntryDetailsPresenter", "members/pl.beldaro.presenters.BlogEntryDetailsPresenter", NOT_SINGLETON, BlogEntryDetailsPresenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Passing false for mustHaveInjections lets this resolve even if the superclass injects
    // nothing itself.
    supertype = (Binding<pl.beldaro.presenters.BlogEntrySubpresenter>) linker.requestBinding(
        "members/pl.beldaro.presenters.BlogEntrySubpresenter", BlogEntryDetailsPresenter.class,
        getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public BlogEntryDetailsPresenter get() {
    BlogEntryDetailsPresenter result = new BlogEntryDetailsPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BlogEntryDetailsPresenter object) {
    // The only injection step, because every injected field comes from the superclass chain.
    supertype.injectMembers(object);
  }
}
