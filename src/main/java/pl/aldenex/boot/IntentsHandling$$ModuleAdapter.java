/*
 * Exposes three values of an IntentsHandling module instance to the graph: the last alarm intent,
 * the last launching intent and a named SharedPreferences. getBindings() registers one adapter per
 * provider method, each under a key built from its @Named qualifier and type. Each adapter's get()
 * calls back into that same module object, so the values come from that instance's state at the
 * moment of the request.
 */
package pl.aldenex.boot;

import android.content.Intent;
import android.content.SharedPreferences;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class IntentsHandling$$ModuleAdapter extends ModuleAdapter<IntentsHandling> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.IntentsHandling" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public IntentsHandling$$ModuleAdapter() {
    // The flags say this module does not override others, is not complete, because its injected
    // Context, Resources and other inputs come from elsewhere, and is a library module, matching
    // its @Module annotation.
    super(IntentsHandling.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public IntentsHandling newModule() {
    return new IntentsHandling();
  }

  @Override
  public void getBindings(BindingsGroup map, IntentsHandling module) {
    // Keys must match requests exactly: a consumer asking for @Named("alarmIntent") Intent
    // resolves to this adapter, while a request for an unqualified Intent would not.
    map.contributeProvidesBinding("@javax.inject.Named(value=alarmIntent)/android.content.Intent", new ProvideAlarmIntentProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=launchingIntent)/android.content.Intent", new ProvideLaunchingIntentProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=intent)/android.content.SharedPreferences", new ProvidesIntentSharedPreferencesProvidesAdapter(module));
  }

  /**
   * A {@code Binding<Intent>} which implements {@link Provider#get()} by invoking
   * {@link pl.aldenex.boot.IntentsHandling#provideAlarmIntent()}.
   */
  public static final class ProvideAlarmIntentProvidesAdapter extends ProvidesBinding<Intent> implements Provider<Intent> {
    private final IntentsHandling module;

    public ProvideAlarmIntentProvidesAdapter(IntentsHandling module) {
      // The false flag makes the binding unscoped, so each request calls provideAlarmIntent()
      // again and sees the field's current value, which stays null until an AlarmActivity has been
      // registered.
      super("@javax.inject.Named(value=alarmIntent)/android.content.Intent", false, "pl.aldenex.boot.IntentsHandling", "provideAlarmIntent");
      this.module = module;
      // Library mode keeps this binding from being reported as unused when nothing in a given
      // graph asks for it.
      setLibrary(true);
    }

    @Override
    public Intent get() {
      return module.provideAlarmIntent();
    }
  }

  /**
   * A {@code Binding<Intent>} which implements {@link Provider#get()} by invoking
   * {@link pl.aldenex.boot.IntentsHandling#provideLaunchingIntent()}.
   */
  public static final class ProvideLaunchingIntentProvidesAdapter extends ProvidesBinding<Intent> implements Provider<Intent> {
    private final IntentsHandling module;

    public ProvideLaunchingIntentProvidesAdapter(IntentsHandling module) {
      super("@javax.inject.Named(value=launchingIntent)/android.content.Intent", false, "pl.aldenex.boot.IntentsHandling", "provideLaunchingIntent");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Intent get() {
      return module.provideLaunchingIntent();
    }
  }

  /**
   * A {@code Binding<SharedPreferences>} which implements {@link Provider#get()} by invoking
   * {@link pl.aldenex.boot.IntentsHandling#providesIntentSharedPreferences()}.
   */
  public static final class ProvidesIntentSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences> implements Provider<SharedPreferences> {
    private final IntentsHandling module;

    public ProvidesIntentSharedPreferencesProvidesAdapter(IntentsHandling module) {
      super("@javax.inject.Named(value=intent)/android.content.SharedPreferences", false, "pl.aldenex.boot.IntentsHandling", "providesIntentSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SharedPreferences get() {
      return module.providesIntentSharedPreferences();
    }
  }
}
