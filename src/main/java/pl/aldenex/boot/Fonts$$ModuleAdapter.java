package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

/**
 * The module side of {@code Fonts}, in the form of the generated adapters of the other modules.
 */
public final class Fonts$$ModuleAdapter extends ModuleAdapter<Fonts> {
  private static final String[] INJECTS = {  };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public Fonts$$ModuleAdapter() {
    super(Fonts.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public Fonts newModule() {
    return new Fonts();
  }
}
