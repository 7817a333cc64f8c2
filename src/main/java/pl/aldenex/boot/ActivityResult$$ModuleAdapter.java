/*
 * Registers with Dagger the one binding that the ActivityResult module supplies, a singleton
 * Signal of gartevo.app.ActivityResult. The module adapter creates the module with newModule, then
 * getBindings adds a ProvideResultProvidesAdapter whose get forwards to the module's
 * provideResult.
 */
package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import gartevo.signals.Signal;

/**
 * A manifest of {@code ActivityResult} and its (transitive) includes as well
 * the classes it can be used to inject.
 */
public final class ActivityResult$$ModuleAdapter extends ModuleAdapter<ActivityResult> {
  private static final String[] INJECTS = {

  };

  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  private static final Class<?>[] INCLUDES = {

  };

  public ActivityResult$$ModuleAdapter() {
    // The flags mirror the module annotation: no override, not complete, library. The three arrays
    // are empty because the module injects nothing and includes nothing.
    super(ActivityResult.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public ActivityResult newModule() {
    return new ActivityResult();
  }

  @Override public void getBindings(BindingsGroup map, ActivityResult module) {
    // This key string must match the type key of every injection point asking for this signal
    // exactly, or the linker will not find this binding.
    map.contributeProvidesBinding("gartevo.signals.Signal<gartevo.app.ActivityResult>", new ProvideResultProvidesAdapter(module));
  }

  /**
   * A {@code Binding} to inject {@code module}'s
   * {@code @Provides @Singleton   Signal<ActivityResult> provideResult() }.
   */
  public static final class ProvideResultProvidesAdapter extends ProvidesBinding<Signal<gartevo.app.ActivityResult>> implements Provider<Signal<gartevo.app.ActivityResult>> {
    private final ActivityResult module;

    public ProvideResultProvidesAdapter(ActivityResult module) {
      // true marks the binding as singleton, so provideResult runs once and its Signal is shared.
      super("gartevo.signals.Signal<gartevo.app.ActivityResult>", true, "pl.aldenex.boot.ActivityResult", "provideResult");
      this.module = module;
      setLibrary(true);
    }

    @Override public Signal<gartevo.app.ActivityResult> get() {
      return module.provideResult();
    }
  }
}
