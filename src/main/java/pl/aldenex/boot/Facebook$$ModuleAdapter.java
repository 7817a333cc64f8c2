package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

/**
 * The module side of {@code Facebook}, in the form of the generated adapters of the other modules.
 */
public final class Facebook$$ModuleAdapter extends ModuleAdapter<Facebook> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.Facebook" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public Facebook$$ModuleAdapter() {
    super(Facebook.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public Facebook newModule() {
    return new Facebook();
  }
}
