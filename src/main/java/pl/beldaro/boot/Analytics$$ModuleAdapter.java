package pl.beldaro.boot;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of the {@code complete=false} module {@link Analytics}; it provides nothing and only
 * declares member injection of the module itself.
 */
@SuppressWarnings("ALL")
public final class Analytics$$ModuleAdapter extends ModuleAdapter<Analytics> {
  private static final String[] INJECTS = { "members/pl.beldaro.boot.Analytics" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public Analytics$$ModuleAdapter() {
    super(Analytics.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  /** Returns a new instance of the module class. */
  @Override public Analytics newModule() {
    return new Analytics();
  }
}
