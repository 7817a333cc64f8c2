package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

/**
 * The module side of {@code StationsUpdater}, in the form of the generated adapters of the other modules.
 */
public final class StationsUpdater$$ModuleAdapter extends ModuleAdapter<StationsUpdater> {
  private static final String[] INJECTS = { "members/pl.aldenex.utils.StationsUpdater", "members/pl.aldenex.boot.StationsUpdater" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public StationsUpdater$$ModuleAdapter() {
    super(StationsUpdater.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public StationsUpdater newModule() {
    return new StationsUpdater();
  }
}
