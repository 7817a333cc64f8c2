/*
 * Supplies HandleIncomingIntent to the Dagger graph. attach resolves the lifecycle, the provider
 * of the command itself, seven providers of step commands and the SerialExecutionCommand members
 * binding, and getDependencies reports all of them. get builds a new command and injectMembers
 * fills it. attach must have run before get or injectMembers, because every binding field starts
 * out null. The command's own fields are set first and the superclass members last.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

/**
 * Serves provision requests through get and members-only requests through injectMembers.
 */
public final class HandleIncomingIntent$$InjectAdapter extends Binding<HandleIncomingIntent> implements Provider<HandleIncomingIntent>, MembersInjector<HandleIncomingIntent> {
  private Binding<ApplicationLifecycle> lifecycle;
  private Binding<Provider<HandleIncomingIntent>> cloneProvider;
  private Binding<Provider<HandleDeepLink>> handleDeepLink;
  private Binding<Provider<CheckIfIntentIsFromHistory>> checkIfIntentIsFromHistory;
  private Binding<Provider<CheckIfIntentWasHandled>> checkIfIntentWasHandled;
  private Binding<Provider<HandleNavigateToIntent>> handleNavigateToIntent;
  private Binding<Provider<HandlePlayStationIntent>> handlePlayRadioStationIntent;
  private Binding<Provider<HandleFacebookInAppNotificationIntent>> handleFacebookInAppNotificationIntent;
  private Binding<Provider<HandleAlarmIntent>> handleAlarmIntent;
  private Binding<SerialExecutionCommand> supertype;

  public HandleIncomingIntent$$InjectAdapter() {
    // The third argument, false, marks the binding as not a singleton, which is consistent with
    // get building a new instance each time.
    super("pl.aldenex.commands.HandleIncomingIntent", "members/pl.aldenex.commands.HandleIncomingIntent", false, HandleIncomingIntent.class);
  }

  @Override
  public void attach(Linker linker) {
    // The only dependency taken as an instance rather than a Provider. The command uses it to find
    // out whether an activity exists yet.
    lifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", HandleIncomingIntent.class, getClass().getClassLoader());
    cloneProvider = (Binding<Provider<HandleIncomingIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleIncomingIntent>", HandleIncomingIntent.class, getClass().getClassLoader());
    // Step commands are requested as Providers, so each call to init on HandleIncomingIntent can
    // get fresh step instances to queue.
    handleDeepLink = (Binding<Provider<HandleDeepLink>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleDeepLink>", HandleIncomingIntent.class, getClass().getClassLoader());
    checkIfIntentIsFromHistory = (Binding<Provider<CheckIfIntentIsFromHistory>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.CheckIfIntentIsFromHistory>", HandleIncomingIntent.class, getClass().getClassLoader());
    checkIfIntentWasHandled = (Binding<Provider<CheckIfIntentWasHandled>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.CheckIfIntentWasHandled>", HandleIncomingIntent.class, getClass().getClassLoader());
    handleNavigateToIntent = (Binding<Provider<HandleNavigateToIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleNavigateToIntent>", HandleIncomingIntent.class, getClass().getClassLoader());
    handlePlayRadioStationIntent = (Binding<Provider<HandlePlayStationIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandlePlayStationIntent>", HandleIncomingIntent.class, getClass().getClassLoader());
    handleFacebookInAppNotificationIntent = (Binding<Provider<HandleFacebookInAppNotificationIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleFacebookInAppNotificationIntent>", HandleIncomingIntent.class, getClass().getClassLoader());
    handleAlarmIntent = (Binding<Provider<HandleAlarmIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleAlarmIntent>", HandleIncomingIntent.class, getClass().getClassLoader());
    // Requests the members of SerialExecutionCommand rather than Command, because that is the
    // direct superclass. It fills the inherited fields, including anything SerialExecutionCommand
    // itself injects.
    supertype = (Binding<SerialExecutionCommand>) linker.requestBinding("members/pl.aldenex.commands.SerialExecutionCommand", HandleIncomingIntent.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All ten bindings are member dependencies. The get set stays empty because the constructor
    // takes no arguments.
    injectMembersBindings.add(lifecycle);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(handleDeepLink);
    injectMembersBindings.add(checkIfIntentIsFromHistory);
    injectMembersBindings.add(checkIfIntentWasHandled);
    injectMembersBindings.add(handleNavigateToIntent);
    injectMembersBindings.add(handlePlayRadioStationIntent);
    injectMembersBindings.add(handleFacebookInAppNotificationIntent);
    injectMembersBindings.add(handleAlarmIntent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HandleIncomingIntent get() {
    HandleIncomingIntent result = new HandleIncomingIntent();
    // The fields are filled here, but no intent is set and no queue is built, so callers still
    // need to call init before running the command.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HandleIncomingIntent object) {
    // Direct field writes, so the target fields must stay non-private and the command must stay in
    // this package.
    object.lifecycle = lifecycle.get();
    object.cloneProvider = cloneProvider.get();
    object.handleDeepLink = handleDeepLink.get();
    object.checkIfIntentIsFromHistory = checkIfIntentIsFromHistory.get();
    object.checkIfIntentWasHandled = checkIfIntentWasHandled.get();
    object.handleNavigateToIntent = handleNavigateToIntent.get();
    object.handlePlayRadioStationIntent = handlePlayRadioStationIntent.get();
    object.handleFacebookInAppNotificationIntent = handleFacebookInAppNotificationIntent.get();
    object.handleAlarmIntent = handleAlarmIntent.get();
    // Runs last, after every subclass field has been set.
    supertype.injectMembers(object);
  }
}
