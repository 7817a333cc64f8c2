/*
 * Dagger binding that builds PromoBarPresenter and injects its fields. attach resolves five field
 * bindings plus the ViewPresenter members binding through the Linker. getDependencies declares
 * them all as member-injection dependencies. get constructs the presenter with its no-argument
 * constructor and runs injectMembers, which assigns each field from its binding before delegating
 * to the supertype binding. attach must be called before get or injectMembers, since the binding
 * fields are null until it has run.
 */
package pl.aldenex.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;

import pl.aldenex.commands.HandleAction;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.Model;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.PromoBarDescriptionsUpdater;

/**
 * A binding for {@code members/pl.aldenex.presenters.PromoBarPresenter}
 */
public final class PromoBarPresenter$$InjectAdapter extends Binding<PromoBarPresenter> implements Provider<PromoBarPresenter>, MembersInjector<PromoBarPresenter> {
  private Binding<Provider<NavigateTo>> navigateToProvider;
  private Binding<SettingsManager> settingsManager;
  private Binding<PromoBarDescriptionsUpdater> updater;
  private Binding<Provider<HandleAction>> handleActionProvider;
  private Binding<Model> model;
  private Binding<ViewPresenter> supertype;

  public PromoBarPresenter$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get() creates a new presenter. The
    // members/ key identifies field injection for this class.
    super("pl.aldenex.presenters.PromoBarPresenter", "members/pl.aldenex.presenters.PromoBarPresenter", false, PromoBarPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Two of the keys name Provider types, so the presenter receives factories and can obtain
    // NavigateTo and HandleAction commands on demand.
    navigateToProvider = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", PromoBarPresenter.class, getClass().getClassLoader());
    settingsManager = (Binding<SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", PromoBarPresenter.class, getClass().getClassLoader());
    updater = (Binding<PromoBarDescriptionsUpdater>) linker.requestBinding("pl.aldenex.utils.PromoBarDescriptionsUpdater", PromoBarPresenter.class, getClass().getClassLoader());
    handleActionProvider = (Binding<Provider<HandleAction>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleAction>", PromoBarPresenter.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", PromoBarPresenter.class, getClass().getClassLoader());
    // The members/ key asks for injection into ViewPresenter's fields rather than for an instance.
    // The two trailing flags relax the linker's checks for this supertype binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.viewPresenter.ViewPresenter", PromoBarPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because construction needs no arguments; every dependency is a
    // field.
    injectMembersBindings.add(navigateToProvider);
    injectMembersBindings.add(settingsManager);
    injectMembersBindings.add(updater);
    injectMembersBindings.add(handleActionProvider);
    injectMembersBindings.add(model);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PromoBarPresenter get() {
    PromoBarPresenter result = new PromoBarPresenter();
    // Construction and member injection share one path, so external injection and get() fill the
    // same fields.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PromoBarPresenter object) {
    object.navigateToProvider = navigateToProvider.get();
    object.settingsManager = settingsManager.get();
    object.updater = updater.get();
    object.handleActionProvider = handleActionProvider.get();
    object.model = model.get();
    // Runs after the subclass fields are assigned, injecting the superclass's fields.
    supertype.injectMembers(object);
  }

}
