/*
 * Registers the module's Handler binding with Dagger and serves it by calling provideHandler().
 * That method takes no arguments, so the adapter links no other binding and needs no attach step.
 */
package gartevo.droidLegs.extensions.handlerProvider;

import android.os.Handler;
import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import javax.inject.Provider;

/**
 * Module adapter for {@link HandlerProvider}: Dagger 1 has no reflective module adapter, so each module needs one.
 */
public final class HandlerProvider$$ModuleAdapter extends ModuleAdapter<HandlerProvider> {
  private static final String[] INJECTS = new String[] {  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public HandlerProvider$$ModuleAdapter() {
    super(HandlerProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public HandlerProvider newModule() {
    return new HandlerProvider();
  }

  @Override public void getBindings(BindingsGroup bindings, HandlerProvider module) {
    // The key is the bare type name, so only unqualified Handler injection points resolve here.
    bindings.contributeProvidesBinding("android.os.Handler", new ProvideHandlerProvidesAdapter(module));
  }

  public static final class ProvideHandlerProvidesAdapter extends ProvidesBinding<Handler> implements Provider<Handler> {
    private final HandlerProvider module;

    public ProvideHandlerProvidesAdapter(HandlerProvider module) {
      // true marks the binding a singleton, matching @Singleton on provideHandler, so Dagger
      // reuses one Handler per graph instead of calling the module at each injection.
      super("android.os.Handler", true, "gartevo.droidLegs.extensions.handlerProvider.HandlerProvider", "provideHandler");
      this.module = module;
      setLibrary(true);
    }

    @Override public Handler get() {
      return module.provideHandler();
    }
  }
}
