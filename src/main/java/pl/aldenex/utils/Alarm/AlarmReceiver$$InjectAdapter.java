/*
 * Supplies AlarmReceiver's injected fields. The receiver has a no-argument constructor, so all
 * four bindings are member-only: the AlarmSetting and providers of the SetAlarmEnabled,
 * SetAlarmTime and ScheduleNextAlarm commands. attach resolves them by key. injectMembers copies
 * each into the matching field, and get constructs a receiver and then injects it. attach must run
 * before either method.
 */
package pl.aldenex.utils.Alarm;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.commands.ScheduleNextAlarm;
import pl.aldenex.commands.SetAlarmEnabled;
import pl.aldenex.commands.SetAlarmTime;
import pl.aldenex.settings.AlarmSetting;

public final class AlarmReceiver$$InjectAdapter extends Binding<AlarmReceiver> implements Provider<AlarmReceiver>, MembersInjector<AlarmReceiver> {
  private Binding<AlarmSetting> alarmSetting;
  private Binding<Provider<SetAlarmEnabled>> setAlarmEnabled;
  private Binding<Provider<SetAlarmTime>> setAlarmTime;
  private Binding<Provider<ScheduleNextAlarm>> scheduleNextAlarm;

  public AlarmReceiver$$InjectAdapter() {
    // The false flag means this binding is not a singleton, so each get returns a new receiver.
    super("pl.aldenex.utils.Alarm.AlarmReceiver", "members/pl.aldenex.utils.Alarm.AlarmReceiver", false, AlarmReceiver.class);
  }

  @Override public void attach(Linker linker) {
    alarmSetting = (Binding<AlarmSetting>)linker.requestBinding("pl.aldenex.settings.AlarmSetting", AlarmReceiver.class, getClass().getClassLoader());
    setAlarmEnabled = (Binding<Provider<SetAlarmEnabled>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetAlarmEnabled>", AlarmReceiver.class, getClass().getClassLoader());
    setAlarmTime = (Binding<Provider<SetAlarmTime>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetAlarmTime>", AlarmReceiver.class, getClass().getClassLoader());
    scheduleNextAlarm = (Binding<Provider<ScheduleNextAlarm>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ScheduleNextAlarm>", AlarmReceiver.class, getClass().getClassLoader());
  }

  /**
   * getBindings stays empty because nothing is needed to construct the receiver; every dependency
   * is set on its fields afterwards.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(alarmSetting);
    injectMembersBindings.add(setAlarmEnabled);
    injectMembersBindings.add(setAlarmTime);
    injectMembersBindings.add(scheduleNextAlarm);
  }

  @Override public AlarmReceiver get() {
    AlarmReceiver result = new AlarmReceiver();
    injectMembers(result);
    return result;
  }

  /**
   * The field names match the receiver's package-private fields, so this class must stay in the
   * receiver's package.
   */
  @Override public void injectMembers(AlarmReceiver object) {
    object.alarmSetting = alarmSetting.get();
    object.setAlarmEnabled = setAlarmEnabled.get();
    object.setAlarmTime = setAlarmTime.get();
    object.scheduleNextAlarm = scheduleNextAlarm.get();
  }

}
