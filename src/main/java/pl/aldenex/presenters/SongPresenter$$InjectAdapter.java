/*
 * Supplies SongPresenter instances to Dagger's graph and injects their fields. attach requests
 * bindings for the Handler, the DataService, providers of the NavigateTo and ShowArtistInfo
 * commands, and the members binding of PathNodeViewPresenter. getDependencies reports these
 * bindings, and get builds a presenter and passes it through injectMembers, which sets the four
 * own fields before the superclass's.
 */
package pl.aldenex.presenters;

import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.ShowArtistInfo;
import pl.aldenex.service.DataService;

public final class SongPresenter$$InjectAdapter extends Binding<SongPresenter> implements Provider<SongPresenter>, MembersInjector<SongPresenter> {
  private Binding<Handler> handler;
  private Binding<DataService> dataService;
  private Binding<Provider<NavigateTo>> navigateTo;
  private Binding<Provider<ShowArtistInfo>> showArtistInfo;
  private Binding<PathNodeViewPresenter> supertype;

  public SongPresenter$$InjectAdapter() {
    // Not a singleton, so each get call builds a new SongPresenter.
    super("pl.aldenex.presenters.SongPresenter", "members/pl.aldenex.presenters.SongPresenter", false, SongPresenter.class);
  }

  @Override public void attach(Linker linker) {
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", SongPresenter.class, getClass().getClassLoader());
    dataService = (Binding<DataService>) linker.requestBinding("pl.aldenex.service.DataService", SongPresenter.class, getClass().getClassLoader());
    navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", SongPresenter.class, getClass().getClassLoader());
    showArtistInfo = (Binding<Provider<ShowArtistInfo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowArtistInfo>", SongPresenter.class, getClass().getClassLoader());
    // The superclass members binding is requested with relaxed checks, so it need not declare
    // injections of its own.
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", SongPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * All dependencies are field injections; the no-argument constructor adds none to getBindings.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(handler);
    injectMembersBindings.add(dataService);
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(showArtistInfo);
    injectMembersBindings.add(supertype);
  }

  @Override public SongPresenter get() {
    SongPresenter result = new SongPresenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SongPresenter object) {
    object.handler = handler.get();
    object.dataService = dataService.get();
    object.navigateTo = navigateTo.get();
    object.showArtistInfo = showArtistInfo.get();
    // Runs after the own fields are set, so superclass injection always comes last.
    supertype.injectMembers(object);
  }
}
