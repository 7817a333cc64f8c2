/*
 * A Dagger 1 binding for NavigateToDefault that creates the command with its no-argument
 * constructor and then fills its thirteen injected fields. attach resolves one linker binding per
 * field, plus a members-only binding for the Command superclass. getDependencies reports all of
 * them as member dependencies, and get and injectMembers then read each binding in turn. attach
 * must run before get or injectMembers, because every binding field is null until then.
 */
package pl.aldenex.commands;

import android.content.res.Resources;
import android.os.Bundle;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import gartevo.data.ValueObject;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.signals.Signal;

import pl.aldenex.model.Model;
import pl.aldenex.utils.SmartAdUtils;
import pl.aldenex.utils.VideoAds;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;

/**
 * A binding representation of class {@link pl.aldenex.commands.NavigateToDefault NavigateToDefault}.
 * It is linked to other instances of Bindings so that dependencies can be resolved.
 * This class is also responsible for instantiating an instance when the target class
 * doesn't have an {@code @Inject} annotation on the constructor.
 */
public final class NavigateToDefault$$InjectAdapter extends Binding<NavigateToDefault> implements Provider<NavigateToDefault>, MembersInjector<NavigateToDefault> {
  private Binding<ValueObject<ScreenType>> defaultScreenType;
  private Binding<VideoAds> videoAds;
  private Binding<ValueObject<Bundle>> defaultScreenArguments;
  private Binding<Provider<SetCurrentStation>> _setCurrentStationProvider;
  private Binding<Provider<NavigateTo>> _navigateTo;
  private Binding<Resources> resources;
  private Binding<Model> model;
  private Binding<Path<PathNode>> path;
  /**
   * Resolved to a Provider of this same command rather than to an instance. Injecting a
   * NavigateToDefault directly would make get() call itself while injecting, whereas the provider
   * puts off creation until clone() asks for one.
   */
  private Binding<Provider<NavigateToDefault>> cloneProvider;
  private Binding<List<ScreenDescription>> rootScreens;
  private Binding<Signal<Void>> onRadioAutorun;
  private Binding<Provider<PlayVideoAds>> playVideoAdsProvider;
  private Binding<SmartAdUtils> smartAdUtils;
  /**
   * A members-only binding for Command, used to inject the superclass's fields after this class's
   * own.
   */
  private Binding<Command> supertype;

  public NavigateToDefault$$InjectAdapter() {
    // The arguments are the provide key, the members key, false so that the binding is not a
    // singleton, and the class as the object that requires it.
    super("pl.aldenex.commands.NavigateToDefault", "members/pl.aldenex.commands.NavigateToDefault", false, NavigateToDefault.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Keys must match exactly what the modules bind, and qualified values carry the @Named prefix.
    // For example, this one resolves only against a binding named defaultScreenType of type
    // ValueObject<ScreenType>, and a mismatch fails when the graph is linked.
    defaultScreenType = (Binding<ValueObject<ScreenType>>) linker.requestBinding("@javax.inject.Named(value=defaultScreenType)/gartevo.data.ValueObject<pl.aldenex.views.ScreenType>", NavigateToDefault.class, getClass().getClassLoader());
    videoAds = (Binding<VideoAds>) linker.requestBinding("pl.aldenex.utils.VideoAds", NavigateToDefault.class, getClass().getClassLoader());
    defaultScreenArguments = (Binding<ValueObject<Bundle>>) linker.requestBinding("@javax.inject.Named(value=defaultScreenArguments)/gartevo.data.ValueObject<android.os.Bundle>", NavigateToDefault.class, getClass().getClassLoader());
    _setCurrentStationProvider = (Binding<Provider<SetCurrentStation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetCurrentStation>", NavigateToDefault.class, getClass().getClassLoader());
    _navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", NavigateToDefault.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", NavigateToDefault.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", NavigateToDefault.class, getClass().getClassLoader());
    path = (Binding<Path<PathNode>>) linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", NavigateToDefault.class, getClass().getClassLoader());
    cloneProvider = (Binding<Provider<NavigateToDefault>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateToDefault>", NavigateToDefault.class, getClass().getClassLoader());
    rootScreens = (Binding<List<ScreenDescription>>) linker.requestBinding("@javax.inject.Named(value=rootScreens)/java.util.List<pl.aldenex.views.ScreenDescription>", NavigateToDefault.class, getClass().getClassLoader());
    onRadioAutorun = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=onRadioAutorun)/gartevo.signals.Signal<java.lang.Void>", NavigateToDefault.class, getClass().getClassLoader());
    playVideoAdsProvider = (Binding<Provider<PlayVideoAds>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayVideoAds>", NavigateToDefault.class, getClass().getClassLoader());
    smartAdUtils = (Binding<SmartAdUtils>) linker.requestBinding("pl.aldenex.utils.SmartAdUtils", NavigateToDefault.class, getClass().getClassLoader());
    // The two trailing flags request Command by its members key without demanding that it declare
    // injected fields, and mark it as a library binding.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", NavigateToDefault.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because the constructor takes no arguments, so every dependency is
    // needed only for member injection.
    injectMembersBindings.add(defaultScreenType);
    injectMembersBindings.add(videoAds);
    injectMembersBindings.add(defaultScreenArguments);
    injectMembersBindings.add(_setCurrentStationProvider);
    injectMembersBindings.add(_navigateTo);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(model);
    injectMembersBindings.add(path);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(rootScreens);
    injectMembersBindings.add(onRadioAutorun);
    injectMembersBindings.add(playVideoAdsProvider);
    injectMembersBindings.add(smartAdUtils);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns an instance of the parameterized class.
   */
  @Override
  public NavigateToDefault get() {
    // Creates a new instance on every call, matching the non-singleton flag passed to the
    // constructor.
    NavigateToDefault result = new NavigateToDefault();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * recursively injecting its superclasses.
   */
  @Override
  public void injectMembers(NavigateToDefault object) {
    // Each Binding.get() is evaluated at injection time. For the Provider-typed fields this stores
    // the provider itself, so the commands it creates are built only when NavigateToDefault runs.
    object.defaultScreenType = defaultScreenType.get();
    object.videoAds = videoAds.get();
    object.defaultScreenArguments = defaultScreenArguments.get();
    object._setCurrentStationProvider = _setCurrentStationProvider.get();
    object._navigateTo = _navigateTo.get();
    object.resources = resources.get();
    object.model = model.get();
    object.path = path.get();
    object.cloneProvider = cloneProvider.get();
    object.rootScreens = rootScreens.get();
    object.onRadioAutorun = onRadioAutorun.get();
    object.playVideoAdsProvider = playVideoAdsProvider.get();
    object.smartAdUtils = smartAdUtils.get();
    // Superclass fields are injected last, after all of NavigateToDefault's own fields.
    supertype.injectMembers(object);
  }

}
