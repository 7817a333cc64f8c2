/*
 * Dagger binding that builds GoToActivity with its no-argument constructor and fills its injected
 * fields. attach looks up one binding per field plus the members binding of Command, and
 * getDependencies reports them all as members dependencies. get and injectMembers then copy each
 * binding's value into the object before Command's own fields are injected.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding of {@code GoToActivity}: it is made with its no-argument constructor, then its injected fields are set and those of its superclass.
 */
public final class GoToActivity$$InjectAdapter extends Binding<GoToActivity> implements Provider<GoToActivity>, MembersInjector<GoToActivity> {
  private Binding<Context> context;
  private Binding<Resources> resources;
  private Binding<Provider<Activity>> currentActivity;
  private Binding<Provider<GoToActivity>> cloneProvider;
  private Binding<Command> supertype;

  public GoToActivity$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so every get() makes a new command;
    // GoToActivity is named as the class that requires it.
    super("pl.aldenex.commands.GoToActivity", "members/pl.aldenex.commands.GoToActivity", false, GoToActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", GoToActivity.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", GoToActivity.class, getClass().getClassLoader());
    // The key must carry the @Named(current) qualifier, or it would resolve to a different,
    // unqualified binding.
    currentActivity = (Binding<Provider<Activity>>) linker.requestBinding("@javax.inject.Named(value=current)/javax.inject.Provider<android.app.Activity>", GoToActivity.class, getClass().getClassLoader());
    cloneProvider = (Binding<Provider<GoToActivity>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.GoToActivity>", GoToActivity.class, getClass().getClassLoader());
    // The false flag lets Command lack injectable members of its own; the true flag marks the
    // binding as a library binding, so it is not reported as unused.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", GoToActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(currentActivity);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GoToActivity get() {
    GoToActivity result = new GoToActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GoToActivity object) {
    object.context = context.get();
    object.resources = resources.get();
    object.currentActivity = currentActivity.get();
    object.cloneProvider = cloneProvider.get();
    supertype.injectMembers(object);
  }
}
