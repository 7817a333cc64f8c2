/*
 * Supplies Dagger with ShowGoToGooglePlayDialog instances and fills their injected fields. The
 * linker first calls attach to resolve three bindings: a provider of this same command, the
 * Activity qualified as "current", and the members of Command. getDependencies reports all three
 * as members-injection dependencies. get then builds an instance with the no-argument constructor,
 * and injectMembers sets its two fields before handing the object to the Command members binding.
 */
package pl.aldenex.commands;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding from a type to its members.
 *
 */
public final class ShowGoToGooglePlayDialog$$InjectAdapter extends Binding<ShowGoToGooglePlayDialog>
    implements Provider<ShowGoToGooglePlayDialog>, MembersInjector<ShowGoToGooglePlayDialog> {

    private Binding<Provider<ShowGoToGooglePlayDialog>> cloneProvider;
    private Binding<Activity> currentActivity;
    private Binding<Command> supertype;

    public ShowGoToGooglePlayDialog$$InjectAdapter() {
        // The provider key is the class name and the members key adds the "members/" prefix; the
        // false flag marks the binding as not a singleton.
        super("pl.aldenex.commands.ShowGoToGooglePlayDialog", "members/pl.aldenex.commands.ShowGoToGooglePlayDialog", false, ShowGoToGooglePlayDialog.class);
    }

    @Override
    public void attach(Linker linker) {
        cloneProvider = (Binding<Provider<ShowGoToGooglePlayDialog>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowGoToGooglePlayDialog>", ShowGoToGooglePlayDialog.class, getClass().getClassLoader());
        currentActivity = (Binding<Activity>) linker.requestBinding("@javax.inject.Named(value=current)/android.app.Activity", ShowGoToGooglePlayDialog.class, getClass().getClassLoader());
        // The two extra flags let the Command members binding be resolved even if Command declares
        // no injected fields of its own.
        supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", ShowGoToGooglePlayDialog.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(cloneProvider);
        injectMembersBindings.add(currentActivity);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ShowGoToGooglePlayDialog get() {
        ShowGoToGooglePlayDialog result = new ShowGoToGooglePlayDialog();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ShowGoToGooglePlayDialog object) {
        object.cloneProvider = cloneProvider.get();
        object.currentActivity = currentActivity.get();
        // Superclass fields are injected after this class's own fields.
        supertype.injectMembers(object);
    }

}
