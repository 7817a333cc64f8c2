/*
 * Creates RequestWakelock commands and sets their injected fields for the Dagger graph. attach
 * resolves three bindings: a provider of RequestWakelock used by clone, the wake lock holder named
 * wakeLock, and the members binding of Command. get constructs the command with its no-argument
 * constructor and calls injectMembers, which sets the two fields before the Command binding fills
 * the inherited ones.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import android.os.PowerManager;

import javax.inject.Provider;

import gartevo.data.ValueObject;

/**
 * A binding for {@code pl.aldenex.commands.RequestWakelock} that creates it and injects its members.
 * Written like the generated adapters; Dagger's reflective bindings can't be used, since their
 * keys for @Named fields differ from those the module adapters give.
 */
public final class RequestWakelock$$InjectAdapter extends Binding<RequestWakelock>
    implements Provider<RequestWakelock>, MembersInjector<RequestWakelock> {
  private Binding<Provider<RequestWakelock>> cloneProvider;
  private Binding<ValueObject<PowerManager.WakeLock>> wakeLock;
  private Binding<Command> supertype;

  public RequestWakelock$$InjectAdapter() {
    // NOT_SINGLETON makes each get return a new command, so a clone never shares state with the
    // command it came from.
    super("pl.aldenex.commands.RequestWakelock", "members/pl.aldenex.commands.RequestWakelock", NOT_SINGLETON, RequestWakelock.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<RequestWakelock>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RequestWakelock>", RequestWakelock.class, getClass().getClassLoader());
    // The key has to match the name and generic type of the provided binding exactly, including
    // the $ form of the nested WakeLock class.
    wakeLock = (Binding<ValueObject<PowerManager.WakeLock>>) linker.requestBinding("@javax.inject.Named(value=wakeLock)/gartevo.data.ValueObject<android.os.PowerManager$WakeLock>", RequestWakelock.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", RequestWakelock.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(wakeLock);
    injectMembersBindings.add(supertype);
  }

  @Override public RequestWakelock get() {
    RequestWakelock result = new RequestWakelock();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(RequestWakelock object) {
    object.cloneProvider = cloneProvider.get();
    // The holder is injected, not the lock, so run reads whatever lock the holder has at the time
    // it runs.
    object.wakeLock = wakeLock.get();
    supertype.injectMembers(object);
  }
}
