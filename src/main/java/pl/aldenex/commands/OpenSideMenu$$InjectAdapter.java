/*
 * Supplies OpenSideMenu instances to the Dagger object graph and fills in the injected fields of
 * existing ones. The linker first calls attach to resolve the three bindings by their string keys,
 * and getDependencies reports them as members-injection dependencies. get and injectMembers can
 * only run after that, because both dereference those bindings. get builds the command with its
 * no-argument constructor and then injects it, so both paths leave the object with the same
 * fields.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.signals.Signal;

public final class OpenSideMenu$$InjectAdapter extends Binding<OpenSideMenu> implements Provider<OpenSideMenu>, MembersInjector<OpenSideMenu> {
  private Binding<Provider<OpenSideMenu>> cloneProvider;
  private Binding<Signal<Void>> openMenuSignal;
  private Binding<Command> supertype;

  public OpenSideMenu$$InjectAdapter() {
    // The two keys are the provide key and the members key. False marks the binding as unscoped,
    // so each get call returns a new command.
    super("pl.aldenex.commands.OpenSideMenu", "members/pl.aldenex.commands.OpenSideMenu", false, OpenSideMenu.class);
  }

  @Override
  public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<OpenSideMenu>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.OpenSideMenu>", OpenSideMenu.class, getClass().getClassLoader());
    openMenuSignal = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=openSideMenu)/gartevo.signals.Signal<java.lang.Void>", OpenSideMenu.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", OpenSideMenu.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(openMenuSignal);
    injectMembersBindings.add(supertype);
  }

  @Override
  public OpenSideMenu get() {
    OpenSideMenu result = new OpenSideMenu();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(OpenSideMenu object) {
    object.cloneProvider = cloneProvider.get();
    object.openMenuSignal = openMenuSignal.get();
    supertype.injectMembers(object);
  }

}
