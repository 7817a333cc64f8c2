/*
 * Registers the four named Signal singletons of the SideMenu module with Dagger's object graph.
 * The graph calls newModule to get one SideMenu instance, then getBindings, which files an adapter
 * holding that instance under each string key. When a key is first requested, that adapter's get
 * calls the matching SideMenu method. Each adapter passes the singleton flag, so the graph reuses
 * that first Signal for every later request. Three keys carry Signal<Void> and differ only in
 * their @Named value; the item-click key carries Signal<Object>.
 */
package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import gartevo.signals.Signal;

/**
 * Module adapter that creates the {@link SideMenu} module and contributes its provides bindings.
 */
public final class SideMenu$$ModuleAdapter extends ModuleAdapter<SideMenu> {
  private static final String[] INJECTS = new String[] { };
  private static final Class<?>[] STATIC_INJECTIONS = new Class[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public SideMenu$$ModuleAdapter() {
    // The trailing booleans are overrides=false, complete=false and library=true, mirroring the
    // @Module annotation. complete=false lets this module rely on bindings from other modules, and
    // library=true stops unused bindings from being reported against it.
    super(SideMenu.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public SideMenu newModule() {
    return new SideMenu();
  }

  @Override public void getBindings(BindingsGroup bindings, SideMenu module) {
    // Each key must equal, character for character, the key Dagger builds for a consumer's
    // injection point. For example, @Inject @Named("openSideMenu") Signal<Void> resolves to this
    // line, while the same name with Signal<Object> finds nothing.
    bindings.contributeProvidesBinding("@javax.inject.Named(value=openSideMenu)/gartevo.signals.Signal<java.lang.Void>", new ProvideOpenSideMenuProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=closeSideMenu)/gartevo.signals.Signal<java.lang.Void>", new ProvideCloseSideMenuProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=toggleSideMenu)/gartevo.signals.Signal<java.lang.Void>", new ProvideToggleSideMenuProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=onSideMenuItemClicked)/gartevo.signals.Signal<java.lang.Object>", new ProvideOnSideMenuItemClickedProvidesAdapter(module));
  }

  /**
   * A {@code ProvidesBinding<T>} that delegates to {@link pl.aldenex.boot.SideMenu#provideOnSideMenuItemClicked}.
   */
  public static final class ProvideOnSideMenuItemClickedProvidesAdapter extends ProvidesBinding<Signal<Object>> implements Provider<Signal<Object>> {
    private final SideMenu module;

    public ProvideOnSideMenuItemClickedProvidesAdapter(SideMenu module) {
      // The true argument marks the binding singleton, so all injections of onSideMenuItemClicked
      // share the first Signal that get returns.
      super("@javax.inject.Named(value=onSideMenuItemClicked)/gartevo.signals.Signal<java.lang.Object>", true, "pl.aldenex.boot.SideMenu", "provideOnSideMenuItemClicked");
      this.module = module;
      // The library flag is set so the graph does not flag this binding when no class injects it.
      setLibrary(true);
    }

    @Override public Signal<Object> get() {
      // Returns Signal<Object>, unlike the three Void-typed menu signals, so a payload of any type
      // can be dispatched on it.
      return module.provideOnSideMenuItemClicked();
    }
  }

  /**
   * A {@code ProvidesBinding<T>} that delegates to {@link pl.aldenex.boot.SideMenu#provideToggleSideMenu}.
   */
  public static final class ProvideToggleSideMenuProvidesAdapter extends ProvidesBinding<Signal<Void>> implements Provider<Signal<Void>> {
    private final SideMenu module;

    public ProvideToggleSideMenuProvidesAdapter(SideMenu module) {
      super("@javax.inject.Named(value=toggleSideMenu)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.SideMenu", "provideToggleSideMenu");
      this.module = module;
      setLibrary(true);
    }

    @Override public Signal<Void> get() {
      // Reached only for the first request, because the singleton flag passed to super lets the
      // graph cache the result.
      return module.provideToggleSideMenu();
    }
  }

  /**
   * A {@code ProvidesBinding<T>} that delegates to {@link pl.aldenex.boot.SideMenu#provideCloseSideMenu}.
   */
  public static final class ProvideCloseSideMenuProvidesAdapter extends ProvidesBinding<Signal<Void>> implements Provider<Signal<Void>> {
    private final SideMenu module;

    public ProvideCloseSideMenuProvidesAdapter(SideMenu module) {
      super("@javax.inject.Named(value=closeSideMenu)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.SideMenu", "provideCloseSideMenu");
      this.module = module;
      setLibrary(true);
    }

    @Override public Signal<Void> get() {
      return module.provideCloseSideMenu();
    }
  }

  /**
   * A {@code ProvidesBinding<T>} that delegates to {@link pl.aldenex.boot.SideMenu#provideOpenSideMenu}.
   */
  public static final class ProvideOpenSideMenuProvidesAdapter extends ProvidesBinding<Signal<Void>> implements Provider<Signal<Void>> {
    private final SideMenu module;

    public ProvideOpenSideMenuProvidesAdapter(SideMenu module) {
      super("@javax.inject.Named(value=openSideMenu)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.SideMenu", "provideOpenSideMenu");
      this.module = module;
      setLibrary(true);
    }

    @Override public Signal<Void> get() {
      // Delegates to the module instance captured in the constructor, so the Signal is created
      // inside SideMenu.
      return module.provideOpenSideMenu();
    }
  }
}
