/*
 * Module adapter that describes the Utils module to Dagger. It lists the members keys the module
 * may inject, declares no static injections or included modules, and supplies a module instance
 * from newModule.
 */
package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

public final class Utils$$ModuleAdapter extends ModuleAdapter<Utils> {
  private static final String[] INJECTS = { "members/pl.aldenex.utils.AppUpdater", "members/pl.aldenex.utils.SmartAdUtils", "members/pl.aldenex.utils.GemiusStream", "members/pl.aldenex.utils.WakeLockUtils", "members/pl.aldenex.boot.Utils", "members/pl.aldenex.utils.PromoBarDescriptionsUpdater", };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public Utils$$ModuleAdapter() {
    // The flags mean not overriding, complete = false and library = true, matching the module
    // annotation.
    super(pl.aldenex.boot.Utils.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public pl.aldenex.boot.Utils newModule() {
    return new pl.aldenex.boot.Utils();
  }
}
