/*
 * Dagger binding that builds AppUpdater through its injectable constructor. attach() asks the
 * linker for the four bindings AppUpdater needs, getDependencies() reports all of them as
 * constructor-time dependencies and none as member-injection ones, and get() calls each binding
 * and passes the results to the constructor. attach() has to run before get(), because the binding
 * fields stay null until then.
 */
package pl.aldenex.utils;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.aldenex.commands.GoToGooglePlay;
import pl.aldenex.model.Model;

/**
 * A {@code Binding<AppUpdater>} implementation which constructs instances
 * using the injectable constructor. This binding implements Provider directly.
 */
public final class AppUpdater$$InjectAdapter extends Binding<AppUpdater> implements Provider<AppUpdater> {
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<Application> application;
  private Binding<Model> model;
  private Binding<Provider<GoToGooglePlay>> goToGooglePlayProvider;

  public AppUpdater$$InjectAdapter() {
    super("pl.aldenex.utils.AppUpdater", "members/pl.aldenex.utils.AppUpdater", true, AppUpdater.class);
  }

  @Override
  public void attach(Linker linker) {
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", AppUpdater.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", AppUpdater.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", AppUpdater.class, getClass().getClassLoader());
    // The key names the Provider type, so AppUpdater receives a provider and can create a new
    // GoToGooglePlay each time it needs one, instead of holding a single instance.
    goToGooglePlayProvider = (Binding<Provider<GoToGooglePlay>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.GoToGooglePlay>", AppUpdater.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationLifecycle);
    getBindings.add(application);
    getBindings.add(model);
    getBindings.add(goToGooglePlayProvider);
  }

  @Override
  public AppUpdater get() {
    // The arguments follow the constructor's parameter order, and each call builds a new
    // AppUpdater from the current values of the four bindings.
    AppUpdater result = new AppUpdater(applicationLifecycle.get(), application.get(), model.get(), goToGooglePlayProvider.get());
    return result;
  }

}
