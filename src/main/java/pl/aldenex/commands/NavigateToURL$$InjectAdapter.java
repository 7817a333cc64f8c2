/*
 * Dagger binding that creates NavigateToURL with its no-argument constructor. It injects the
 * application Context, the provider of the current Activity and its own clone provider, and then
 * Command's members. attach must have linked all four bindings before get or injectMembers reads
 * them.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding of {@code NavigateToURL}: it is made with its no-argument constructor, then its injected fields are set and those of its superclass.
 */
public final class NavigateToURL$$InjectAdapter extends Binding<NavigateToURL> implements Provider<NavigateToURL>, MembersInjector<NavigateToURL> {
  private Binding<Context> context;
  private Binding<Provider<Activity>> currentActivity;
  private Binding<Provider<NavigateToURL>> cloneProvider;
  private Binding<Command> supertype;

  public NavigateToURL$$InjectAdapter() {
    // The false argument gives a new NavigateToURL on every get(), as HandleAction calls
    // navigateToURL.get() for each action.
    super("pl.aldenex.commands.NavigateToURL", "members/pl.aldenex.commands.NavigateToURL", false, NavigateToURL.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", NavigateToURL.class, getClass().getClassLoader());
    // The Activity comes through a @Named(current) provider, so the field holds the Provider
    // itself and the Activity is looked up only when the command calls get on it.
    currentActivity = (Binding<Provider<Activity>>) linker.requestBinding("@javax.inject.Named(value=current)/javax.inject.Provider<android.app.Activity>", NavigateToURL.class, getClass().getClassLoader());
    cloneProvider = (Binding<Provider<NavigateToURL>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateToURL>", NavigateToURL.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", NavigateToURL.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(currentActivity);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NavigateToURL get() {
    NavigateToURL result = new NavigateToURL();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NavigateToURL object) {
    object.context = context.get();
    object.currentActivity = currentActivity.get();
    // The clone provider lets clone() obtain a fresh, fully injected instance.
    object.cloneProvider = cloneProvider.get();
    supertype.injectMembers(object);
  }
}
