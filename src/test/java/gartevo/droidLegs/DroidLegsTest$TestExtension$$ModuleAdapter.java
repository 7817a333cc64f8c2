package gartevo.droidLegs;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;

/**
 * Module adapter for {@link DroidLegsTest.TestExtension}.
 */
public final class DroidLegsTest$TestExtension$$ModuleAdapter extends ModuleAdapter<DroidLegsTest.TestExtension> {
  private static final String[] INJECTS = new String[] {
    "members/gartevo.droidLegs.DroidLegsTest$TestExtension",
    "members/gartevo.droidLegs.DroidLegsTest$TestActivity",
    "members/gartevo.droidLegs.DroidLegsTest$TestPresenter",
  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public DroidLegsTest$TestExtension$$ModuleAdapter() {
    super(DroidLegsTest.TestExtension.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public DroidLegsTest.TestExtension newModule() {
    return new DroidLegsTest.TestExtension();
  }

  @Override public void getBindings(BindingsGroup bindings, final DroidLegsTest.TestExtension module) {
    String key = "gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>";
    bindings.contributeProvidesBinding(key, new ProvidesBinding<Path<PathNode>>(key, true, "gartevo.droidLegs.DroidLegsTest.TestExtension", "providePath") {
      @Override public Path<PathNode> get() {
        return module.providePath();
      }
    });
  }
}
