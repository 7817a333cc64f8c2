/*
 * Exposes the three provider methods of ScreenDescriptions as bindings, each keyed by a @Named
 * qualifier and a list type. getBindings contributes one adapter per key. Each adapter holds the
 * module instance and forwards get to its matching method, with no dependencies to attach. The
 * names in the keys must match the @Named values used where the lists are injected.
 */
package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.List;

import javax.inject.Provider;

import gartevo.data.Pair;

import pl.aldenex.views.ScreenDescription;

/**
 * The module side of {@code ScreenDescriptions}, in the form of the generated adapters of the other modules.
 */
public final class ScreenDescriptions$$ModuleAdapter extends ModuleAdapter<ScreenDescriptions> {
  /**
   * Lets the module's own members be injected, so its Resources field is set.
   */
  private static final String[] INJECTS = { "members/pl.aldenex.boot.ScreenDescriptions" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ScreenDescriptions$$ModuleAdapter() {
    // Marked not complete and as a library, so its bindings may rely on other modules and unused
    // bindings are allowed.
    super(ScreenDescriptions.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public ScreenDescriptions newModule() {
    return new ScreenDescriptions();
  }

  @Override
  public void getBindings(BindingsGroup bindings, ScreenDescriptions module) {
    // Keys are strings made of the qualifier followed by the type, spelled exactly as at the
    // injection point.
    bindings.contributeProvidesBinding("@javax.inject.Named(value=rootScreens)/java.util.List<pl.aldenex.views.ScreenDescription>", new ProvideRootScreensProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=singleInstanceScreens)/java.util.List<pl.aldenex.views.ScreenDescription>", new ProvideSingleInstanceScreensProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=homeScreens)/java.util.List<gartevo.data.Pair<java.lang.String, pl.aldenex.views.ScreenDescription>>", new ProvideHomeScreensProvidesAdapter(module));
  }

  public static final class ProvideRootScreensProvidesAdapter extends ProvidesBinding<List<ScreenDescription>> implements Provider<List<ScreenDescription>> {
    private final ScreenDescriptions module;

    public ProvideRootScreensProvidesAdapter(ScreenDescriptions module) {
      // false means not a singleton, so each injection calls provideRootScreens again and receives
      // a new list.
      super("@javax.inject.Named(value=rootScreens)/java.util.List<pl.aldenex.views.ScreenDescription>", false, "pl.aldenex.boot.ScreenDescriptions", "provideRootScreens");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public List<ScreenDescription> get() {
      // The returned list reflects whatever the ScreenDescription registry holds at the time of
      // the call.
      return module.provideRootScreens();
    }
  }

  public static final class ProvideSingleInstanceScreensProvidesAdapter extends ProvidesBinding<List<ScreenDescription>> implements Provider<List<ScreenDescription>> {
    private final ScreenDescriptions module;

    public ProvideSingleInstanceScreensProvidesAdapter(ScreenDescriptions module) {
      super("@javax.inject.Named(value=singleInstanceScreens)/java.util.List<pl.aldenex.views.ScreenDescription>", false, "pl.aldenex.boot.ScreenDescriptions", "provideSingleInstanceScreens");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public List<ScreenDescription> get() {
      return module.provideSingleInstanceScreens();
    }
  }

  /**
   * The key writes the pair's type arguments with a space after the comma; it must keep that exact
   * form to match the injection point.
   */
  public static final class ProvideHomeScreensProvidesAdapter extends ProvidesBinding<List<Pair<String, ScreenDescription>>> implements Provider<List<Pair<String, ScreenDescription>>> {
    private final ScreenDescriptions module;

    public ProvideHomeScreensProvidesAdapter(ScreenDescriptions module) {
      super("@javax.inject.Named(value=homeScreens)/java.util.List<gartevo.data.Pair<java.lang.String, pl.aldenex.views.ScreenDescription>>", false, "pl.aldenex.boot.ScreenDescriptions", "provideHomeScreens");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public List<Pair<String, ScreenDescription>> get() {
      return module.provideHomeScreens();
    }
  }
}
