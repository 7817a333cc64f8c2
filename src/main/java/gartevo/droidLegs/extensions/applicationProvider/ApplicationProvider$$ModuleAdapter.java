/*
 * Lets Dagger 1 use a given ApplicationProvider instance as a module that binds
 * android.app.Application to the instance it holds. The module lists nothing to inject, includes
 * nothing, is incomplete and a library. newModule throws, so the graph cannot build this module
 * itself; a constructed ApplicationProvider must be among the modules passed in, as DroidLegs.init
 * does with every added extension.
 */
package gartevo.droidLegs.extensions.applicationProvider;

import android.app.Application;
import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import javax.inject.Provider;

/**
 * Module adapter for {@link ApplicationProvider}: Dagger 1 has no reflective module adapter, so each module needs one.
 */
public final class ApplicationProvider$$ModuleAdapter extends ModuleAdapter<ApplicationProvider> {
  private static final String[] INJECTS = new String[] {  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public ApplicationProvider$$ModuleAdapter() {
    super(ApplicationProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public ApplicationProvider newModule() {
    throw new UnsupportedOperationException("ApplicationProvider is created by the application and passed to DroidLegs");
  }

  @Override public void getBindings(BindingsGroup bindings, ApplicationProvider module) {
    // Keyed by the plain class name with no qualifier, the same key the other adapters request for
    // Application.
    bindings.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
  }

  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application> implements Provider<Application> {
    private final ApplicationProvider module;

    public ProvideApplicationProvidesAdapter(ApplicationProvider module) {
      super("android.app.Application", true, "gartevo.droidLegs.extensions.applicationProvider.ApplicationProvider", "provideApplication");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Returns the instance stored at construction; nothing here checks it for null.
     */
    @Override public Application get() {
      return module.provideApplication();
    }
  }
}
