/*
 * Builds Error activity instances for the injection graph and fills their five injected fields.
 * attach looks up one binding per dependency by its string key, getDependencies reports those
 * bindings to the graph, and injectMembers copies each binding's value into the matching field of
 * the activity. get creates an Error with its no-argument constructor and then injects it. attach
 * has to run before get or injectMembers, because each binding field stays null until then.
 */
package pl.aldenex.activities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap;

import pl.aldenex.commands.Exit;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.commands.OmitWelcomeScreen;
import pl.aldenex.settings.SettingsManager;

public final class Error$$InjectAdapter extends Binding<Error> implements Provider<Error>, MembersInjector<Error> {
  private Binding<SettingsManager> settingsManager;
  private Binding<Provider<Exit>> exitProvider;
  private Binding<Provider<OmitWelcomeScreen>> omitWelcomeScreenProvider;
  private Binding<ViewPresenterMap> viewPresenterMap;
  private Binding<Provider<GoToActivity>> goToActivity;

  public Error$$InjectAdapter() {
    // The first key is the one used when Error itself is requested and the second is the one used
    // to inject an existing instance; false means the binding is not treated as a singleton.
    super("pl.aldenex.activities.Error", "members/pl.aldenex.activities.Error", false, Error.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the full type name of the field it serves, and a Provider key gives the activity
    // an object to call for command instances when it needs them, not one fixed instance.
    settingsManager = (Binding<SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", Error.class, getClass().getClassLoader());
    exitProvider = (Binding<Provider<Exit>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.Exit>", Error.class, getClass().getClassLoader());
    omitWelcomeScreenProvider = (Binding<Provider<OmitWelcomeScreen>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.OmitWelcomeScreen>", Error.class, getClass().getClassLoader());
    viewPresenterMap = (Binding<ViewPresenterMap>) linker.requestBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap", Error.class, getClass().getClassLoader());
    goToActivity = (Binding<Provider<GoToActivity>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.GoToActivity>", Error.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into the members set and none into getBindings, because get needs nothing for
    // the constructor and only field injection uses them.
    injectMembersBindings.add(settingsManager);
    injectMembersBindings.add(exitProvider);
    injectMembersBindings.add(omitWelcomeScreenProvider);
    injectMembersBindings.add(viewPresenterMap);
    injectMembersBindings.add(goToActivity);
  }

  @Override
  public Error get() {
    Error result = new Error();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Error object) {
    // The fields are assigned directly, so they must stay visible to this package and not private.
    object.settingsManager = settingsManager.get();
    object.exitProvider = exitProvider.get();
    object.omitWelcomeScreenProvider = omitWelcomeScreenProvider.get();
    object.viewPresenterMap = viewPresenterMap.get();
    object.goToActivity = goToActivity.get();
  }
}
