package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class AppSettingsUpdater$$ModuleAdapter extends ModuleAdapter<AppSettingsUpdater> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.AppSettingsUpdater" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AppSettingsUpdater$$ModuleAdapter() {
    super(AppSettingsUpdater.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * The module has no no-argument constructor: its instance comes from the graph (it is
   * constructor-injected), never from here.
   */
  @Override
  public AppSettingsUpdater newModule() {
    throw new UnsupportedOperationException("AppSettingsUpdater is created by injection");
  }

  @Override
  public void getBindings(BindingsGroup bindings, AppSettingsUpdater module) {
  }
}
