package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

/**
 * The module side of {@code RateThisAppTracking}, in the form of the generated adapters of the other modules.
 */
public final class RateThisAppTracking$$ModuleAdapter extends ModuleAdapter<RateThisAppTracking> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.RateThisAppTracking" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public RateThisAppTracking$$ModuleAdapter() {
    super(RateThisAppTracking.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public RateThisAppTracking newModule() {
    return new RateThisAppTracking();
  }
}
