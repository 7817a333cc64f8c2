package pl.aldenex.utils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import android.os.PowerManager;

import javax.inject.Provider;

import gartevo.data.ValueObject;

/**
 * A binding for {@code pl.aldenex.utils.WakeLockUtils} that creates it and injects its members.
 * Written like the generated adapters; Dagger's reflective bindings can't be used, since their
 * keys for @Named fields differ from those the module adapters give.
 */
public final class WakeLockUtils$$InjectAdapter extends Binding<WakeLockUtils>
    implements Provider<WakeLockUtils>, MembersInjector<WakeLockUtils> {
  private Binding<Provider<ValueObject<PowerManager.WakeLock>>> wakeLock;

  public WakeLockUtils$$InjectAdapter() {
    super("pl.aldenex.utils.WakeLockUtils", "members/pl.aldenex.utils.WakeLockUtils", IS_SINGLETON, WakeLockUtils.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    wakeLock = (Binding<Provider<ValueObject<PowerManager.WakeLock>>>) linker.requestBinding("@javax.inject.Named(value=wakeLock)/javax.inject.Provider<gartevo.data.ValueObject<android.os.PowerManager$WakeLock>>", WakeLockUtils.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(wakeLock);
  }

  @Override public WakeLockUtils get() {
    WakeLockUtils result = new WakeLockUtils();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(WakeLockUtils object) {
    object.wakeLock = wakeLock.get();
  }
}
