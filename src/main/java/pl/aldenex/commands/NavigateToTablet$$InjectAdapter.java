/*
 * Dagger binding for NavigateToTablet. attach resolves one binding for each of its seven injected
 * fields and one for NavigateTo's members, and getDependencies lists all eight as members
 * dependencies. get builds the command and calls injectMembers, which copies each binding's value
 * into the matching field and then injects NavigateTo's clone provider through the supertype
 * binding. The key strings in attach must match those under which the module provides each value.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.signals.Signal;

import pl.aldenex.model.Model;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;

/**
 * Binding of {@code NavigateToTablet}: it is made with its no-argument constructor, then its injected fields are set and those of its superclass.
 */
public final class NavigateToTablet$$InjectAdapter extends Binding<NavigateToTablet> implements Provider<NavigateToTablet>, MembersInjector<NavigateToTablet> {
  private Binding<Path<PathNode>> path;
  private Binding<Provider<ChooseSubstation>> chooseSubstation;
  private Binding<Provider<ShowAboutDialog>> showAboutDialog;
  private Binding<Model> model;
  private Binding<List<ScreenDescription>> rootScreens;
  private Binding<List<ScreenDescription>> singleInstanceScreens;
  private Binding<Signal<ScreenType>> goToSubscreen;
  private Binding<NavigateTo> supertype;

  public NavigateToTablet$$InjectAdapter() {
    // Not a singleton: each request gets a new command that keeps its own screen type and
    // arguments.
    super("pl.aldenex.commands.NavigateToTablet", "members/pl.aldenex.commands.NavigateToTablet", false, NavigateToTablet.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    path = (Binding<Path<PathNode>>) linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", NavigateToTablet.class, getClass().getClassLoader());
    // These are Providers rather than instances, so each navigation can get new ChooseSubstation
    // and ShowAboutDialog commands.
    chooseSubstation = (Binding<Provider<ChooseSubstation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ChooseSubstation>", NavigateToTablet.class, getClass().getClassLoader());
    showAboutDialog = (Binding<Provider<ShowAboutDialog>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowAboutDialog>", NavigateToTablet.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", NavigateToTablet.class, getClass().getClassLoader());
    // The two lists share a type and differ only in the @Named part of the key, so swapping the
    // strings would silently swap which list each field receives.
    rootScreens = (Binding<List<ScreenDescription>>) linker.requestBinding("@javax.inject.Named(value=rootScreens)/java.util.List<pl.aldenex.views.ScreenDescription>", NavigateToTablet.class, getClass().getClassLoader());
    singleInstanceScreens = (Binding<List<ScreenDescription>>) linker.requestBinding("@javax.inject.Named(value=singleInstanceScreens)/java.util.List<pl.aldenex.views.ScreenDescription>", NavigateToTablet.class, getClass().getClassLoader());
    // The signal is keyed by its qualifier and its full generic type, Signal<ScreenType>.
    goToSubscreen = (Binding<Signal<ScreenType>>) linker.requestBinding("@javax.inject.Named(value=goToSubscreen)/gartevo.signals.Signal<pl.aldenex.views.ScreenType>", NavigateToTablet.class, getClass().getClassLoader());
    // Requested as NavigateTo's members binding, with mustHaveInjections false and library true,
    // so only the fields declared in NavigateTo come from it.
    supertype = (Binding<NavigateTo>) linker.requestBinding("members/pl.aldenex.commands.NavigateTo", NavigateToTablet.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(path);
    injectMembersBindings.add(chooseSubstation);
    injectMembersBindings.add(showAboutDialog);
    injectMembersBindings.add(model);
    injectMembersBindings.add(rootScreens);
    injectMembersBindings.add(singleInstanceScreens);
    injectMembersBindings.add(goToSubscreen);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NavigateToTablet get() {
    NavigateToTablet result = new NavigateToTablet();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NavigateToTablet object) {
    object.path = path.get();
    object.chooseSubstation = chooseSubstation.get();
    object.showAboutDialog = showAboutDialog.get();
    object.model = model.get();
    object.rootScreens = rootScreens.get();
    object.singleInstanceScreens = singleInstanceScreens.get();
    object.goToSubscreen = goToSubscreen.get();
    // Runs after the subclass fields are set, so by the time get() returns both levels of the
    // command are injected.
    supertype.injectMembers(object);
  }
}
