/*
 * Supplies HandlePlayStationIntent objects to Dagger and fills their fields. attach resolves the
 * clone provider, the Model, Resources, providers for the radio, TV, navigation and
 * current-station commands, and the Command members binding. get builds with the no-argument
 * constructor and calls injectMembers. attach must run first, because get and injectMembers read
 * the bindings it assigns.
 */
package pl.aldenex.commands;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.model.Model;

public final class HandlePlayStationIntent$$InjectAdapter extends Binding<pl.aldenex.commands.HandlePlayStationIntent> implements javax.inject.Provider<pl.aldenex.commands.HandlePlayStationIntent>, dagger.MembersInjector<pl.aldenex.commands.HandlePlayStationIntent> {
  private Binding<javax.inject.Provider<pl.aldenex.commands.HandlePlayStationIntent>> cloneProvider;
  /**
   * Gives the command the Model whose station list playStation searches by id.
   */
  private Binding<pl.aldenex.model.Model> model;
  private Binding<android.content.res.Resources> resources;
  /**
   * The four command dependencies are bound as Providers, so each play, navigate or set-current
   * command is only requested at the moment playStation needs it.
   */
  private Binding<javax.inject.Provider<pl.aldenex.commands.PlayRadioStation>> playRadioStationProvider;
  private Binding<javax.inject.Provider<pl.aldenex.commands.PlayTVStation>> playTVStationProvider;
  private Binding<javax.inject.Provider<pl.aldenex.commands.NavigateTo>> navigateToProvider;
  private Binding<javax.inject.Provider<pl.aldenex.commands.SetCurrentStation>> setCurrentStation;
  private Binding<pl.aldenex.commands.Command> supertype;

  public HandlePlayStationIntent$$InjectAdapter() {
    // false marks the binding as unscoped, so each get() returns a new command, which clone()
    // relies on through cloneProvider.
    super("pl.aldenex.commands.HandlePlayStationIntent", "members/pl.aldenex.commands.HandlePlayStationIntent", false, pl.aldenex.commands.HandlePlayStationIntent.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    cloneProvider = (Binding<javax.inject.Provider<pl.aldenex.commands.HandlePlayStationIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandlePlayStationIntent>", pl.aldenex.commands.HandlePlayStationIntent.class, getClass().getClassLoader());
    model = (Binding<pl.aldenex.model.Model>) linker.requestBinding("pl.aldenex.model.Model", pl.aldenex.commands.HandlePlayStationIntent.class, getClass().getClassLoader());
    resources = (Binding<android.content.res.Resources>) linker.requestBinding("android.content.res.Resources", pl.aldenex.commands.HandlePlayStationIntent.class, getClass().getClassLoader());
    playRadioStationProvider = (Binding<javax.inject.Provider<pl.aldenex.commands.PlayRadioStation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayRadioStation>", pl.aldenex.commands.HandlePlayStationIntent.class, getClass().getClassLoader());
    playTVStationProvider = (Binding<javax.inject.Provider<pl.aldenex.commands.PlayTVStation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayTVStation>", pl.aldenex.commands.HandlePlayStationIntent.class, getClass().getClassLoader());
    navigateToProvider = (Binding<javax.inject.Provider<pl.aldenex.commands.NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", pl.aldenex.commands.HandlePlayStationIntent.class, getClass().getClassLoader());
    setCurrentStation = (Binding<javax.inject.Provider<pl.aldenex.commands.SetCurrentStation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetCurrentStation>", pl.aldenex.commands.HandlePlayStationIntent.class, getClass().getClassLoader());
    // Members-only request for Command, with injections optional and library modules allowed, so
    // the superclass links even without @Inject fields.
    supertype = (Binding<pl.aldenex.commands.Command>) linker.requestBinding("members/pl.aldenex.commands.Command", pl.aldenex.commands.HandlePlayStationIntent.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is a member-injection dependency, since construction takes no arguments.
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(model);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(playRadioStationProvider);
    injectMembersBindings.add(playTVStationProvider);
    injectMembersBindings.add(navigateToProvider);
    injectMembersBindings.add(setCurrentStation);
    injectMembersBindings.add(supertype);
  }

  @Override
  public pl.aldenex.commands.HandlePlayStationIntent get() {
    // The result still has a null intent; init(intent, navigateToPlayer) must follow before run.
    pl.aldenex.commands.HandlePlayStationIntent result = new pl.aldenex.commands.HandlePlayStationIntent();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(pl.aldenex.commands.HandlePlayStationIntent object) {
    // Provider fields are stored as they are; calling get() on one later asks the graph for a
    // dependency command at that moment.
    object.cloneProvider = cloneProvider.get();
    object.model = model.get();
    object.resources = resources.get();
    object.playRadioStationProvider = playRadioStationProvider.get();
    object.playTVStationProvider = playTVStationProvider.get();
    object.navigateToProvider = navigateToProvider.get();
    object.setCurrentStation = setCurrentStation.get();
    // Fills the fields declared on Command last.
    supertype.injectMembers(object);
  }

}
