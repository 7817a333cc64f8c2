/*
 * Binding that lets a Dagger graph build and fill the boot StationsUpdater extension. attach
 * resolves bindings for the lifecycle, the utils updater and the model. getDependencies reports
 * them as member-injection needs, and get or injectMembers then copies each resolved value into
 * the target's fields. attach must run before get or injectMembers, because both read the binding
 * fields it sets.
 */
package pl.aldenex.boot;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

public final class StationsUpdater$$InjectAdapter extends Binding<StationsUpdater> implements Provider<StationsUpdater>, MembersInjector<StationsUpdater> {
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<pl.aldenex.utils.StationsUpdater> stationsUpdater;
  private Binding<pl.aldenex.model.Model> model;

  public StationsUpdater$$InjectAdapter() {
    // The binding is keyed by the class name for provision and by the members/ key for member
    // injection. The false flag marks it as not a singleton, so each get call makes a new
    // instance.
    super("pl.aldenex.boot.StationsUpdater", "members/pl.aldenex.boot.StationsUpdater", false, pl.aldenex.boot.StationsUpdater.class);
  }

  @Override public void attach(Linker linker) {
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", pl.aldenex.boot.StationsUpdater.class, getClass().getClassLoader());
    stationsUpdater = (Binding<pl.aldenex.utils.StationsUpdater>) linker.requestBinding("pl.aldenex.utils.StationsUpdater", pl.aldenex.boot.StationsUpdater.class, getClass().getClassLoader());
    model = (Binding<pl.aldenex.model.Model>) linker.requestBinding("pl.aldenex.model.Model", pl.aldenex.boot.StationsUpdater.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(applicationLifecycle);
    injectMembersBindings.add(stationsUpdater);
    injectMembersBindings.add(model);
  }

  @Override public pl.aldenex.boot.StationsUpdater get() {
    // Only the no-argument constructor is used, so every dependency arrives through the fields set
    // right after.
    pl.aldenex.boot.StationsUpdater result = new pl.aldenex.boot.StationsUpdater();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(pl.aldenex.boot.StationsUpdater object) {
    object.applicationLifecycle = applicationLifecycle.get();
    object.stationsUpdater = stationsUpdater.get();
    object.model = model.get();
  }

}
