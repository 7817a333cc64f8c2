/*
 * Contributes one binding for SettingsManager that calls Settings.provideSettingsManager with a
 * Context obtained from the linker. The module itself asks for no member injection, which is why
 * INJECTS is empty. attach must resolve the Context binding before get is called.
 */
package pl.aldenex.boot;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.settings.SettingsManager;

/**
 * The module side of {@code Settings}, in the form of the generated adapters of the other modules.
 */
public final class Settings$$ModuleAdapter extends ModuleAdapter<Settings> {
  /**
   * Empty because Settings has no injected fields of its own.
   */
  private static final String[] INJECTS = {  };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public Settings$$ModuleAdapter() {
    super(Settings.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public Settings newModule() {
    return new Settings();
  }

  @Override
  public void getBindings(BindingsGroup bindings, Settings module) {
    bindings.contributeProvidesBinding("pl.aldenex.settings.SettingsManager", new ProvideSettingsManagerProvidesAdapter(module));
  }

  public static final class ProvideSettingsManagerProvidesAdapter extends ProvidesBinding<SettingsManager> implements Provider<SettingsManager> {
    private final Settings module;
    private Binding<Context> context;

    public ProvideSettingsManagerProvidesAdapter(Settings module) {
      // true marks the binding as a singleton, in line with @Singleton on the provider method, so
      // provideSettingsManager runs once and later requests reuse that instance.
      super("pl.aldenex.settings.SettingsManager", true, "pl.aldenex.boot.Settings", "provideSettingsManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", Settings.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // The Context goes into the get set because it is a method argument needed whenever the
      // binding produces its value.
      getBindings.add(context);
    }

    @Override
    public SettingsManager get() {
      return module.provideSettingsManager(context.get());
    }
  }
}
