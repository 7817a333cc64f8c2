/*
 * Supplies HideKeyboard objects to Dagger and fills their fields. attach resolves the clone
 * provider, the InputMethodManager and the Command members binding. get builds an object and calls
 * injectMembers. attach must have run before either of them, since both read the bindings it sets.
 */
package pl.aldenex.commands;

import android.view.inputmethod.InputMethodManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HideKeyboard$$InjectAdapter extends Binding<pl.aldenex.commands.HideKeyboard> implements javax.inject.Provider<pl.aldenex.commands.HideKeyboard>, dagger.MembersInjector<pl.aldenex.commands.HideKeyboard> {
  private Binding<android.view.inputmethod.InputMethodManager> imm;
  private Binding<javax.inject.Provider<pl.aldenex.commands.HideKeyboard>> cloneProvider;
  private Binding<pl.aldenex.commands.Command> supertype;

  public HideKeyboard$$InjectAdapter() {
    // false marks the binding as unscoped, so cloneProvider.get() in clone() returns a distinct
    // command.
    super("pl.aldenex.commands.HideKeyboard", "members/pl.aldenex.commands.HideKeyboard", false, pl.aldenex.commands.HideKeyboard.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    cloneProvider = (Binding<javax.inject.Provider<pl.aldenex.commands.HideKeyboard>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HideKeyboard>", pl.aldenex.commands.HideKeyboard.class, getClass().getClassLoader());
    imm = (Binding<android.view.inputmethod.InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager", pl.aldenex.commands.HideKeyboard.class, getClass().getClassLoader());
    supertype = (Binding<pl.aldenex.commands.Command>) linker.requestBinding("members/pl.aldenex.commands.Command", pl.aldenex.commands.HideKeyboard.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both fields and the superclass are member-injection dependencies, as there is no injected
    // constructor.
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(imm);
    injectMembersBindings.add(supertype);
  }

  @Override
  public pl.aldenex.commands.HideKeyboard get() {
    // init(view) must still be called; without it, run dispatches failure because view is null.
    pl.aldenex.commands.HideKeyboard result = new pl.aldenex.commands.HideKeyboard();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(pl.aldenex.commands.HideKeyboard object) {
    object.cloneProvider = cloneProvider.get();
    object.imm = imm.get();
    // Fills Command's fields after the two own fields.
    supertype.injectMembers(object);
  }

}
