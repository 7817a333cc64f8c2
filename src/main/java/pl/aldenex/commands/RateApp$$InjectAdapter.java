/*
 * Builds RateApp commands for the Dagger graph and sets their injected fields. attach looks up the
 * activity named current, a provider of RateApp itself, and the members binding of Command. get
 * constructs a RateApp and calls injectMembers, which sets the two fields and then lets the
 * Command binding set the inherited ones. The binding is not a singleton, so each get yields a new
 * command.
 */
package pl.aldenex.commands;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding of {@code RateApp}: it is made with its no-argument constructor, then its injected fields are set and those of its superclass.
 */
public final class RateApp$$InjectAdapter extends Binding<RateApp> implements Provider<RateApp>, MembersInjector<RateApp> {
  private Binding<Activity> currentActivity;
  private Binding<Provider<RateApp>> cloneProvider;
  private Binding<Command> supertype;

  public RateApp$$InjectAdapter() {
    super("pl.aldenex.commands.RateApp", "members/pl.aldenex.commands.RateApp", false, RateApp.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    currentActivity = (Binding<Activity>) linker.requestBinding("@javax.inject.Named(value=current)/android.app.Activity", RateApp.class, getClass().getClassLoader());
    // clone uses this provider to make a fresh, fully injected copy of the command.
    cloneProvider = (Binding<Provider<RateApp>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RateApp>", RateApp.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", RateApp.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(currentActivity);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RateApp get() {
    RateApp result = new RateApp();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RateApp object) {
    // The activity is read once, at injection, so a RateApp keeps the activity that was current
    // when it was made.
    object.currentActivity = currentActivity.get();
    object.cloneProvider = cloneProvider.get();
    supertype.injectMembers(object);
  }
}
