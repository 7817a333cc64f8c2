/*
 * Registers the NotificationService module with the Dagger 1 runtime. The constructor declares
 * which classes the module may member-inject, and newModule creates the module instance.
 * getBindings contributes a single provider for the named click signal. The nested adapter holds
 * the module instance and forwards each get() to provideOnNotificationClickedSignal, with the
 * singleton flag set so the graph shares the first Signal it creates.
 */
package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import gartevo.signals.Signal;

public final class NotificationService$$ModuleAdapter extends ModuleAdapter<NotificationService> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.NotificationService", "members/pl.aldenex.notifications.NotificationsService", "members/pl.aldenex.notifications.NotificationsServiceController" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public NotificationService$$ModuleAdapter() {
    // The flags after INJECTS mean no overrides, not complete (unresolved dependencies are
    // allowed) and library, matching the @Module annotation on NotificationService.
    super(NotificationService.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public NotificationService newModule() {
    return new NotificationService();
  }

  @Override
  public void getBindings(BindingsGroup bindings, NotificationService module) {
    // The key string must match the qualifier and generic type exactly as an injection site spells
    // them, or lookups for the Named Signal<Integer> will miss this binding.
    bindings.contributeProvidesBinding("@javax.inject.Named(value=onNotificationClicked)/gartevo.signals.Signal<java.lang.Integer>", new ProvideOnNotificationClickedSignalProvidesAdapter(module));
  }

  public static final class ProvideOnNotificationClickedSignalProvidesAdapter extends ProvidesBinding<Signal<Integer>> implements Provider<Signal<Integer>> {
    private final NotificationService module;

    public ProvideOnNotificationClickedSignalProvidesAdapter(NotificationService module) {
      // true marks the binding as a singleton, mirroring @Singleton on the provider method.
      super("@javax.inject.Named(value=onNotificationClicked)/gartevo.signals.Signal<java.lang.Integer>", true, "pl.aldenex.boot.NotificationService", "provideOnNotificationClickedSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<Integer> get() {
      return module.provideOnNotificationClickedSignal();
    }
  }
}
