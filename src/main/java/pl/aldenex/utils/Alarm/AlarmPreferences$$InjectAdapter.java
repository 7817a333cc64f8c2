/*
 * Builds the AlarmPreferences instance for the injector. attach resolves five bindings by key:
 * Resources, Context and AlarmSetting for the constructor, plus providers of the ScheduleNextAlarm
 * and CancelAlarm commands for its fields. get calls the constructor with the first three, then
 * injectMembers sets the two provider fields on the same object. attach must run before get.
 */
package pl.aldenex.utils.Alarm;

import android.content.Context;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.commands.CancelAlarm;
import pl.aldenex.commands.ScheduleNextAlarm;
import pl.aldenex.settings.AlarmSetting;

public final class AlarmPreferences$$InjectAdapter extends Binding<AlarmPreferences> implements Provider<AlarmPreferences>, MembersInjector<AlarmPreferences> {
  private Binding<Resources> parameter_resources;
  private Binding<Context> parameter_context;
  private Binding<AlarmSetting> parameter_alarmSetting;
  private Binding<Provider<ScheduleNextAlarm>> field_scheduleNextAlarm;
  private Binding<Provider<CancelAlarm>> field_cancelAlarm;

  public AlarmPreferences$$InjectAdapter() {
    // The true flag marks this binding as a singleton, which matches the @Singleton annotation on
    // the class, so the injector keeps a single instance.
    super("pl.aldenex.utils.Alarm.AlarmPreferences", "members/pl.aldenex.utils.Alarm.AlarmPreferences", true, AlarmPreferences.class);
  }

  @Override public void attach(Linker linker) {
    parameter_resources = (Binding<Resources>)linker.requestBinding("android.content.res.Resources", AlarmPreferences.class, getClass().getClassLoader());
    parameter_context = (Binding<Context>)linker.requestBinding("android.content.Context", AlarmPreferences.class, getClass().getClassLoader());
    parameter_alarmSetting = (Binding<AlarmSetting>)linker.requestBinding("pl.aldenex.settings.AlarmSetting", AlarmPreferences.class, getClass().getClassLoader());
    // The key names the Provider type itself, so the field receives a provider. A command is then
    // obtained each time one is needed, not once at injection.
    field_scheduleNextAlarm = (Binding<Provider<ScheduleNextAlarm>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ScheduleNextAlarm>", AlarmPreferences.class, getClass().getClassLoader());
    field_cancelAlarm = (Binding<Provider<CancelAlarm>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.CancelAlarm>", AlarmPreferences.class, getClass().getClassLoader());
  }

  /**
   * The three constructor inputs go in getBindings. The two provider fields are set after
   * construction, so they go in injectMembersBindings.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(parameter_resources);
    getBindings.add(parameter_context);
    getBindings.add(parameter_alarmSetting);
    injectMembersBindings.add(field_scheduleNextAlarm);
    injectMembersBindings.add(field_cancelAlarm);
  }

  @Override public AlarmPreferences get() {
    // The constructor registers setting listeners that call commitChanges, and commitChanges uses
    // both provider fields. The injectMembers call on the next line must therefore complete before
    // any setting change.
    AlarmPreferences result = new AlarmPreferences(parameter_resources.get(), parameter_context.get(), parameter_alarmSetting.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AlarmPreferences object) {
    object.scheduleNextAlarm = field_scheduleNextAlarm.get();
    // No supertype binding is requested, so only these two fields are injected.
    object.cancelAlarm = field_cancelAlarm.get();
  }

}
