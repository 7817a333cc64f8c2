/*
 * Dagger binding for ShowArtistInfo, which receives a Provider of NavigateTo and the
 * ApplicationLifecycle through its constructor. attach resolves those two bindings plus the
 * Command members binding. getDependencies reports the first two as construction dependencies and
 * the Command binding as a members dependency. get builds the command from the resolved values and
 * then injects the superclass members. attach has to run first because get dereferences every
 * Binding field.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

public final class ShowArtistInfo$$InjectAdapter extends Binding<ShowArtistInfo> implements Provider<ShowArtistInfo>, MembersInjector<ShowArtistInfo> {
  private Binding<Provider<NavigateTo>> navigateTo;
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<Command> supertype;

  public ShowArtistInfo$$InjectAdapter() {
    super("pl.aldenex.commands.ShowArtistInfo", "members/pl.aldenex.commands.ShowArtistInfo", false, ShowArtistInfo.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // A provider rather than a NavigateTo instance, so the command can obtain a navigation command
    // at the moment it navigates.
    navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", ShowArtistInfo.class, getClass().getClassLoader());
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", ShowArtistInfo.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", ShowArtistInfo.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(navigateTo);
    getBindings.add(applicationLifecycle);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ShowArtistInfo get() {
    ShowArtistInfo result = new ShowArtistInfo(navigateTo.get(), applicationLifecycle.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ShowArtistInfo object) {
    // Only superclass members remain to be injected; the constructor has already supplied
    // everything this class needs.
    supertype.injectMembers(object);
  }

}
