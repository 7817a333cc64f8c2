/*
 * Tells Dagger 1 that ActivityInjector, used as a module, can inject its own members. It includes
 * nothing, is incomplete and a library, and contributes no bindings.
 */
package gartevo.droidLegs.extensions.activityInjector;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import javax.inject.Provider;

/**
 * Module adapter for {@link ActivityInjector}: Dagger 1 has no reflective module adapter, so each module needs one.
 */
public final class ActivityInjector$$ModuleAdapter extends ModuleAdapter<ActivityInjector> {
  /**
   * This members key lets DroidLegs.init inject the extension instead of hitting the no-inject
   * error it ignores.
   */
  private static final String[] INJECTS = new String[] { "members/gartevo.droidLegs.extensions.activityInjector.ActivityInjector" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public ActivityInjector$$ModuleAdapter() {
    super(ActivityInjector.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public ActivityInjector newModule() {
    return new ActivityInjector();
  }

  @Override public void getBindings(BindingsGroup bindings, ActivityInjector module) {
  }
}
