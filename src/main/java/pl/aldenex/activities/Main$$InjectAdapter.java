/*
 * Builds Main activity instances for the injection graph and fills their thirteen injected fields.
 * attach looks up one binding per dependency by its string key through the Linker: the path, its
 * view, the back-button handler, seven command providers, the model, the settings and the
 * activity-result signal. getDependencies lists the same thirteen bindings as members-injection
 * dependencies so the graph can link them. get creates a Main with its no-argument constructor and
 * passes it to injectMembers, which copies each binding's current value into the matching field.
 * attach has to run before get or injectMembers, since the binding fields are null until the
 * Linker fills them.
 */
package pl.aldenex.activities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.app.ActivityResult;
import gartevo.droidLegs.extensions.backButton.BackButton;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.signals.Signal;

import pl.aldenex.commands.Exit;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.commands.HandleIncomingIntent;
import pl.aldenex.commands.HandleLaunchingIntent;
import pl.aldenex.commands.NavigateBack;
import pl.aldenex.commands.NavigateToDefault;
import pl.aldenex.commands.ShowWhatsNewDialog;
import pl.aldenex.model.Model;
import pl.aldenex.path.PathView;
import pl.aldenex.settings.SettingsManager;

public final class Main$$InjectAdapter extends Binding<Main> implements Provider<Main>, MembersInjector<Main> {
  /**
   * Each field holds the graph's binding for one injected member of Main, keyed by its full type
   * name.
   */
  private Binding<Path<PathNode>> path;
  private Binding<PathView> pathView;
  private Binding<BackButton> backButton;
  private Binding<Provider<Exit>> exitProvider;
  private Binding<Provider<NavigateBack>> navigateBackProvider;
  private Binding<Provider<NavigateToDefault>> navigateToDefaultProvider;
  private Binding<Provider<HandleIncomingIntent>> handleIncomingIntent;
  private Binding<Provider<HandleLaunchingIntent>> handleLaunchingIntent;
  private Binding<Provider<GoToActivity>> goToActivity;
  private Binding<Provider<ShowWhatsNewDialog>> showWhatsNewDialog;
  private Binding<SettingsManager> settingsManager;
  private Binding<Model> model;
  private Binding<Signal<ActivityResult>> onActivityResult;

  public Main$$InjectAdapter() {
    // The first key is the one used when Main itself is requested and the second is the one used
    // to inject an existing instance; false means the binding is not treated as a singleton.
    super("pl.aldenex.activities.Main", "members/pl.aldenex.activities.Main", false, Main.class);
  }

  @Override
  public void attach(Linker linker) {
    // The generic key names both the Path type and its PathNode argument, so it has to match how
    // the path is bound elsewhere.
    path = (Binding<Path<PathNode>>) linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", Main.class, getClass().getClassLoader());
    pathView = (Binding<PathView>) linker.requestBinding("pl.aldenex.path.PathView", Main.class, getClass().getClassLoader());
    backButton = (Binding<BackButton>) linker.requestBinding("gartevo.droidLegs.extensions.backButton.BackButton", Main.class, getClass().getClassLoader());
    // The seven Provider keys give Main a provider for each command, so a new command can be
    // requested each time one is run.
    exitProvider = (Binding<Provider<Exit>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.Exit>", Main.class, getClass().getClassLoader());
    navigateBackProvider = (Binding<Provider<NavigateBack>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateBack>", Main.class, getClass().getClassLoader());
    navigateToDefaultProvider = (Binding<Provider<NavigateToDefault>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateToDefault>", Main.class, getClass().getClassLoader());
    handleIncomingIntent = (Binding<Provider<HandleIncomingIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleIncomingIntent>", Main.class, getClass().getClassLoader());
    handleLaunchingIntent = (Binding<Provider<HandleLaunchingIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleLaunchingIntent>", Main.class, getClass().getClassLoader());
    goToActivity = (Binding<Provider<GoToActivity>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.GoToActivity>", Main.class, getClass().getClassLoader());
    showWhatsNewDialog = (Binding<Provider<ShowWhatsNewDialog>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowWhatsNewDialog>", Main.class, getClass().getClassLoader());
    // Model and settingsManager are looked up in a different order from their field declarations;
    // each lookup stands alone, so the order makes no difference.
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", Main.class, getClass().getClassLoader());
    settingsManager = (Binding<SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", Main.class, getClass().getClassLoader());
    onActivityResult = (Binding<Signal<ActivityResult>>) linker.requestBinding("gartevo.signals.Signal<gartevo.app.ActivityResult>", Main.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All thirteen go into the members set and none into getBindings, because the no-argument
    // constructor needs none of them.
    injectMembersBindings.add(path);
    injectMembersBindings.add(pathView);
    injectMembersBindings.add(backButton);
    injectMembersBindings.add(exitProvider);
    injectMembersBindings.add(navigateBackProvider);
    injectMembersBindings.add(navigateToDefaultProvider);
    injectMembersBindings.add(handleIncomingIntent);
    injectMembersBindings.add(handleLaunchingIntent);
    injectMembersBindings.add(goToActivity);
    injectMembersBindings.add(showWhatsNewDialog);
    injectMembersBindings.add(model);
    injectMembersBindings.add(settingsManager);
    injectMembersBindings.add(onActivityResult);
  }

  @Override
  public Main get() {
    // Main is built with its no-argument constructor and only then injected, so no field is usable
    // inside the constructor.
    Main result = new Main();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Main object) {
    // The fields are assigned directly, so every injected field of Main must stay visible to this
    // package.
    object.path = path.get();
    object.pathView = pathView.get();
    object.backButton = backButton.get();
    object.exitProvider = exitProvider.get();
    object.navigateBackProvider = navigateBackProvider.get();
    object.navigateToDefaultProvider = navigateToDefaultProvider.get();
    object.handleIncomingIntent = handleIncomingIntent.get();
    object.handleLaunchingIntent = handleLaunchingIntent.get();
    object.goToActivity = goToActivity.get();
    object.showWhatsNewDialog = showWhatsNewDialog.get();
    object.model = model.get();
    object.settingsManager = settingsManager.get();
    // The signal is injected from the graph, so whatever else listens to it receives the results
    // that Main dispatches.
    object.onActivityResult = onActivityResult.get();
  }
}
