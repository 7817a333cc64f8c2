/*
 * Registers the module's Resources binding with Dagger and serves it by passing the linked
 * Application to provideResources. The linker calls attach before get(), which dereferences the
 * application field. getDependencies reports that field so graph validation knows this binding
 * needs Application.
 */
package gartevo.droidLegs.extensions.resourcesProvider;

import android.app.Application;
import android.content.res.Resources;
import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import java.util.Set;
import javax.inject.Provider;

/**
 * Module adapter for {@link ResourcesProvider}: Dagger 1 has no reflective module adapter, so each module needs one.
 */
public final class ResourcesProvider$$ModuleAdapter extends ModuleAdapter<ResourcesProvider> {
  private static final String[] INJECTS = new String[] {  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public ResourcesProvider$$ModuleAdapter() {
    super(ResourcesProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public ResourcesProvider newModule() {
    return new ResourcesProvider();
  }

  @Override public void getBindings(BindingsGroup bindings, ResourcesProvider module) {
    // The key is the type's fully qualified name with no qualifier, so plain Resources injection
    // points, such as the parameter of provideCurrentConfiguration, resolve here.
    bindings.contributeProvidesBinding("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
  }

  public static final class ProvideResourcesProvidesAdapter extends ProvidesBinding<Resources> implements Provider<Resources> {
    private final ResourcesProvider module;
    private Binding<Application> application;

    public ProvideResourcesProvidesAdapter(ResourcesProvider module) {
      // false marks the binding unscoped: every get() asks the Application for its Resources again
      // rather than caching one.
      super("android.content.res.Resources", false, "gartevo.droidLegs.extensions.resourcesProvider.ResourcesProvider", "provideResources");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Application must be bound by some other module of the graph; this module is declared
      // incomplete and does not bind it.
      application = (Binding<Application>) linker.requestBinding("android.app.Application", ResourcesProvider.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(application);
    }

    @Override public Resources get() {
      return module.provideResources(application.get());
    }
  }
}
