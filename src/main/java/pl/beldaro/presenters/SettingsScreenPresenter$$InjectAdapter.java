/*
 * In attach, the linker supplies two bindings: Resources under its class key, and the members
 * binding of the pl.aldenex superclass. get builds an instance with the no-argument constructor
 * and injects it; injectMembers fills this class's field, then passes the object to the superclass
 * binding. Because the binding is NOT_SINGLETON, every get returns a new presenter.
 */
package pl.beldaro.presenters;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for SettingsScreenPresenter, written out so that the named injections of its
 * superclasses are reached through their adapters' keys (a reflective binding would read them
 * under other keys).
 */
public final class SettingsScreenPresenter$$InjectAdapter extends Binding<SettingsScreenPresenter>
    implements Provider<SettingsScreenPresenter>, MembersInjector<SettingsScreenPresenter> {
  private Binding<Resources> resources;
  private Binding<pl.aldenex.presenters.SettingsScreenPresenter> supertype;

  public SettingsScreenPresenter$$InjectAdapter() {
    super("pl.beldaro.presenters.SettingsScreenPresenter", "members/pl.beldaro.presenters.SettingsScreenPresenter", NOT_SINGLETON, SettingsScreenPresenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key is the bare class name, which matches the unqualified @Inject Resources field.
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", SettingsScreenPresenter.class, getClass().getClassLoader());
    supertype = (Binding<pl.aldenex.presenters.SettingsScreenPresenter>) linker.requestBinding(
        "members/pl.aldenex.presenters.SettingsScreenPresenter", SettingsScreenPresenter.class,
        getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into the members set; the constructor takes no arguments, so getBindings
    // stays empty.
    injectMembersBindings.add(resources);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingsScreenPresenter get() {
    SettingsScreenPresenter result = new SettingsScreenPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsScreenPresenter object) {
    // attach must have run before this, or these bindings are still null.
    object.resources = resources.get();
    supertype.injectMembers(object);
  }
}
