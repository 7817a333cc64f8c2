/*
 * Describes DroidLegs.RootModule to Dagger 1's object graph. The module injects nothing, includes
 * nothing, does not override, is incomplete and is a library. It contributes one singleton binding
 * under the root-named ObjectGraph key.
 */
package gartevo.droidLegs;

import dagger.ObjectGraph;
import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Module adapter for {@link DroidLegs.RootModule}: binds the root graph.
 */
public final class DroidLegs$RootModule$$ModuleAdapter extends ModuleAdapter<DroidLegs.RootModule> {
  private static final String[] INJECTS = new String[] { };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public DroidLegs$RootModule$$ModuleAdapter() {
    // Arguments are module class, injects, static injections, overrides, includes, complete,
    // library; complete false lets the module lean on bindings from other modules.
    super(DroidLegs.RootModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public DroidLegs.RootModule newModule() {
    return new DroidLegs.RootModule();
  }

  @Override public void getBindings(BindingsGroup bindings, DroidLegs.RootModule module) {
    bindings.contributeProvidesBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", new ProvideRootGraphProvidesAdapter(module));
  }

  public static final class ProvideRootGraphProvidesAdapter extends ProvidesBinding<ObjectGraph> implements Provider<ObjectGraph> {
    private final DroidLegs.RootModule module;

    public ProvideRootGraphProvidesAdapter(DroidLegs.RootModule module) {
      super("@javax.inject.Named(value=root)/dagger.ObjectGraph", true, "gartevo.droidLegs.DroidLegs.RootModule", "provideRootGraph");
      this.module = module;
      setLibrary(true);
    }

    @Override public ObjectGraph get() {
      // Returns the module's graph field. That field stays null until DroidLegs.init assigns it
      // just after creating the graph, so a lookup must come after that.
      return module.provideRootGraph();
    }
  }
}
