package pl.beldaro.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for SideMenuPresenter, written out so that the named injections of its
 * superclasses are reached through their adapters' keys (a reflective binding would read them
 * under other keys).
 */
public final class SideMenuPresenter$$InjectAdapter extends Binding<SideMenuPresenter>
    implements Provider<SideMenuPresenter>, MembersInjector<SideMenuPresenter> {
  private Binding<pl.aldenex.presenters.SideMenuPresenter> supertype;

  public SideMenuPresenter$$InjectAdapter() {
    super("pl.beldaro.presenters.SideMenuPresenter", "members/pl.beldaro.presenters.SideMenuPresenter", NOT_SINGLETON, SideMenuPresenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    supertype = (Binding<pl.aldenex.presenters.SideMenuPresenter>) linker.requestBinding(
        "members/pl.aldenex.presenters.SideMenuPresenter", SideMenuPresenter.class,
        getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public SideMenuPresenter get() {
    SideMenuPresenter result = new SideMenuPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SideMenuPresenter object) {
    supertype.injectMembers(object);
  }
}
