package pl.beldaro.boot;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for members of pl.beldaro.boot.ViewPresenterMap.  Note that this
 * binding provides instances directly to satisfy requests for the
 * pl.beldaro.boot.ViewPresenterMap itself.
 */
public final  class ViewPresenterMap$$InjectAdapter extends Binding<ViewPresenterMap> implements MembersInjector<ViewPresenterMap>, Provider<ViewPresenterMap> {
  private  Binding<gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap> viewPresenterMap;

  public ViewPresenterMap$$InjectAdapter() {
    // Arguments are the provide key, the members key, singleton = false and the requiring class.
    // So every get() builds a fresh ViewPresenterMap.
    super("pl.beldaro.boot.ViewPresenterMap", "members/pl.beldaro.boot.ViewPresenterMap", false, ViewPresenterMap.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // The key string must match the field's declared type name exactly, or linking fails to find
    // the binding.
    viewPresenterMap = (Binding<gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap>)linker.requestBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap", ViewPresenterMap.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's member dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only a members dependency is recorded; construction uses the no-argument constructor and
    // needs nothing.
    injectMembersBindings.add(viewPresenterMap);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying its dependencies.
   */
  @Override public void injectMembers(ViewPresenterMap object) {
    object.viewPresenterMap = viewPresenterMap.get();
  }

  /**
   * Builds an instance and injects the viewPresenterMap field before handing it out.
   */
  @Override public ViewPresenterMap get() {
    ViewPresenterMap result = new ViewPresenterMap();
    injectMembers(result);
    return result;
  }

}
