/*
 * Supplies RadioStationsGroupPresenter instances to a Dagger object graph. In attach, the Linker
 * resolves one binding per injected field. getDependencies reports those bindings, and get or
 * injectMembers then fills a presenter from them. The binding fields stay null until attach has
 * run, so get and injectMembers work only after linking.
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
import pl.aldenex.commands.PlayRadioStation;
import pl.aldenex.model.Model;

public final class RadioStationsGroupPresenter$$InjectAdapter extends Binding<RadioStationsGroupPresenter> implements Provider<RadioStationsGroupPresenter>, MembersInjector<RadioStationsGroupPresenter> {
  private Binding<Model> model;
  private Binding<Handler> handler;
  private Binding<Provider<NavigateTo>> navigateToProvider;
  private Binding<Provider<PlayRadioStation>> playRadioStationProvider;
  private Binding<PathNodeViewPresenter> supertype;

  public RadioStationsGroupPresenter$$InjectAdapter() {
    // Passes the provide key, the members key (the same name prefixed with "members/"), a
    // non-singleton flag and the class; get builds a new presenter on every call regardless.
    super("pl.aldenex.presenters.RadioStationsGroupPresenter", "members/pl.aldenex.presenters.RadioStationsGroupPresenter", false, RadioStationsGroupPresenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", RadioStationsGroupPresenter.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", RadioStationsGroupPresenter.class, getClass().getClassLoader());
    navigateToProvider = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", RadioStationsGroupPresenter.class, getClass().getClassLoader());
    playRadioStationProvider = (Binding<Provider<PlayRadioStation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayRadioStation>", RadioStationsGroupPresenter.class, getClass().getClassLoader());
    // The superclass is requested by its members key, so the inherited PathNodeViewPresenter
    // fields are filled by that binding rather than by this adapter.
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", RadioStationsGroupPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and none into the get set, because get uses the
    // no-argument constructor and everything arrives through field injection.
    injectMembersBindings.add(model);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(navigateToProvider);
    injectMembersBindings.add(playRadioStationProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RadioStationsGroupPresenter get() {
    RadioStationsGroupPresenter result = new RadioStationsGroupPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RadioStationsGroupPresenter object) {
    // Own fields are assigned first, then the supertype binding injects the inherited members into
    // the same object. The two command fields receive Provider objects, so command instances are
    // only created later when the presenter calls get on them.
    object.model = model.get();
    object.handler = handler.get();
    object.navigateToProvider = navigateToProvider.get();
    object.playRadioStationProvider = playRadioStationProvider.get();
    supertype.injectMembers(object);
  }
}
