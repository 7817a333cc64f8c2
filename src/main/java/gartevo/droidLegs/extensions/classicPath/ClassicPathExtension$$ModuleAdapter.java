/*
 * Describes ClassicPathExtension to Dagger 1's object graph as a module. The module lists nothing
 * to inject, includes nothing, is incomplete and a library. It contributes one singleton binding
 * for ClassicPath of PathNode that has no dependencies and calls provideClassicPath.
 */
package gartevo.droidLegs.extensions.classicPath;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import javax.inject.Provider;

/**
 * Module adapter for {@link ClassicPathExtension}: Dagger 1 has no reflective module adapter, so each module needs one.
 */
public final class ClassicPathExtension$$ModuleAdapter extends ModuleAdapter<ClassicPathExtension> {
  private static final String[] INJECTS = new String[] {  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public ClassicPathExtension$$ModuleAdapter() {
    super(ClassicPathExtension.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public ClassicPathExtension newModule() {
    return new ClassicPathExtension();
  }

  @Override public void getBindings(BindingsGroup bindings, ClassicPathExtension module) {
    // The key spells out the type argument, so only an injection point declared as ClassicPath of
    // this package's PathNode matches; a raw ClassicPath or another node type asks for a different
    // key.
    bindings.contributeProvidesBinding("gartevo.droidLegs.extensions.classicPath.ClassicPath<gartevo.droidLegs.extensions.classicPath.PathNode>", new ProvideClassicPathProvidesAdapter(module));
  }

  public static final class ProvideClassicPathProvidesAdapter extends ProvidesBinding<ClassicPath<PathNode>> implements Provider<ClassicPath<PathNode>> {
    private final ClassicPathExtension module;

    public ProvideClassicPathProvidesAdapter(ClassicPathExtension module) {
      super("gartevo.droidLegs.extensions.classicPath.ClassicPath<gartevo.droidLegs.extensions.classicPath.PathNode>", true, "gartevo.droidLegs.extensions.classicPath.ClassicPathExtension", "provideClassicPath");
      this.module = module;
      setLibrary(true);
    }

    @Override public ClassicPath<PathNode> get() {
      return module.provideClassicPath();
    }
  }
}
