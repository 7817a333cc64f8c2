/*
 * Creates and injects SettingsScreenPresenter for Dagger. get() calls the no-argument constructor
 * and then injectMembers. injectMembers copies the settings manager and the named settings signal
 * into the new object, then the PathNodeViewPresenter members binding fills the inherited fields.
 * The bindings it reads are resolved in attach, so the linker must attach this binding before
 * get() or injectMembers is called.
 */
package pl.aldenex.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.Signal;

import pl.aldenex.settings.SettingsManager;
import pl.aldenex.views.Settings;

/**
 * A binding for {@code pl.aldenex.presenters.SettingsScreenPresenter} that creates it and injects its members.
 * Written like the generated adapters; Dagger's reflective bindings can't be used, since their
 * keys for @Named fields differ from those the module adapters give.
 */
public final class SettingsScreenPresenter$$InjectAdapter extends Binding<SettingsScreenPresenter>
    implements Provider<SettingsScreenPresenter>, MembersInjector<SettingsScreenPresenter> {
  private Binding<SettingsManager> settingsManager;
  private Binding<Signal<Settings>> onSettingsBuilding;
  private Binding<PathNodeViewPresenter> supertype;

  public SettingsScreenPresenter$$InjectAdapter() {
    // Both a provide key and a members key are registered, so the class can be requested as itself
    // or have only its members injected; NOT_SINGLETON makes every get() build a new presenter.
    super("pl.aldenex.presenters.SettingsScreenPresenter", "members/pl.aldenex.presenters.SettingsScreenPresenter", NOT_SINGLETON, SettingsScreenPresenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    settingsManager = (Binding<SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", SettingsScreenPresenter.class, getClass().getClassLoader());
    // The string key carries the @Named("onSettingsBuilding") qualifier and the full generic type
    // of the signal.
    onSettingsBuilding = (Binding<Signal<Settings>>) linker.requestBinding("@javax.inject.Named(value=onSettingsBuilding)/gartevo.signals.Signal<pl.aldenex.views.Settings>", SettingsScreenPresenter.class, getClass().getClassLoader());
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", SettingsScreenPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members bindings are listed, because the constructor takes no arguments and so
    // getBindings gets nothing.
    injectMembersBindings.add(settingsManager);
    injectMembersBindings.add(onSettingsBuilding);
    injectMembersBindings.add(supertype);
  }

  @Override public SettingsScreenPresenter get() {
    SettingsScreenPresenter result = new SettingsScreenPresenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SettingsScreenPresenter object) {
    object.settingsManager = settingsManager.get();
    object.onSettingsBuilding = onSettingsBuilding.get();
    supertype.injectMembers(object);
  }
}
