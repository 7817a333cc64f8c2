/*
 * Builds and fills HandleLaunchingIntent objects for Dagger's runtime graph. attach asks the
 * Linker for one binding per injected field, plus the members binding of SerialExecutionCommand.
 * getDependencies reports all of them as member-injection dependencies, because the class is built
 * with its no-argument constructor. get constructs an instance and passes it to injectMembers.
 * attach must run before get or injectMembers, since both read the binding fields it sets and
 * would throw NullPointerException on them otherwise.
 */
package pl.aldenex.commands;

import android.content.Intent;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HandleLaunchingIntent$$InjectAdapter extends Binding<pl.aldenex.commands.HandleLaunchingIntent> implements javax.inject.Provider<pl.aldenex.commands.HandleLaunchingIntent>, dagger.MembersInjector<pl.aldenex.commands.HandleLaunchingIntent> {
  /**
   * Every binding here except supertype resolves to a javax.inject Provider rather than an
   * instance, so the command can call get() when it needs an object. cloneProvider is what lets
   * clone() obtain a new, fully injected HandleLaunchingIntent.
   */
  private Binding<javax.inject.Provider<pl.aldenex.commands.HandleLaunchingIntent>> cloneProvider;
  private Binding<javax.inject.Provider<android.content.Intent>> launchingIntent;
  private Binding<javax.inject.Provider<pl.aldenex.commands.HandleDeepLink>> handleDeepLink;
  private Binding<javax.inject.Provider<pl.aldenex.commands.CheckIfIntentWasHandled>> checkIfIntentWasHandled;
  private Binding<javax.inject.Provider<pl.aldenex.commands.CheckIfIntentIsFromHistory>> checkIfIntentIsFromHistory;
  private Binding<javax.inject.Provider<pl.aldenex.commands.HandleNavigateToIntent>> handleNavigateToIntent;
  private Binding<javax.inject.Provider<pl.aldenex.commands.HandlePlayStationIntent>> handlePlayRadioStationIntent;
  private Binding<javax.inject.Provider<pl.aldenex.commands.HandleAlarmIntent>> handleAlarmIntent;
  private Binding<javax.inject.Provider<pl.aldenex.commands.HandleFacebookInAppNotificationIntent>> handleFacebookInAppNotificationIntent;
  private Binding<pl.aldenex.commands.SerialExecutionCommand> supertype;

  public HandleLaunchingIntent$$InjectAdapter() {
    // The arguments are the provide key, the members key, false for an unscoped binding (each
    // get() builds a new command), and the class that needs it.
    super("pl.aldenex.commands.HandleLaunchingIntent", "members/pl.aldenex.commands.HandleLaunchingIntent", false, pl.aldenex.commands.HandleLaunchingIntent.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    cloneProvider = (Binding<javax.inject.Provider<pl.aldenex.commands.HandleLaunchingIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleLaunchingIntent>", pl.aldenex.commands.HandleLaunchingIntent.class, getClass().getClassLoader());
    // The key string carries the @Named(launchingIntent) qualifier and is what the Linker looks
    // up, so it must stay in step with the @Named annotation on the field.
    launchingIntent = (Binding<javax.inject.Provider<android.content.Intent>>) linker.requestBinding("@javax.inject.Named(value=launchingIntent)/javax.inject.Provider<android.content.Intent>", pl.aldenex.commands.HandleLaunchingIntent.class, getClass().getClassLoader());
    handleDeepLink = (Binding<javax.inject.Provider<pl.aldenex.commands.HandleDeepLink>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleDeepLink>", pl.aldenex.commands.HandleLaunchingIntent.class, getClass().getClassLoader());
    checkIfIntentWasHandled = (Binding<javax.inject.Provider<pl.aldenex.commands.CheckIfIntentWasHandled>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.CheckIfIntentWasHandled>", pl.aldenex.commands.HandleLaunchingIntent.class, getClass().getClassLoader());
    checkIfIntentIsFromHistory = (Binding<javax.inject.Provider<pl.aldenex.commands.CheckIfIntentIsFromHistory>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.CheckIfIntentIsFromHistory>", pl.aldenex.commands.HandleLaunchingIntent.class, getClass().getClassLoader());
    handleNavigateToIntent = (Binding<javax.inject.Provider<pl.aldenex.commands.HandleNavigateToIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleNavigateToIntent>", pl.aldenex.commands.HandleLaunchingIntent.class, getClass().getClassLoader());
    handlePlayRadioStationIntent = (Binding<javax.inject.Provider<pl.aldenex.commands.HandlePlayStationIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandlePlayStationIntent>", pl.aldenex.commands.HandleLaunchingIntent.class, getClass().getClassLoader());
    handleAlarmIntent = (Binding<javax.inject.Provider<pl.aldenex.commands.HandleAlarmIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleAlarmIntent>", pl.aldenex.commands.HandleLaunchingIntent.class, getClass().getClassLoader());
    handleFacebookInAppNotificationIntent = (Binding<javax.inject.Provider<pl.aldenex.commands.HandleFacebookInAppNotificationIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleFacebookInAppNotificationIntent>", pl.aldenex.commands.HandleLaunchingIntent.class, getClass().getClassLoader());
    // The trailing false and true request a members-only binding that need not have injections of
    // its own and may come from a library module, so the superclass links even without @Inject
    // fields.
    supertype = (Binding<pl.aldenex.commands.SerialExecutionCommand>) linker.requestBinding("members/pl.aldenex.commands.SerialExecutionCommand", pl.aldenex.commands.HandleLaunchingIntent.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the member-injection set is filled because there is no constructor injection; the first
    // set is left untouched.
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(launchingIntent);
    injectMembersBindings.add(handleDeepLink);
    injectMembersBindings.add(checkIfIntentWasHandled);
    injectMembersBindings.add(checkIfIntentIsFromHistory);
    injectMembersBindings.add(handleNavigateToIntent);
    injectMembersBindings.add(handlePlayRadioStationIntent);
    injectMembersBindings.add(handleAlarmIntent);
    injectMembersBindings.add(handleFacebookInAppNotificationIntent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public pl.aldenex.commands.HandleLaunchingIntent get() {
    // The returned object has no queue yet: HandleLaunchingIntent.init() builds it and must be
    // called separately, as its own clone() does.
    pl.aldenex.commands.HandleLaunchingIntent result = new pl.aldenex.commands.HandleLaunchingIntent();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(pl.aldenex.commands.HandleLaunchingIntent object) {
    // Each field receives the Provider itself, not a built object; the handler commands are only
    // created when HandleLaunchingIntent calls get() on them while building its queue.
    object.cloneProvider = cloneProvider.get();
    object.launchingIntent = launchingIntent.get();
    object.handleDeepLink = handleDeepLink.get();
    object.checkIfIntentWasHandled = checkIfIntentWasHandled.get();
    object.checkIfIntentIsFromHistory = checkIfIntentIsFromHistory.get();
    object.handleNavigateToIntent = handleNavigateToIntent.get();
    object.handlePlayRadioStationIntent = handlePlayRadioStationIntent.get();
    object.handleAlarmIntent = handleAlarmIntent.get();
    object.handleFacebookInAppNotificationIntent = handleFacebookInAppNotificationIntent.get();
    // Fills the fields declared in SerialExecutionCommand on the same object.
    supertype.injectMembers(object);
  }

}
