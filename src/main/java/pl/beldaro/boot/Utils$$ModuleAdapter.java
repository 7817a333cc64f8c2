package pl.beldaro.boot;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of the {@code complete=false} module {@link Utils}; it provides nothing and declares
 * the updaters it builds and the module itself.
 */
@SuppressWarnings("ALL")
public final class Utils$$ModuleAdapter extends ModuleAdapter<Utils> {
  private static final String[] INJECTS = {
      "members/pl.beldaro.utils.ChartsUpdater",
      "members/pl.beldaro.utils.ActionButtonDescriptionsUpdater",
      "members/pl.beldaro.utils.BlogEntriesUpdater",
      "members/pl.beldaro.boot.Utils",
  };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public Utils$$ModuleAdapter() {
    super(Utils.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  /** Returns a new instance of the module class. */
  @Override public Utils newModule() {
    return new Utils();
  }
}
