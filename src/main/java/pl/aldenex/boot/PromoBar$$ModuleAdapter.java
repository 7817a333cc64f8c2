package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

/**
 * The module side of {@code PromoBar}, in the form of the generated adapters of the other modules.
 */
public final class PromoBar$$ModuleAdapter extends ModuleAdapter<PromoBar> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.PromoBar" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PromoBar$$ModuleAdapter() {
    super(PromoBar.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public PromoBar newModule() {
    return new PromoBar();
  }
}
