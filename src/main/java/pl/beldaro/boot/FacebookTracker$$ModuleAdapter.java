package pl.beldaro.boot;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of the provided bindings for {@code FacebookTracker}.
 */
@SuppressWarnings("ALL")
public final class FacebookTracker$$ModuleAdapter extends ModuleAdapter<FacebookTracker> {
  /**
   * Declares only member injection of FacebookTracker; the module contributes no bindings of its
   * own.
   */
  private static final String[] INJECTS = { "members/pl.beldaro.boot.FacebookTracker" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  /**
   * complete=false lets its dependencies come from other modules.
   */
  public FacebookTracker$$ModuleAdapter() {
    super(FacebookTracker.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  /** Returns a new instance of the module class. */
  @Override public FacebookTracker newModule() {
    return new FacebookTracker();
  }
}
