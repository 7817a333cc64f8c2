package pl.aldenex.boot;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * The module side of {@code Analytics}, in the form of the generated adapters of the other modules.
 */
public final class Analytics$$ModuleAdapter extends ModuleAdapter<Analytics> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.Analytics", "members/pl.aldenex.utils.GoogleAnalyticsUtils", "members/pl.aldenex.utils.uiTracker.UITracker" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public Analytics$$ModuleAdapter() {
    super(Analytics.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public Analytics newModule() {
    return new Analytics();
  }

  @Override
  public void getBindings(BindingsGroup bindings, Analytics module) {
    bindings.contributeProvidesBinding("@javax.inject.Named(value=googleAnalytics)/android.content.SharedPreferences", new ProvideGoogleAnalyticsSharedPreferencesProvidesAdapter(module));
  }

  public static final class ProvideGoogleAnalyticsSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences> implements Provider<SharedPreferences> {
    private final Analytics module;
    private Binding<Context> context;

    public ProvideGoogleAnalyticsSharedPreferencesProvidesAdapter(Analytics module) {
      super("@javax.inject.Named(value=googleAnalytics)/android.content.SharedPreferences", true, "pl.aldenex.boot.Analytics", "provideGoogleAnalyticsSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", Analytics.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public SharedPreferences get() {
      return module.provideGoogleAnalyticsSharedPreferences(context.get());
    }
  }
}
