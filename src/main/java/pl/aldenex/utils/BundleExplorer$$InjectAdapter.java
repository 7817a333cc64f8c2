package pl.aldenex.utils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.model.Model;

/**
 * A {@code Binding<BundleExplorer>} implementation which injects any members
 * after constructing instances using the no-arguments constructor. Of note,
 * this binding implements Provider directly; the {@code Binding<BundleExplorer>}
 * should never be used to inject members on a {@link BundleExplorer} that was
 * not created by Dagger.
 */
public final class BundleExplorer$$InjectAdapter extends Binding<BundleExplorer> implements Provider<BundleExplorer>, MembersInjector<BundleExplorer> {
  private Binding<Model> model;

  public BundleExplorer$$InjectAdapter() {
    // The third argument marks the binding as a singleton, matching @Singleton on BundleExplorer.
    super("pl.aldenex.utils.BundleExplorer", "members/pl.aldenex.utils.BundleExplorer", true, BundleExplorer.class);
  }

  @Override
  public void attach(Linker linker) {
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", BundleExplorer.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Model is a field, not a constructor argument, so it is listed among the members bindings.
    injectMembersBindings.add(model);
  }

  @Override
  public BundleExplorer get() {
    // The model field stays null until injectMembers runs right after construction.
    BundleExplorer result = new BundleExplorer();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BundleExplorer object) {
    object.model = model.get();
  }

}
