/*
 * Connects AlarmPlayer to the injector. attach looks up three bindings by key: the Context passed
 * to the constructor, the Handler field, and the member injector of the AudioPlayer superclass.
 * get builds the player and then runs injectMembers on it, which sets the handler before the
 * superclass fields. attach must run first, because every binding field is null until then.
 */
package pl.aldenex.utils.Alarm;

import android.content.Context;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.player.AudioPlayer;

public final class AlarmPlayer$$InjectAdapter extends Binding<AlarmPlayer> implements Provider<AlarmPlayer>, MembersInjector<AlarmPlayer> {
  private Binding<Context> parameter_context;
  private Binding<Handler> field_handler;
  private Binding<AudioPlayer> supertype;

  public AlarmPlayer$$InjectAdapter() {
    // The false flag means this binding is not a singleton, so each get call builds a new
    // AlarmPlayer.
    super("pl.aldenex.utils.Alarm.AlarmPlayer", "members/pl.aldenex.utils.Alarm.AlarmPlayer", false, AlarmPlayer.class);
  }

  @Override public void attach(Linker linker) {
    parameter_context = (Binding<Context>)linker.requestBinding("android.content.Context", AlarmPlayer.class, getClass().getClassLoader());
    field_handler = (Binding<Handler>)linker.requestBinding("android.os.Handler", AlarmPlayer.class, getClass().getClassLoader());
    // The members/ key asks for AudioPlayer's member injector, not a provider, so the superclass's
    // injected fields can be filled on this same object.
    supertype = (Binding<AudioPlayer>)linker.requestBinding("members/pl.aldenex.player.AudioPlayer", AlarmPlayer.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Only the Context is needed to construct the player; the handler and the superclass injection
   * are applied afterwards, so they are listed as member dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(parameter_context);
    injectMembersBindings.add(field_handler);
    injectMembersBindings.add(supertype);
  }

  @Override public AlarmPlayer get() {
    AlarmPlayer result = new AlarmPlayer(parameter_context.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AlarmPlayer object) {
    object.handler = field_handler.get();
    supertype.injectMembers(object);
  }

}
