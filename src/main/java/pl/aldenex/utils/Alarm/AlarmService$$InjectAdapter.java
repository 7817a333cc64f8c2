/*
 * Supplies AlarmService's injected fields: the Context, providers of the RequestWakelock and
 * StartAlarmInAlarmActivity commands, and an Alarm instance. The service has a no-argument
 * constructor, so all four are member dependencies. attach resolves them by key. injectMembers
 * copies them into the service's fields, and get constructs a service and then injects it. attach
 * must run first, because the binding fields start out null.
 */
package pl.aldenex.utils.Alarm;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.boot.Alarm;
import pl.aldenex.commands.RequestWakelock;
import pl.aldenex.commands.StartAlarmInAlarmActivity;

public final class AlarmService$$InjectAdapter extends Binding<AlarmService> implements Provider<AlarmService>, MembersInjector<AlarmService> {
  private Binding<Context> context;
  private Binding<Provider<RequestWakelock>> requestWakelock;
  private Binding<Provider<StartAlarmInAlarmActivity>> startAlarmInAlarmActivity;
  private Binding<Alarm> alarm;

  public AlarmService$$InjectAdapter() {
    // The false flag means this binding is not a singleton, so each get call builds a new
    // AlarmService.
    super("pl.aldenex.utils.Alarm.AlarmService", "members/pl.aldenex.utils.Alarm.AlarmService", false, AlarmService.class);
  }

  @Override public void attach(Linker linker) {
    context = (Binding<Context>)linker.requestBinding("android.content.Context", AlarmService.class, getClass().getClassLoader());
    // The two command fields receive providers rather than commands, so the service can obtain a
    // command when it needs one.
    requestWakelock = (Binding<Provider<RequestWakelock>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RequestWakelock>", AlarmService.class, getClass().getClassLoader());
    startAlarmInAlarmActivity = (Binding<Provider<StartAlarmInAlarmActivity>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.StartAlarmInAlarmActivity>", AlarmService.class, getClass().getClassLoader());
    alarm = (Binding<Alarm>)linker.requestBinding("pl.aldenex.boot.Alarm", AlarmService.class, getClass().getClassLoader());
  }

  /**
   * All four dependencies are listed as member bindings because the constructor takes no
   * arguments.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(requestWakelock);
    injectMembersBindings.add(startAlarmInAlarmActivity);
    injectMembersBindings.add(alarm);
  }

  @Override public AlarmService get() {
    AlarmService result = new AlarmService();
    injectMembers(result);
    return result;
  }

  /**
   * Only the service's own fields are set; no superclass member injection is requested.
   */
  @Override public void injectMembers(AlarmService object) {
    object.context = context.get();
    object.requestWakelock = requestWakelock.get();
    object.startAlarmInAlarmActivity = startAlarmInAlarmActivity.get();
    object.alarm = alarm.get();
  }

}
