/*
 * Registers the module's Configuration binding with Dagger and serves it from the linked Resources
 * binding. getBindings contributes the adapter. The linker then calls attach, which fills the
 * resources field, and getDependencies, which reports that field for graph checks. get()
 * dereferences the field, so it may only run after attach.
 */
package gartevo.droidLegs.extensions.currentConfigurationProvider;

import android.content.res.Configuration;
import android.content.res.Resources;
import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import java.util.Set;
import javax.inject.Provider;

/**
 * Module adapter for {@link CurrentConfigurationProvider}: Dagger 1 has no reflective module adapter, so each module needs one.
 */
public final class CurrentConfigurationProvider$$ModuleAdapter extends ModuleAdapter<CurrentConfigurationProvider> {
  private static final String[] INJECTS = new String[] {  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public CurrentConfigurationProvider$$ModuleAdapter() {
    // The arguments follow the @Module annotation: no injects, no static injections, not
    // overriding, no includes, not complete, and library.
    super(CurrentConfigurationProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public CurrentConfigurationProvider newModule() {
    return new CurrentConfigurationProvider();
  }

  @Override public void getBindings(BindingsGroup bindings, CurrentConfigurationProvider module) {
    bindings.contributeProvidesBinding("android.content.res.Configuration", new ProvideCurrentConfigurationProvidesAdapter(module));
  }

  public static final class ProvideCurrentConfigurationProvidesAdapter extends ProvidesBinding<Configuration> implements Provider<Configuration> {
    private final CurrentConfigurationProvider module;
    private Binding<Resources> resources;

    public ProvideCurrentConfigurationProvidesAdapter(CurrentConfigurationProvider module) {
      // false marks the binding unscoped, so each get() reads the Configuration in force at that
      // moment.
      super("android.content.res.Configuration", false, "gartevo.droidLegs.extensions.currentConfigurationProvider.CurrentConfigurationProvider", "provideCurrentConfiguration");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Resources must be bound by another module in the graph, such as ResourcesProvider;
      // complete = false lets this module leave it open.
      resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", CurrentConfigurationProvider.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(resources);
    }

    @Override public Configuration get() {
      return module.provideCurrentConfiguration(resources.get());
    }
  }
}
