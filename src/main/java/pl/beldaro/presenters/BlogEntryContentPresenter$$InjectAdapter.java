/*
 * Creates BlogEntryContentPresenter and fills its two Provider fields. It then passes the rest of
 * member injection to the BlogEntrySubpresenter members binding. attach must run before get or
 * injectMembers, because the binding fields stay null until the linker supplies them. The fields
 * are assigned directly, which works because they are package-visible and in the same package.
 */
package pl.beldaro.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.PlayVideo;

/**
 * Dagger binding for BlogEntryContentPresenter, written out so that the named injections of its
 * superclasses are reached through their adapters' keys (a reflective binding would read them
 * under other keys).
 */
public final class BlogEntryContentPresenter$$InjectAdapter extends Binding<BlogEntryContentPresenter>
    implements Provider<BlogEntryContentPresenter>, MembersInjector<BlogEntryContentPresenter> {
  private Binding<Provider<NavigateTo>> navigateTo;
  private Binding<Provider<PlayVideo>> playVideo;
  private Binding<pl.beldaro.presenters.BlogEntrySubpresenter> supertype;

  public BlogEntryContentPresenter$$InjectAdapter() {
    // The first key provides instances and the "members/" key injects members; NOT_SINGLETON makes
    // every get build a new presenter.
    super("pl.beldaro.presenters.BlogEntryContentPresenter", "members/pl.beldaro.presenters.BlogEntryContentPresenter", NOT_SINGLETON, BlogEntryContentPresenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", BlogEntryContentPresenter.class, getClass().getClassLoader());
    playVideo = (Binding<Provider<PlayVideo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayVideo>", BlogEntryContentPresenter.class, getClass().getClassLoader());
    // Passing false for mustHaveInjections lets the superclass binding resolve even when that
    // class has no injected members of its own.
    supertype = (Binding<pl.beldaro.presenters.BlogEntrySubpresenter>) linker.requestBinding(
        "members/pl.beldaro.presenters.BlogEntrySubpresenter", BlogEntryContentPresenter.class,
        getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go in the members-injection set; getBindings stays empty because the presenter is
    // built with its no-argument constructor.
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(playVideo);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BlogEntryContentPresenter get() {
    BlogEntryContentPresenter result = new BlogEntryContentPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BlogEntryContentPresenter object) {
    // Own fields are filled first, then the superclass binding fills the inherited ones.
    object.navigateTo = navigateTo.get();
    object.playVideo = playVideo.get();
    supertype.injectMembers(object);
  }
}
