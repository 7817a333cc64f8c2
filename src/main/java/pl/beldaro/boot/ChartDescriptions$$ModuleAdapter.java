package pl.beldaro.boot;

import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import pl.beldaro.model.ChartDescription;

/**
 * A manifest of the provided bindings for {@code ChartDescriptions}.
 */
@SuppressWarnings("ALL")
public final class ChartDescriptions$$ModuleAdapter extends ModuleAdapter<ChartDescriptions> {
  private static final String[] INJECTS = { "members/pl.beldaro.boot.ChartDescriptions" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ChartDescriptions$$ModuleAdapter() {
    super(ChartDescriptions.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  /** Returns a new instance of the module class. */
  @Override public ChartDescriptions newModule() {
    return new ChartDescriptions();
  }

  /**
   * Registers the provided bindings with the object graph.
   *
   * @param bindings the collection to be contributed to.
   */
  @Override public void getBindings(BindingsGroup bindings, ChartDescriptions module) {
    bindings.contributeProvidesBinding("java.util.List<pl.beldaro.model.ChartDescription>", new ProvideChartDescriptionsProvidesAdapter(module));
  }

  public static final class ProvideChartDescriptionsProvidesAdapter extends ProvidesBinding<List<ChartDescription>> implements Provider<List<ChartDescription>> {
    private final ChartDescriptions module;
    private Binding<Resources> resources;

    public ProvideChartDescriptionsProvidesAdapter(ChartDescriptions module) {
      // Singleton: every injected list is the same one, in the order the charts are updated.
      super("java.util.List<pl.beldaro.model.ChartDescription>", true, "pl.beldaro.boot.ChartDescriptions", "provideChartDescriptions");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ChartDescriptions.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(resources);
    }

    @Override
    public List<ChartDescription> get() {
      return module.provideChartDescriptions(resources.get());
    }
  }
}
