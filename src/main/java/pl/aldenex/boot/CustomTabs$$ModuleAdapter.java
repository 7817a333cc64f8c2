package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

/**
 * The module side of {@code CustomTabs}, in the form of the generated adapters of the other modules.
 */
public final class CustomTabs$$ModuleAdapter extends ModuleAdapter<CustomTabs> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.CustomTabs" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CustomTabs$$ModuleAdapter() {
    super(CustomTabs.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public CustomTabs newModule() {
    return new CustomTabs();
  }
}
