/*
 * Supplies Dagger with ShowKeyboard instances and fills their injected fields. attach resolves a
 * provider of ShowKeyboard, the InputMethodManager and the Command members binding.
 * getDependencies lists all three for members injection. get creates an instance with the
 * no-argument constructor and passes it to injectMembers, which sets imm and cloneProvider and
 * then lets the Command binding inject the superclass fields.
 */
package pl.aldenex.commands;

import android.view.inputmethod.InputMethodManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding from a type to its members.
 *
 */
public final class ShowKeyboard$$InjectAdapter extends Binding<ShowKeyboard>
    implements Provider<ShowKeyboard>, MembersInjector<ShowKeyboard> {

    private Binding<Provider<ShowKeyboard>> cloneProvider;
    private Binding<InputMethodManager> imm;
    private Binding<Command> supertype;

    public ShowKeyboard$$InjectAdapter() {
        // The false flag marks the binding as not a singleton, so each get builds a new
        // ShowKeyboard.
        super("pl.aldenex.commands.ShowKeyboard", "members/pl.aldenex.commands.ShowKeyboard", false, ShowKeyboard.class);
    }

    @Override
    public void attach(Linker linker) {
        cloneProvider = (Binding<Provider<ShowKeyboard>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowKeyboard>", ShowKeyboard.class, getClass().getClassLoader());
        // InputMethodManager is requested unqualified, so whatever module binds that plain type
        // supplies it.
        imm = (Binding<InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager", ShowKeyboard.class, getClass().getClassLoader());
        supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", ShowKeyboard.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(cloneProvider);
        injectMembersBindings.add(imm);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ShowKeyboard get() {
        ShowKeyboard result = new ShowKeyboard();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ShowKeyboard object) {
        object.cloneProvider = cloneProvider.get();
        object.imm = imm.get();
        // Command's fields are filled last, after this class's own.
        supertype.injectMembers(object);
    }

}
