/*
 * Supplies PlayAlarmSound commands to the Dagger graph and injects their fields. attach must run
 * before get or injectMembers, because it resolves the bindings those methods read: the
 * preferences, the self provider used for cloning, the named player map and the player provider.
 * Each get builds a fresh command with the no-argument constructor and copies one value from each
 * binding into the matching field. It then hands the object to the Command members injector.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import javax.inject.Provider;

import pl.aldenex.utils.Alarm.AlarmPlayer;
import pl.aldenex.utils.Alarm.AlarmPreferences;

public final class PlayAlarmSound$$InjectAdapter extends Binding<PlayAlarmSound> implements Provider<PlayAlarmSound>, MembersInjector<PlayAlarmSound> {
  private Binding<AlarmPreferences> _alarmPreferences;
  private Binding<Provider<PlayAlarmSound>> cloneProvider;
  private Binding<HashMap<UUID, AlarmPlayer>> _alarmPlayers;
  private Binding<Provider<AlarmPlayer>> _alarmPlayerProvider;
  private Binding<Command> supertype;

  public PlayAlarmSound$$InjectAdapter() {
    super("pl.aldenex.commands.PlayAlarmSound", "members/pl.aldenex.commands.PlayAlarmSound", false, PlayAlarmSound.class);
  }

  @Override
  public void attach(Linker linker) {
    _alarmPreferences = (Binding<AlarmPreferences>) linker.requestBinding("pl.aldenex.utils.Alarm.AlarmPreferences", PlayAlarmSound.class, getClass().getClassLoader());
    cloneProvider = (Binding<Provider<PlayAlarmSound>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayAlarmSound>", PlayAlarmSound.class, getClass().getClassLoader());
    // The Named qualifier is part of the key string, so only a map bound under the name
    // AlarmPlayers matches; an unqualified HashMap of the same type would not.
    _alarmPlayers = (Binding<HashMap<UUID, AlarmPlayer>>) linker.requestBinding("@javax.inject.Named(value=AlarmPlayers)/java.util.HashMap<java.util.UUID, pl.aldenex.utils.Alarm.AlarmPlayer>", PlayAlarmSound.class, getClass().getClassLoader());
    _alarmPlayerProvider = (Binding<Provider<AlarmPlayer>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.utils.Alarm.AlarmPlayer>", PlayAlarmSound.class, getClass().getClassLoader());
    // This is a members-only request for the superclass, and the trailing false and true mark it
    // as not required to have injections and as a library binding. Command's own fields get filled
    // this way without Command needing a provider.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", PlayAlarmSound.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_alarmPreferences);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(_alarmPlayers);
    injectMembersBindings.add(_alarmPlayerProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PlayAlarmSound get() {
    PlayAlarmSound result = new PlayAlarmSound();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PlayAlarmSound object) {
    object._alarmPreferences = _alarmPreferences.get();
    object.cloneProvider = cloneProvider.get();
    object._alarmPlayers = _alarmPlayers.get();
    object._alarmPlayerProvider = _alarmPlayerProvider.get();
    // This runs last, so the superclass fields are set on the same object after this class's four
    // fields.
    supertype.injectMembers(object);
  }

}
