/*
 * Lets the Dagger object graph build an OtherBlogEntriesPresenter and fill its injected fields.
 * The linker first calls attach, which resolves each key into a binding. get then constructs the
 * presenter with its no-argument constructor and hands it to injectMembers, which sets navigateTo
 * and passes the object to the BlogEntrySubpresenter members binding for the inherited fields.
 * attach must run before get or injectMembers, as both read the bindings it stores.
 */
package pl.beldaro.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.commands.NavigateTo;

public final class OtherBlogEntriesPresenter$$InjectAdapter extends Binding<OtherBlogEntriesPresenter>
    implements Provider<OtherBlogEntriesPresenter>, MembersInjector<OtherBlogEntriesPresenter> {
  private Binding<Provider<NavigateTo>> navigateTo;
  private Binding<BlogEntrySubpresenter> supertype;

  public OtherBlogEntriesPresenter$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get returns a new presenter.
    super("pl.beldaro.presenters.OtherBlogEntriesPresenter", "members/pl.beldaro.presenters.OtherBlogEntriesPresenter", false, OtherBlogEntriesPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", OtherBlogEntriesPresenter.class, getClass().getClassLoader());
    supertype = (Binding<BlogEntrySubpresenter>) linker.requestBinding(
        "members/pl.beldaro.presenters.BlogEntrySubpresenter", OtherBlogEntriesPresenter.class,
        getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(supertype);
  }

  @Override
  public OtherBlogEntriesPresenter get() {
    OtherBlogEntriesPresenter result = new OtherBlogEntriesPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(OtherBlogEntriesPresenter object) {
    object.navigateTo = navigateTo.get();
    supertype.injectMembers(object);
  }

}
