/*
 * Creates and member-injects PromoBar from the graph. attach resolves bindings for Handler and
 * SettingsManager, and getDependencies reports both as field dependencies. get builds a PromoBar
 * with its no-argument constructor, then injectMembers fills handler and settingsManager. attach
 * must run first, since both binding fields stay null until the linker supplies them.
 */
package pl.aldenex.boot;

import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.settings.SettingsManager;

public final class PromoBar$$InjectAdapter extends Binding<PromoBar> implements Provider<PromoBar>, MembersInjector<PromoBar> {
  private Binding<Handler> handler;
  private Binding<SettingsManager> settingsManager;

  public PromoBar$$InjectAdapter() {
    // false means not a singleton, so each get() yields a separate PromoBar.
    super("pl.aldenex.boot.PromoBar", "members/pl.aldenex.boot.PromoBar", false, PromoBar.class);
  }

  @Override
  public void attach(Linker linker) {
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", PromoBar.class, getClass().getClassLoader());
    settingsManager = (Binding<SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", PromoBar.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(handler);
    injectMembersBindings.add(settingsManager);
  }

  @Override
  public PromoBar get() {
    PromoBar result = new PromoBar();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PromoBar object) {
    // Fields are filled in order, handler then settingsManager; each value comes from its own
    // binding's get(), so its scoping follows that binding.
    object.handler = handler.get();
    object.settingsManager = settingsManager.get();
  }
}
