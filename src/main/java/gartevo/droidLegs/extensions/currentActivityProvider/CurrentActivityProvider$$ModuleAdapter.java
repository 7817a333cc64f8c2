/*
 * Describes CurrentActivityProvider to Dagger 1's object graph as a module. It lists the
 * provider's own members as injectable, includes nothing, is incomplete and a library. It
 * contributes one binding for Activity under the name current. That binding is not a singleton, so
 * each request calls provideCurrentActivity again and may get a different activity.
 */
package gartevo.droidLegs.extensions.currentActivityProvider;

import android.app.Activity;
import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import javax.inject.Provider;

/**
 * Module adapter for {@link CurrentActivityProvider}: Dagger 1 has no reflective module adapter, so each module needs one.
 */
public final class CurrentActivityProvider$$ModuleAdapter extends ModuleAdapter<CurrentActivityProvider> {
  /**
   * Lets DroidLegs.init inject this extension rather than skip it with the no-inject error.
   */
  private static final String[] INJECTS = new String[] { "members/gartevo.droidLegs.extensions.currentActivityProvider.CurrentActivityProvider" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public CurrentActivityProvider$$ModuleAdapter() {
    super(CurrentActivityProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public CurrentActivityProvider newModule() {
    return new CurrentActivityProvider();
  }

  @Override public void getBindings(BindingsGroup bindings, CurrentActivityProvider module) {
    bindings.contributeProvidesBinding("@javax.inject.Named(value=current)/android.app.Activity", new ProvideCurrentActivityProvidesAdapter(module));
  }

  public static final class ProvideCurrentActivityProvidesAdapter extends ProvidesBinding<Activity> implements Provider<Activity> {
    private final CurrentActivityProvider module;

    public ProvideCurrentActivityProvidesAdapter(CurrentActivityProvider module) {
      // false, unlike the other provides bindings shown, keeps Dagger from caching the first
      // activity returned and handing it out after that activity is gone.
      super("@javax.inject.Named(value=current)/android.app.Activity", false, "gartevo.droidLegs.extensions.currentActivityProvider.CurrentActivityProvider", "provideCurrentActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override public Activity get() {
      return module.provideCurrentActivity();
    }
  }
}
