/*
 * Dagger binding for ShowAboutDialog, which has a no-argument constructor and receives all its
 * dependencies through package-private fields. attach resolves bindings for ApplicationLifecycle,
 * a Provider of ShowAboutDialog, Resources and the Command superclass members. getDependencies
 * reports all four as members dependencies, so none is needed for construction. get constructs the
 * object, and injectMembers then assigns the three fields before handing off to the superclass
 * binding.
 */
package pl.aldenex.commands;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

public final class ShowAboutDialog$$InjectAdapter extends Binding<ShowAboutDialog> implements Provider<ShowAboutDialog>, MembersInjector<ShowAboutDialog> {
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<Provider<ShowAboutDialog>> cloneProvider;
  private Binding<Resources> resources;
  private Binding<Command> supertype;

  public ShowAboutDialog$$InjectAdapter() {
    super("pl.aldenex.commands.ShowAboutDialog", "members/pl.aldenex.commands.ShowAboutDialog", false, ShowAboutDialog.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", ShowAboutDialog.class, getClass().getClassLoader());
    // The command requests a provider of its own type, and its clone method uses it to obtain a
    // newly injected instance.
    cloneProvider = (Binding<Provider<ShowAboutDialog>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowAboutDialog>", ShowAboutDialog.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ShowAboutDialog.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", ShowAboutDialog.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Construction needs nothing, so getBindings stays empty and every binding is recorded as a
    // members dependency.
    injectMembersBindings.add(applicationLifecycle);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ShowAboutDialog get() {
    ShowAboutDialog result = new ShowAboutDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ShowAboutDialog object) {
    // Writes the package-private fields directly, so the adapter must stay in pl.aldenex.commands.
    object.applicationLifecycle = applicationLifecycle.get();
    object.cloneProvider = cloneProvider.get();
    object.resources = resources.get();
    // The superclass members are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
