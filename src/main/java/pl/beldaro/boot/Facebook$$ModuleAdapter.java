package pl.beldaro.boot;

import com.facebook.CallbackManager;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of the provided bindings for {@code Facebook}.
 */
@SuppressWarnings("ALL")
public final class Facebook$$ModuleAdapter extends ModuleAdapter<Facebook> {
  /**
   * Uses the members prefix, so only field injection of Facebook is declared, matching the
   * InjectAdapter members key.
   */
  private static final String[] INJECTS = { "members/pl.beldaro.boot.Facebook" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public Facebook$$ModuleAdapter() {
    super(Facebook.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  /** Returns a new instance of the module class. */
  @Override public Facebook newModule() {
    return new Facebook();
  }

  /**
   * Registers the provided bindings with the object graph.
   *
   * @param bindings the collection to be contributed to.
   */
  @Override public void getBindings(BindingsGroup bindings, Facebook module) {
    bindings.contributeProvidesBinding("com.facebook.CallbackManager", new ProvideCallbackManagerProvidesAdapter(module));
  }

  public static final class ProvideCallbackManagerProvidesAdapter extends ProvidesBinding<CallbackManager> implements Provider<CallbackManager> {
    private final Facebook module;

    public ProvideCallbackManagerProvidesAdapter(Facebook module) {
      // true marks the binding as a singleton, so provideCallbackManager runs once per graph and
      // later get calls reuse that manager.
      super("com.facebook.CallbackManager", true, "pl.beldaro.boot.Facebook", "provideCallbackManager");
      this.module = module;
      // A library binding is not reported when nothing in the graph uses it.
      setLibrary(true);
    }


    @Override
    public CallbackManager get() {
      return module.provideCallbackManager();
    }
  }
}
