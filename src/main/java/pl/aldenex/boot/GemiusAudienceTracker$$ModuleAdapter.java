package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

/**
 * The module side of {@code GemiusAudienceTracker}, in the form of the generated adapters of the other modules.
 */
public final class GemiusAudienceTracker$$ModuleAdapter extends ModuleAdapter<GemiusAudienceTracker> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.GemiusAudienceTracker" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public GemiusAudienceTracker$$ModuleAdapter() {
    super(GemiusAudienceTracker.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public GemiusAudienceTracker newModule() {
    return new GemiusAudienceTracker();
  }
}
