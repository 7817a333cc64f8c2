package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

/**
 * The module side of {@code ActivitiesToInject}, in the form of the generated adapters of the other modules.
 */
public final class ActivitiesToInject$$ModuleAdapter extends ModuleAdapter<ActivitiesToInject> {
  private static final String[] INJECTS = { "members/pl.aldenex.activities.Preloader", "members/pl.aldenex.activities.Welcome", "members/pl.aldenex.activities.ConnectionType", "members/pl.aldenex.activities.Error", "members/pl.aldenex.activities.Main", "members/pl.aldenex.activities.Video" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ActivitiesToInject$$ModuleAdapter() {
    super(ActivitiesToInject.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public ActivitiesToInject newModule() {
    return new ActivitiesToInject();
  }
}
