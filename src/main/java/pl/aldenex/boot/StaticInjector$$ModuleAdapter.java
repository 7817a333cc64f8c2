package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

/**
 * The module side of {@code StaticInjector}, in the form of the generated adapters of the other modules.
 */
public final class StaticInjector$$ModuleAdapter extends ModuleAdapter<StaticInjector> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.StaticInjector" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public StaticInjector$$ModuleAdapter() {
    super(StaticInjector.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public StaticInjector newModule() {
    return new StaticInjector();
  }
}
