/*
 * Wires HandleFacebookInAppNotificationIntent into the Dagger graph. attach looks up its two
 * injected providers and the Command members binding, and getDependencies lists all three as
 * member dependencies. get builds a command with its no-argument constructor, and injectMembers
 * then fills it. attach has to run first, because every binding field is null until it does.
 */
package pl.aldenex.commands;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HandleFacebookInAppNotificationIntent$$InjectAdapter extends Binding<HandleFacebookInAppNotificationIntent> implements Provider<HandleFacebookInAppNotificationIntent>, MembersInjector<HandleFacebookInAppNotificationIntent> {
  private Binding<Provider<HandleFacebookInAppNotificationIntent>> cloneProvider;
  private Binding<Provider<Activity>> activityProvider;
  private Binding<Command> supertype;

  public HandleFacebookInAppNotificationIntent$$InjectAdapter() {
    super("pl.aldenex.commands.HandleFacebookInAppNotificationIntent", "members/pl.aldenex.commands.HandleFacebookInAppNotificationIntent", false, HandleFacebookInAppNotificationIntent.class);
  }

  @Override
  public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<HandleFacebookInAppNotificationIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleFacebookInAppNotificationIntent>", HandleFacebookInAppNotificationIntent.class, getClass().getClassLoader());
    // The "current" name becomes a key prefix. It selects the provider bound under that name
    // rather than any other Activity binding.
    activityProvider = (Binding<Provider<Activity>>) linker.requestBinding("@javax.inject.Named(value=current)/javax.inject.Provider<android.app.Activity>", HandleFacebookInAppNotificationIntent.class, getClass().getClassLoader());
    // A members-only binding for Command. It injects the superclass fields after this class's own
    // fields are set.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", HandleFacebookInAppNotificationIntent.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(activityProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * A new command is built and injected on each call, so separate requests never share an
   * instance.
   */
  @Override
  public HandleFacebookInAppNotificationIntent get() {
    HandleFacebookInAppNotificationIntent result = new HandleFacebookInAppNotificationIntent();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HandleFacebookInAppNotificationIntent object) {
    object.cloneProvider = cloneProvider.get();
    // The Provider itself is stored, not an Activity, so the command reads the activity only when
    // it runs.
    object.activityProvider = activityProvider.get();
    supertype.injectMembers(object);
  }
}
