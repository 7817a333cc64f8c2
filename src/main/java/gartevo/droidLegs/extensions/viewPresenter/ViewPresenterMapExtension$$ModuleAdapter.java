/*
 * Describes the ViewPresenterMapExtension module and supplies its two provider methods as
 * bindings. getBindings registers the map and the lifecycle controller under their type-name keys,
 * and each provides adapter calls the matching method on the one module instance it was given. The
 * controller's adapter must be attached before get, because attach is where it looks up the
 * Application binding whose value it passes to the module method.
 */
package gartevo.droidLegs.extensions.viewPresenter;

import android.app.Application;
import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;
import java.util.Set;
import javax.inject.Provider;

/**
 * Module adapter for {@link ViewPresenterMapExtension}: Dagger 1 has no reflective module adapter, so each module needs one.
 */
public final class ViewPresenterMapExtension$$ModuleAdapter extends ModuleAdapter<ViewPresenterMapExtension> {
  private static final String[] INJECTS = new String[] { "members/gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public ViewPresenterMapExtension$$ModuleAdapter() {
    // The arguments mirror the @Module annotation: the extension is the only injectable type,
    // there are no static injections or includes, it does not override, complete is false so its
    // dependencies may come from other modules, and library is true.
    super(ViewPresenterMapExtension.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public ViewPresenterMapExtension newModule() {
    return new ViewPresenterMapExtension();
  }

  @Override public void getBindings(BindingsGroup bindings, ViewPresenterMapExtension module) {
    bindings.contributeProvidesBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap", new ProvideViewPresenterMapProvidesAdapter(module));
    bindings.contributeProvidesBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController", new ProvideViewPresenterLifecycleControllerProvidesAdapter(module));
  }

  public static final class ProvideViewPresenterMapProvidesAdapter extends ProvidesBinding<ViewPresenterMap> implements Provider<ViewPresenterMap> {
    private final ViewPresenterMapExtension module;

    public ProvideViewPresenterMapProvidesAdapter(ViewPresenterMapExtension module) {
      // true marks the binding as a singleton, matching @Singleton, so the first value from
      // provideViewPresenterMap is reused for every later request.
      super("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap", true, "gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension", "provideViewPresenterMap");
      this.module = module;
      // Library marking keeps the graph's unused-binding check from reporting this binding when
      // nothing asks for it.
      setLibrary(true);
    }

    @Override public ViewPresenterMap get() {
      return module.provideViewPresenterMap();
    }
  }

  public static final class ProvideViewPresenterLifecycleControllerProvidesAdapter extends ProvidesBinding<ViewPresenterLifecycleController> implements Provider<ViewPresenterLifecycleController> {
    private final ViewPresenterMapExtension module;
    private Binding<Application> application;

    public ProvideViewPresenterLifecycleControllerProvidesAdapter(ViewPresenterMapExtension module) {
      super("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController", true, "gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension", "provideViewPresenterLifecycleController");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      application = (Binding<Application>) linker.requestBinding("android.app.Application", ViewPresenterMapExtension.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // It goes into getBindings, not the members set, because its value is passed as a method
      // argument.
      getBindings.add(application);
    }

    @Override public ViewPresenterLifecycleController get() {
      return module.provideViewPresenterLifecycleController(application.get());
    }
  }
}
