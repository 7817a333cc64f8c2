/*
 * Describes ApplicationLifecycleExtension to Dagger 1's object graph as a module. It lists the
 * extension's own members as injectable, so the graph can fill its applicationLifecycle field, and
 * contributes a singleton binding for ApplicationLifecycle. That binding depends on the
 * Application binding: attach looks it up during linking, getDependencies reports it, and get
 * passes its value to provideApplicationLifecycle. Because the binding is a singleton, the
 * lifecycle and its activity callbacks are created once.
 */
package gartevo.droidLegs.extensions.applicationLifecycle;

import android.app.Application;
import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import java.util.Set;
import javax.inject.Provider;

/**
 * Module adapter for {@link ApplicationLifecycleExtension}: Dagger 1 has no reflective module adapter, so each module needs one.
 */
public final class ApplicationLifecycleExtension$$ModuleAdapter extends ModuleAdapter<ApplicationLifecycleExtension> {
  private static final String[] INJECTS = new String[] { "members/gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycleExtension" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public ApplicationLifecycleExtension$$ModuleAdapter() {
    super(ApplicationLifecycleExtension.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public ApplicationLifecycleExtension newModule() {
    return new ApplicationLifecycleExtension();
  }

  @Override public void getBindings(BindingsGroup bindings, ApplicationLifecycleExtension module) {
    bindings.contributeProvidesBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", new ProvideApplicationLifecycleProvidesAdapter(module));
  }

  public static final class ProvideApplicationLifecycleProvidesAdapter extends ProvidesBinding<ApplicationLifecycle> implements Provider<ApplicationLifecycle> {
    private final ApplicationLifecycleExtension module;
    private Binding<Application> application;

    public ProvideApplicationLifecycleProvidesAdapter(ApplicationLifecycleExtension module) {
      super("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", true, "gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycleExtension", "provideApplicationLifecycle");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Requested by key only; the module is incomplete, so another module, such as
      // ApplicationProvider, must supply Application or linking fails.
      application = (Binding<Application>) linker.requestBinding("android.app.Application", ApplicationLifecycleExtension.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listed as a get dependency because the value is passed as a method argument, not set on a
      // field.
      getBindings.add(application);
    }

    @Override public ApplicationLifecycle get() {
      // Each call constructs a new ApplicationLifecycle; the singleton flag given to the
      // constructor is what limits this to one.
      return module.provideApplicationLifecycle(application.get());
    }
  }
}
