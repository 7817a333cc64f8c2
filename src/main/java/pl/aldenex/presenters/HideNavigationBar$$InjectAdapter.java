/*
 * Dagger 1 binding that creates HideNavigationBar commands and injects their fields: a Provider of
 * the same type, used by clone, and the Activity bound under the name current. attach resolves
 * these plus the Command superclass members binding. getDependencies reports them all for field
 * injection, and get builds a new command per call before injecting it.
 */
package pl.aldenex.presenters;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.commands.Command;

/**
 * A binding for {@code pl.aldenex.presenters.HideNavigationBar} that creates it and injects its members.
 */
public final class HideNavigationBar$$InjectAdapter extends Binding<HideNavigationBar>
    implements Provider<HideNavigationBar>, MembersInjector<HideNavigationBar> {
  /**
   * Provider of its own type; a Provider defers lookup until get is called, so this self reference
   * does not loop while linking.
   */
  private Binding<Provider<HideNavigationBar>> cloneProvider;
  private Binding<Activity> currentActivity;
  private Binding<Command> supertype;

  public HideNavigationBar$$InjectAdapter() {
    super("pl.aldenex.presenters.HideNavigationBar", "members/pl.aldenex.presenters.HideNavigationBar", NOT_SINGLETON, HideNavigationBar.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<HideNavigationBar>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.presenters.HideNavigationBar>", HideNavigationBar.class, getClass().getClassLoader());
    // The key carries the @Named(value=current) qualifier, so only an Activity bound under that
    // name satisfies it.
    currentActivity = (Binding<Activity>) linker.requestBinding("@javax.inject.Named(value=current)/android.app.Activity", HideNavigationBar.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", HideNavigationBar.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies at run time.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(currentActivity);
    injectMembersBindings.add(supertype);
  }

  @Override public HideNavigationBar get() {
    HideNavigationBar result = new HideNavigationBar();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(HideNavigationBar object) {
    object.cloneProvider = cloneProvider.get();
    object.currentActivity = currentActivity.get();
    // Command's own injected fields are filled by its members binding after the two local fields.
    supertype.injectMembers(object);
  }

}
