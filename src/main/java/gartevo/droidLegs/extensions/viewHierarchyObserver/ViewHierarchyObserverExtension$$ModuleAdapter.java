/*
 * Registers the ViewHierarchyObserver binding with Dagger and lists the extension as a
 * members-injection target, so the graph can fill its field. attach links Application,
 * getDependencies reports it for validation, and get() builds the observer from it.
 */
package gartevo.droidLegs.extensions.viewHierarchyObserver;

import android.app.Application;
import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import java.util.Set;
import javax.inject.Provider;

/**
 * Module adapter for {@link ViewHierarchyObserverExtension}: Dagger 1 has no reflective module adapter, so each module needs one.
 */
public final class ViewHierarchyObserverExtension$$ModuleAdapter extends ModuleAdapter<ViewHierarchyObserverExtension> {
  /**
   * The members/ prefix names members injection of the class. It is what lets the graph inject an
   * extension instance and so resolve its viewHierarchyObserver field.
   */
  private static final String[] INJECTS = new String[] { "members/gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserverExtension" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public ViewHierarchyObserverExtension$$ModuleAdapter() {
    super(ViewHierarchyObserverExtension.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public ViewHierarchyObserverExtension newModule() {
    return new ViewHierarchyObserverExtension();
  }

  @Override public void getBindings(BindingsGroup bindings, ViewHierarchyObserverExtension module) {
    bindings.contributeProvidesBinding("gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver", new ProvideViewHierarchyObserverProvidesAdapter(module));
  }

  public static final class ProvideViewHierarchyObserverProvidesAdapter extends ProvidesBinding<ViewHierarchyObserver> implements Provider<ViewHierarchyObserver> {
    private final ViewHierarchyObserverExtension module;
    private Binding<Application> application;

    public ProvideViewHierarchyObserverProvidesAdapter(ViewHierarchyObserverExtension module) {
      // true marks the binding a singleton, matching @Singleton on the module method, so one
      // observer serves every injection in the graph.
      super("gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver", true, "gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserverExtension", "provideViewHierarchyObserver");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      application = (Binding<Application>) linker.requestBinding("android.app.Application", ViewHierarchyObserverExtension.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(application);
    }

    @Override public ViewHierarchyObserver get() {
      // Each call constructs an observer that registers its own lifecycle callbacks on the
      // Application; the singleton flag above keeps this to one call per graph.
      return module.provideViewHierarchyObserver(application.get());
    }
  }
}
