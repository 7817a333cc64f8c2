package pl.aldenex.boot;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Modules indicate the roots of an object graph, ie. the entry points from which the object graph
 * will be traversed. This module identifies the entry points for the {@code pl.aldenex.boot.ContextProvider} object
 * graph.
 */
public final class ContextProvider$$ModuleAdapter extends ModuleAdapter<ContextProvider> {

  /**
   * Only ContextProvider itself is an entry point of this module.
   */
  private static final String[] INJECTS = {
    "members/pl.aldenex.boot.ContextProvider",
    };
  private static final Class<?>[] STATIC_INJECTIONS = {
     };
  private static final Class<?>[] INCLUDES = {
    };

  public ContextProvider$$ModuleAdapter() {
    super(ContextProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false /* overrides */, true /* complete */);
  }

  @Override
  public ContextProvider newModule() {
    return new ContextProvider();
  }

  @Override
  public void getBindings(BindingsGroup map, ContextProvider module) {
    // An unqualified Context key: any Context request in the graph resolves to this binding.
    map.contributeProvidesBinding("android.content.Context", new ProvidecContextProvidesAdapter(module));
  }

  /**
   * Binding that invokes {@code providecContext()} on the module.
   */
  public static final class ProvidecContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final ContextProvider module;

    public ProvidecContextProvidesAdapter(ContextProvider module) {
      // false leaves it unscoped; each request calls providecContext, which always returns the
      // same Application. setLibrary keeps an unused binding from failing validation.
      super("android.content.Context", false, "pl.aldenex.boot.ContextProvider", "providecContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      return module.providecContext();
    }
  }
}
