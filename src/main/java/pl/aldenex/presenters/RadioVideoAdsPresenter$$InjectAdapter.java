/*
 * Supplies RadioVideoAdsPresenter instances to a Dagger object graph. attach resolves a binding
 * for each injected field of the presenter and for its superclass members. getDependencies reports
 * all of them as members dependencies, and get constructs a presenter and runs injectMembers on
 * it. Every binding field is null until attach runs, so get and injectMembers must follow linking;
 * otherwise the first field access throws NullPointerException.
 */
package pl.aldenex.presenters;

import android.content.Context;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.Signal;

import pl.aldenex.commands.NavigateBack;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.SetCurrentStation;
import pl.aldenex.utils.SmartAdUtils;

public final class RadioVideoAdsPresenter$$InjectAdapter extends Binding<RadioVideoAdsPresenter> implements Provider<RadioVideoAdsPresenter>, MembersInjector<RadioVideoAdsPresenter> {
  private Binding<Context> context;
  private Binding<Provider<SetCurrentStation>> setCurrentStationProvider;
  private Binding<Provider<NavigateTo>> navigateToProvider;
  private Binding<Provider<NavigateBack>> navigateBackProvider;
  private Binding<Signal<Void>> onVideoAdsAvailable;
  private Binding<Resources> resources;
  private Binding<SmartAdUtils> smartAdUtils;
  private Binding<PathNodeViewPresenter> supertype;

  public RadioVideoAdsPresenter$$InjectAdapter() {
    // The first key is the plain class name used for provision, the second the "members/" key used
    // when only field injection is requested; the false flag marks it as not a singleton, and get
    // creates a fresh presenter on each call.
    super("pl.aldenex.presenters.RadioVideoAdsPresenter", "members/pl.aldenex.presenters.RadioVideoAdsPresenter", false, RadioVideoAdsPresenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", RadioVideoAdsPresenter.class, getClass().getClassLoader());
    setCurrentStationProvider = (Binding<Provider<SetCurrentStation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetCurrentStation>", RadioVideoAdsPresenter.class, getClass().getClassLoader());
    navigateToProvider = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", RadioVideoAdsPresenter.class, getClass().getClassLoader());
    navigateBackProvider = (Binding<Provider<NavigateBack>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateBack>", RadioVideoAdsPresenter.class, getClass().getClassLoader());
    // The key carries the @Named(value=onVideoAdsAvailable) qualifier, so only a Signal<Void>
    // bound under that exact name satisfies it; an unqualified Signal<Void> binding has a
    // different key string.
    onVideoAdsAvailable = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=onVideoAdsAvailable)/gartevo.signals.Signal<java.lang.Void>", RadioVideoAdsPresenter.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", RadioVideoAdsPresenter.class, getClass().getClassLoader());
    smartAdUtils = (Binding<SmartAdUtils>) linker.requestBinding("pl.aldenex.utils.SmartAdUtils", RadioVideoAdsPresenter.class, getClass().getClassLoader());
    // Requesting the superclass by its members key lets its own binding inject the inherited
    // PathNodeViewPresenter fields, which this adapter does not touch directly.
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", RadioVideoAdsPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All eight bindings go to the members set and the get set stays empty, since the constructor
    // takes no arguments.
    injectMembersBindings.add(context);
    injectMembersBindings.add(setCurrentStationProvider);
    injectMembersBindings.add(navigateToProvider);
    injectMembersBindings.add(navigateBackProvider);
    injectMembersBindings.add(onVideoAdsAvailable);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(smartAdUtils);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RadioVideoAdsPresenter get() {
    RadioVideoAdsPresenter result = new RadioVideoAdsPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RadioVideoAdsPresenter object) {
    // Subclass fields are set in declaration order, then supertype.injectMembers fills inherited
    // fields on the same object; the three command fields hold Providers, so each later get on
    // them yields a command only when the presenter runs one.
    object.context = context.get();
    object.setCurrentStationProvider = setCurrentStationProvider.get();
    object.navigateToProvider = navigateToProvider.get();
    object.navigateBackProvider = navigateBackProvider.get();
    object.onVideoAdsAvailable = onVideoAdsAvailable.get();
    object.resources = resources.get();
    object.smartAdUtils = smartAdUtils.get();
    supertype.injectMembers(object);
  }
}
