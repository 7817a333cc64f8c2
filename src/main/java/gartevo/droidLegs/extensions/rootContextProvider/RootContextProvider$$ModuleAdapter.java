/*
 * Registers the module's qualified Context binding with Dagger and serves it by passing the linked
 * Application to provideRootContext, which returns it as is. attach must run before get(), which
 * dereferences the application field, and getDependencies reports that field for graph validation.
 */
package gartevo.droidLegs.extensions.rootContextProvider;

import android.app.Application;
import android.content.Context;
import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import java.util.Set;
import javax.inject.Provider;

/**
 * Module adapter for {@link RootContextProvider}: Dagger 1 has no reflective module adapter, so each module needs one.
 */
public final class RootContextProvider$$ModuleAdapter extends ModuleAdapter<RootContextProvider> {
  private static final String[] INJECTS = new String[] {  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public RootContextProvider$$ModuleAdapter() {
    super(RootContextProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public RootContextProvider newModule() {
    return new RootContextProvider();
  }

  @Override public void getBindings(BindingsGroup bindings, RootContextProvider module) {
    // The key carries the @Named("root") qualifier as a prefix, so only injection points annotated
    // that way resolve here; a plain Context request finds no binding in this module.
    bindings.contributeProvidesBinding("@javax.inject.Named(value=root)/android.content.Context", new ProvideRootContextProvidesAdapter(module));
  }

  public static final class ProvideRootContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final RootContextProvider module;
    private Binding<Application> application;

    public ProvideRootContextProvidesAdapter(RootContextProvider module) {
      // This is the same qualified key as in getBindings. false leaves the binding unscoped, which
      // costs nothing since the Application is one object.
      super("@javax.inject.Named(value=root)/android.content.Context", false, "gartevo.droidLegs.extensions.rootContextProvider.RootContextProvider", "provideRootContext");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // The Application binding comes from another module; this module is incomplete.
      application = (Binding<Application>) linker.requestBinding("android.app.Application", RootContextProvider.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(application);
    }

    @Override public Context get() {
      return module.provideRootContext(application.get());
    }
  }
}
