/*
 * Describes the Alarm module to Dagger: which classes it may inject and which two provided values
 * it adds to the graph. getBindings wraps the module object in two ProvidesBinding adapters. Each
 * adapter's get calls one provider method on that same module object, so both read the module's
 * state at the time they are first resolved.
 */
package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.HashMap;
import java.util.UUID;

import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.utils.Alarm.AlarmPlayer;

/**
 * A manifest of {@code Alarm} and its (transitive) includes as well
 * the classes it can be used to inject.
 */
public final class Alarm$$ModuleAdapter extends ModuleAdapter<Alarm> {
  private static final String[] INJECTS = {
      "members/pl.aldenex.boot.Alarm",
      "members/pl.aldenex.utils.Alarm.AlarmPreferences",
      "members/pl.aldenex.utils.Alarm.AlarmReceiver",
      "members/pl.aldenex.utils.Alarm.AlarmService",
      "members/pl.aldenex.activities.AlarmActivity",
      "members/pl.aldenex.utils.Alarm.AlarmPlayer",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  private static final Class<?>[] INCLUDES = {

  };

  public Alarm$$ModuleAdapter() {
    // Same flag order as the annotation: overrides false, complete false, library true.
    super(Alarm.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public Alarm newModule() {
    return new Alarm();
  }

  @Override public void getBindings(BindingsGroup map, Alarm module) {
    // The key carries the @Named qualifier, so only injection points annotated
    // @Named("AlarmPlayers") with this exact HashMap type receive the map.
    map.contributeProvidesBinding("@javax.inject.Named(value=AlarmPlayers)/java.util.HashMap<java.util.UUID, pl.aldenex.utils.Alarm.AlarmPlayer>", new ProvideAlarmPlayersProvidesAdapter(module));
    map.contributeProvidesBinding("pl.aldenex.settings.AlarmSetting", new ProvideAlarmSettingsProvidesAdapter(module));
  }

  /**
   * A {@code Binding} to inject {@code module}'s
   * {@code @Provides @Singleton AlarmSetting provideAlarmSettings() }.
   */
  public static final class ProvideAlarmSettingsProvidesAdapter extends ProvidesBinding<AlarmSetting> implements Provider<AlarmSetting> {
    private final Alarm module;

    public ProvideAlarmSettingsProvidesAdapter(Alarm module) {
      // true marks the binding as singleton, so provideAlarmSettings runs once and later requests
      // reuse its result.
      super("pl.aldenex.settings.AlarmSetting", true, "pl.aldenex.boot.Alarm", "provideAlarmSettings");
      this.module = module;
      setLibrary(true);
    }

    @Override public AlarmSetting get() {
      return module.provideAlarmSettings();
    }
  }

  /**
   * A {@code Binding} to inject {@code module}'s
   * {@code @Provides @Singleton @Named(value="AlarmPlayers") HashMap<UUID, AlarmPlayer> provideAlarmPlayers() }.
   */
  public static final class ProvideAlarmPlayersProvidesAdapter extends ProvidesBinding<HashMap<UUID, AlarmPlayer>> implements Provider<HashMap<UUID, AlarmPlayer>> {
    private final Alarm module;

    public ProvideAlarmPlayersProvidesAdapter(Alarm module) {
      super("@javax.inject.Named(value=AlarmPlayers)/java.util.HashMap<java.util.UUID, pl.aldenex.utils.Alarm.AlarmPlayer>", true, "pl.aldenex.boot.Alarm", "provideAlarmPlayers");
      this.module = module;
      // Library bindings are not reported as unused when the graph is validated.
      setLibrary(true);
    }

    @Override public HashMap<UUID, AlarmPlayer> get() {
      return module.provideAlarmPlayers();
    }
  }
}
