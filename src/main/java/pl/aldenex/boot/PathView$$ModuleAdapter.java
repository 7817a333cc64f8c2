/*
 * Registers the PathView module with the Dagger 1 runtime and contributes a single singleton
 * binding for pl.aldenex.path.PathView that forwards to providePathView. INJECTS lists the module
 * and both concrete view classes, so the graph can member-inject PathViewPhone and PathViewTablet
 * when providePathView passes them to the root graph.
 */
package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class PathView$$ModuleAdapter extends ModuleAdapter<PathView> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.PathView", "members/pl.aldenex.path.PathViewPhone", "members/pl.aldenex.path.PathViewTablet" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PathView$$ModuleAdapter() {
    super(PathView.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public PathView newModule() {
    return new PathView();
  }

  @Override
  public void getBindings(BindingsGroup bindings, PathView module) {
    // The binding uses the view type from pl.aldenex.path, not this module class, even though both
    // share the simple name PathView.
    bindings.contributeProvidesBinding("pl.aldenex.path.PathView", new ProvidePathViewProvidesAdapter(module));
  }

  public static final class ProvidePathViewProvidesAdapter extends ProvidesBinding<pl.aldenex.path.PathView> implements Provider<pl.aldenex.path.PathView> {
    private final PathView module;

    public ProvidePathViewProvidesAdapter(PathView module) {
      // true means singleton, so the phone-or-tablet choice and its injection happen only once per
      // graph.
      super("pl.aldenex.path.PathView", true, "pl.aldenex.boot.PathView", "providePathView");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public pl.aldenex.path.PathView get() {
      return module.providePathView();
    }
  }
}
