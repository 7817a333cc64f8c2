/*
 * Dagger 1 binding for GetAlarmTime. attach looks up a provider of GetAlarmTime itself, the Intent
 * qualified by @Named("alarmIntent") and the Command members binding. injectMembers then copies
 * their values into a new or given instance, and the superclass fields are filled last.
 */
package pl.aldenex.commands;

import android.content.Intent;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GetAlarmTime$$InjectAdapter extends Binding<GetAlarmTime> implements Provider<GetAlarmTime>, MembersInjector<GetAlarmTime> {
  private Binding<Provider<GetAlarmTime>> cloneProvider;
  private Binding<Intent> intent;
  private Binding<Command> supertype;

  public GetAlarmTime$$InjectAdapter() {
    super("pl.aldenex.commands.GetAlarmTime", "members/pl.aldenex.commands.GetAlarmTime", false, GetAlarmTime.class);
  }

  @Override
  public void attach(Linker linker) {
    // Asking for a Provider rather than a GetAlarmTime lets the command create fresh copies of
    // itself later, instead of needing one at injection time.
    cloneProvider = (Binding<Provider<GetAlarmTime>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.GetAlarmTime>", GetAlarmTime.class, getClass().getClassLoader());
    // The qualifier is part of the key string, so only an Intent bound under that exact name
    // matches.
    intent = (Binding<Intent>) linker.requestBinding("@javax.inject.Named(value=alarmIntent)/android.content.Intent", GetAlarmTime.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", GetAlarmTime.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(intent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GetAlarmTime get() {
    GetAlarmTime result = new GetAlarmTime();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GetAlarmTime object) {
    object.cloneProvider = cloneProvider.get();
    object.intent = intent.get();
    // Inherited Command fields are injected last, through the members-only binding.
    supertype.injectMembers(object);
  }
}
