package pl.aldenex.boot;

import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.aldenex.commands.Exit;
import pl.aldenex.settings.SettingsManager;

/**
 * A type-safe {@code Binding} to create instances of {@code Alarm} and perform injection upon them.
 */
public final class Alarm$$InjectAdapter extends Binding<Alarm> implements Provider<Alarm>, MembersInjector<Alarm> {
  /**
   * exit and applicationLifecycleProvider are Provider bindings, so Alarm resolves them only when
   * it calls get().
   */
  private Binding<SettingsManager> settingsManager;
  private Binding<Provider<Exit>> exit;
  private Binding<Provider<ApplicationLifecycle>> applicationLifecycleProvider;
  private Binding<Handler> handler;

  public Alarm$$InjectAdapter() {
    // false means not singleton, so each get() builds a new Alarm.
    super("pl.aldenex.boot.Alarm", "members/pl.aldenex.boot.Alarm", false, Alarm.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // Key strings must match the contributed keys exactly, including generic parameters, or
    // linking cannot resolve them.
    settingsManager = (Binding<SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", Alarm.class, getClass().getClassLoader());
    exit = (Binding<Provider<Exit>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.Exit>", Alarm.class, getClass().getClassLoader());
    applicationLifecycleProvider = (Binding<Provider<ApplicationLifecycle>>) linker.requestBinding("javax.inject.Provider<gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle>", Alarm.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", Alarm.class, getClass().getClassLoader());
  }

  /**
   * Used internally to retrieve his dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is a field. The constructor takes no arguments, so nothing goes into
    // getBindings.
    injectMembersBindings.add(settingsManager);
    injectMembersBindings.add(exit);
    injectMembersBindings.add(applicationLifecycleProvider);
    injectMembersBindings.add(handler);
  }

  /**
   * Used internally to create instances of {@code Alarm}
   * with the appropriate values injected.
   */
  @Override public Alarm get() {
    // Injection runs straight after construction, so settingsManager is set before
    // provideAlarmSettings can read it.
    Alarm result = new Alarm();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies into the supplied {@code Alarm}
   */
  @Override public void injectMembers(Alarm object) {
    // This is valid only after attach has linked the bindings.
    object.settingsManager = settingsManager.get();
    object.exit = exit.get();
    object.applicationLifecycleProvider = applicationLifecycleProvider.get();
    object.handler = handler.get();
  }
}
