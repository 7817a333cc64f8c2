package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

/**
 * The module side of {@code InventoryTracking}, in the form of the generated adapters of the other modules.
 */
public final class InventoryTracking$$ModuleAdapter extends ModuleAdapter<InventoryTracking> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.InventoryTracking" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public InventoryTracking$$ModuleAdapter() {
    super(InventoryTracking.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public InventoryTracking newModule() {
    return new InventoryTracking();
  }
}
