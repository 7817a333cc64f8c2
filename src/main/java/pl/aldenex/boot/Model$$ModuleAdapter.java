/*
 * Binds pl.aldenex.model.Model to the boot Model module's provider method. getBindings() registers
 * a single adapter. Fully qualified names keep the model type apart from the module class, which
 * shares its simple name.
 */
package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class Model$$ModuleAdapter extends ModuleAdapter<Model> {
  /**
   * This entry point is pl.aldenex.model.Model, not the boot module of the same simple name.
   */
  private static final String[] INJECTS = { "members/pl.aldenex.model.Model" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public Model$$ModuleAdapter() {
    super(Model.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public Model newModule() {
    return new Model();
  }

  @Override
  public void getBindings(BindingsGroup map, Model module) {
    // Any consumer of pl.aldenex.model.Model in the graph is served by this adapter.
    map.contributeProvidesBinding("pl.aldenex.model.Model", new ProvideModelProvidesAdapter(module));
  }

  /**
   * A {@code Binding<Model>} which implements {@link Provider#get()} by invoking
   * {@link pl.aldenex.boot.Model#provideModel()}.
   */
  public static final class ProvideModelProvidesAdapter extends ProvidesBinding<pl.aldenex.model.Model> implements Provider<pl.aldenex.model.Model> {
    private final Model module;

    public ProvideModelProvidesAdapter(Model module) {
      // The true flag matches @Singleton on provideModel(), so within a graph the method runs once
      // and every consumer gets the same model.
      super("pl.aldenex.model.Model", true, "pl.aldenex.boot.Model", "provideModel");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public pl.aldenex.model.Model get() {
      return module.provideModel();
    }
  }
}
