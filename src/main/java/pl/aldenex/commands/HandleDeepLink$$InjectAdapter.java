/*
 * Lets the Dagger object graph build and fill a HandleDeepLink command. attach resolves one
 * binding for each injected field from its key, and getDependencies reports them all as member
 * dependencies. get and injectMembers then copy their values onto the command. attach must run
 * before get or injectMembers, because every binding field is null until then. The subclass fields
 * are set first, and the fields inherited from Command last, through the supertype binding.
 */
package pl.aldenex.commands;

import android.content.res.Resources;
import android.os.Bundle;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.data.ValueObject;

import pl.aldenex.model.Model;
import pl.aldenex.views.ScreenType;

/**
 * Serves as both the provider of new commands and the injector of existing ones, so one adapter
 * answers either kind of request.
 */
public final class HandleDeepLink$$InjectAdapter extends Binding<HandleDeepLink> implements Provider<HandleDeepLink>, MembersInjector<HandleDeepLink> {
  private Binding<Provider<HandleDeepLink>> cloneProvider;
  private Binding<Resources> resources;
  private Binding<Model> model;
  private Binding<Provider<PlayRadioStation>> playRadioStation;
  private Binding<Provider<NavigateTo>> navigateToProvider;
  private Binding<ValueObject<ScreenType>> defaultScreenType;
  private Binding<ValueObject<Bundle>> defaultScreenArguments;
  private Binding<Command> supertype;

  public HandleDeepLink$$InjectAdapter() {
    // The first key serves provision requests and the second serves members-only requests. The
    // value false marks the binding as not a singleton, which matches get building a new command
    // on every call.
    super("pl.aldenex.commands.HandleDeepLink", "members/pl.aldenex.commands.HandleDeepLink", false, HandleDeepLink.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the text form of the requested type, and the command class is passed as the
    // requester. Asking for Provider<HandleDeepLink> lets the command make its own copies later,
    // in clone.
    cloneProvider = (Binding<Provider<HandleDeepLink>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleDeepLink>", HandleDeepLink.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", HandleDeepLink.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", HandleDeepLink.class, getClass().getClassLoader());
    playRadioStation = (Binding<Provider<PlayRadioStation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayRadioStation>", HandleDeepLink.class, getClass().getClassLoader());
    navigateToProvider = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", HandleDeepLink.class, getClass().getClassLoader());
    // A Named qualifier becomes a prefix of the key, so these two requests pick the shared
    // default-screen holders and not any other ValueObject binding.
    defaultScreenType = (Binding<ValueObject<ScreenType>>) linker.requestBinding("@javax.inject.Named(value=defaultScreenType)/gartevo.data.ValueObject<pl.aldenex.views.ScreenType>", HandleDeepLink.class, getClass().getClassLoader());
    defaultScreenArguments = (Binding<ValueObject<Bundle>>) linker.requestBinding("@javax.inject.Named(value=defaultScreenArguments)/gartevo.data.ValueObject<android.os.Bundle>", HandleDeepLink.class, getClass().getClassLoader());
    // A members-only request for Command: it injects the superclass fields without constructing
    // anything.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", HandleDeepLink.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the member set and none into the get set, because construction
    // takes no arguments.
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(model);
    injectMembersBindings.add(playRadioStation);
    injectMembersBindings.add(navigateToProvider);
    injectMembersBindings.add(defaultScreenType);
    injectMembersBindings.add(defaultScreenArguments);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HandleDeepLink get() {
    HandleDeepLink result = new HandleDeepLink();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HandleDeepLink object) {
    // Plain field writes, which need the target fields to be non-private and the command to stay
    // in this package.
    object.cloneProvider = cloneProvider.get();
    object.resources = resources.get();
    object.model = model.get();
    object.playRadioStation = playRadioStation.get();
    object.navigateToProvider = navigateToProvider.get();
    object.defaultScreenType = defaultScreenType.get();
    object.defaultScreenArguments = defaultScreenArguments.get();
    // Runs after the subclass fields are set, so Command's injected state is filled last.
    supertype.injectMembers(object);
  }
}
