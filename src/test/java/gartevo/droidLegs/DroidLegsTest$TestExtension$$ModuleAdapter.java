package gartevo.droidLegs;

import dagger.internal.ModuleAdapter;

/**
 * Module adapter for {@link DroidLegsTest.TestExtension}, which only lists entry points.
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
}
