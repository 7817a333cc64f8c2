package pl.beldaro.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for G20Presenter, written out so that the named injections of its
 * superclasses are reached through their adapters' keys (a reflective binding would read them
 * under other keys).
 */
public final class G20Presenter$$InjectAdapter extends Binding<G20Presenter>
    implements Provider<G20Presenter>, MembersInjector<G20Presenter> {
  private Binding<pl.beldaro.presenters.ChartPagerPresenter> supertype;

  public G20Presenter$$InjectAdapter() {
    super("pl.beldaro.presenters.G20Presenter", "members/pl.beldaro.presenters.G20Presenter", NOT_SINGLETON, G20Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    supertype = (Binding<pl.beldaro.presenters.ChartPagerPresenter>) linker.requestBinding(
        "members/pl.beldaro.presenters.ChartPagerPresenter", G20Presenter.class,
        getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public G20Presenter get() {
    G20Presenter result = new G20Presenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(G20Presenter object) {
    supertype.injectMembers(object);
  }
}
