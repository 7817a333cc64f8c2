package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

/**
 * The module side of {@code GemiusStreamTracker}, in the form of the generated adapters of the other modules.
 */
public final class GemiusStreamTracker$$ModuleAdapter extends ModuleAdapter<GemiusStreamTracker> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.GemiusStreamTracker" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public GemiusStreamTracker$$ModuleAdapter() {
    super(GemiusStreamTracker.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public GemiusStreamTracker newModule() {
    return new GemiusStreamTracker();
  }
}
