package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

/**
 * The module side of {@code AppIndexing}, in the form of the generated adapters of the other modules.
 */
public final class AppIndexing$$ModuleAdapter extends ModuleAdapter<AppIndexing> {
  private static final String[] INJECTS = {  };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AppIndexing$$ModuleAdapter() {
    super(AppIndexing.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public AppIndexing newModule() {
    return new AppIndexing();
  }
}
