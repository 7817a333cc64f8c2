package pl.beldaro.boot;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<Module>} implementation which satisfies Dagger's required
 * API contract.
 */
@SuppressWarnings("ALL")
public final class Model$$InjectAdapter extends Binding<Model> implements Provider<Model>, MembersInjector<Model> {
  private Binding<javax.inject.Provider<java.util.List<pl.beldaro.model.ChartDescription>>> allChartDescriptions;

  public Model$$InjectAdapter() {
    // Not a singleton; each get makes a new Model module instance, whose _model cache starts
    // empty.
    super("pl.beldaro.boot.Model", "members/pl.beldaro.boot.Model", false, Model.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The list is held through a provider, so it is only fetched when init calls get().
    allChartDescriptions = (Binding<javax.inject.Provider<java.util.List<pl.beldaro.model.ChartDescription>>>)linker.requestBinding("javax.inject.Provider<java.util.List<pl.beldaro.model.ChartDescription>>", Model.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependency information.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(allChartDescriptions);
  }

  @Override
  public Model get() {
    Model result = new Model();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Model object) {
    // Only this field is injected; _model is filled on demand by provideModel.
    object.allChartDescriptions = allChartDescriptions.get();
  }
}
