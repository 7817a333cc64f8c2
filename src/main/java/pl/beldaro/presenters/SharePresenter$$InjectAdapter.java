/*
 * In attach, the linker supplies two bindings: one for a Provider of FacebookSharePage, and the
 * members binding of BlogEntrySubpresenter. get constructs with no arguments and injects;
 * injectMembers sets the provider field, then lets the superclass binding fill inherited fields.
 * Each get returns a new presenter.
 */
package pl.beldaro.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.beldaro.commands.FacebookSharePage;

/**
 * Dagger binding for SharePresenter, written out so that the named injections of its
 * superclasses are reached through their adapters' keys (a reflective binding would read them
 * under other keys).
 */
public final class SharePresenter$$InjectAdapter extends Binding<SharePresenter>
    implements Provider<SharePresenter>, MembersInjector<SharePresenter> {
  private Binding<Provider<FacebookSharePage>> facebookSharePage;
  private Binding<pl.beldaro.presenters.BlogEntrySubpresenter> supertype;

  public SharePresenter$$InjectAdapter() {
    super("pl.beldaro.presenters.SharePresenter", "members/pl.beldaro.presenters.SharePresenter", NOT_SINGLETON, SharePresenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key names the Provider type itself, so the field receives a provider, and a command is
    // created only when get is called on it at click time.
    facebookSharePage = (Binding<Provider<FacebookSharePage>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.FacebookSharePage>", SharePresenter.class, getClass().getClassLoader());
    supertype = (Binding<pl.beldaro.presenters.BlogEntrySubpresenter>) linker.requestBinding(
        "members/pl.beldaro.presenters.BlogEntrySubpresenter", SharePresenter.class,
        getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(facebookSharePage);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SharePresenter get() {
    SharePresenter result = new SharePresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SharePresenter object) {
    // This field is set before the inherited members; both bindings must already be attached.
    object.facebookSharePage = facebookSharePage.get();
    supertype.injectMembers(object);
  }
}
