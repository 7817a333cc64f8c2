/*
 * Builds StopAlarmSound commands for Dagger 1. attach asks the Linker for a binding for each
 * injected field and for Command's members. getDependencies reports all of them as
 * members-injection dependencies. get creates a command with the no-argument constructor and fills
 * it through injectMembers. attach has to run before get or injectMembers, since the binding
 * fields stay null until then.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import java.util.HashMap;
import java.util.UUID;

import javax.inject.Provider;

import pl.aldenex.utils.Alarm.AlarmPlayer;

/**
 * A binding for {@code pl.aldenex.commands.StopAlarmSound} that creates it and injects its members.
 * Written like the generated adapters; Dagger's reflective bindings can't be used, since their
 * keys for @Named fields differ from those the module adapters give.
 */
public final class StopAlarmSound$$InjectAdapter extends Binding<StopAlarmSound>
    implements Provider<StopAlarmSound>, MembersInjector<StopAlarmSound> {
  private Binding<Provider<StopAlarmSound>> cloneProvider;
  private Binding<HashMap<UUID, AlarmPlayer>> alarmPlayers;
  private Binding<Command> supertype;

  public StopAlarmSound$$InjectAdapter() {
    // Registered under both the provider key and the members key; NOT_SINGLETON makes each get
    // build a new command, which clone relies on through the injected Provider.
    super("pl.aldenex.commands.StopAlarmSound", "members/pl.aldenex.commands.StopAlarmSound", NOT_SINGLETON, StopAlarmSound.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<StopAlarmSound>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.StopAlarmSound>", StopAlarmSound.class, getClass().getClassLoader());
    // The key must match, character for character, the one under which the module provides the
    // @Named("AlarmPlayers") map, including the value= form and the spaces in the type.
    alarmPlayers = (Binding<HashMap<UUID, AlarmPlayer>>) linker.requestBinding("@javax.inject.Named(value=AlarmPlayers)/java.util.HashMap<java.util.UUID, pl.aldenex.utils.Alarm.AlarmPlayer>", StopAlarmSound.class, getClass().getClassLoader());
    // Requested with mustHaveInjections false and library true, so Command need not declare
    // injected members of its own.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", StopAlarmSound.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(alarmPlayers);
    injectMembersBindings.add(supertype);
  }

  @Override public StopAlarmSound get() {
    StopAlarmSound result = new StopAlarmSound();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(StopAlarmSound object) {
    object.cloneProvider = cloneProvider.get();
    object.alarmPlayers = alarmPlayers.get();
    // Subclass fields are set first, then the supertype binding injects Command's own members.
    supertype.injectMembers(object);
  }
}
