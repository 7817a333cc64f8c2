/*
 * Supplies Dagger with ShowWhatsNewDialog instances and fills their injected fields. attach asks
 * the linker for a provider of this command, the Activity qualified as "current", and the Command
 * members binding. getDependencies reports all three as members-injection dependencies. get builds
 * an instance with the no-argument constructor, and injectMembers sets cloneProvider and
 * currentActivity before the Command binding injects the superclass fields.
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
public final class ShowWhatsNewDialog$$InjectAdapter extends Binding<ShowWhatsNewDialog>
    implements Provider<ShowWhatsNewDialog>, MembersInjector<ShowWhatsNewDialog> {

    private Binding<Provider<ShowWhatsNewDialog>> cloneProvider;
    private Binding<Activity> currentActivity;
    private Binding<Command> supertype;

    public ShowWhatsNewDialog$$InjectAdapter() {
        // Keys for providing and for members injection; false means each get returns a new
        // instance.
        super("pl.aldenex.commands.ShowWhatsNewDialog", "members/pl.aldenex.commands.ShowWhatsNewDialog", false, ShowWhatsNewDialog.class);
    }

    @Override
    public void attach(Linker linker) {
        cloneProvider = (Binding<Provider<ShowWhatsNewDialog>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowWhatsNewDialog>", ShowWhatsNewDialog.class, getClass().getClassLoader());
        // The qualifier is part of the key, so an Activity bound without @Named("current") would
        // not satisfy this request.
        currentActivity = (Binding<Activity>) linker.requestBinding("@javax.inject.Named(value=current)/android.app.Activity", ShowWhatsNewDialog.class, getClass().getClassLoader());
        // These flags let Command be resolved even when it has no injected members of its own.
        supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", ShowWhatsNewDialog.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(cloneProvider);
        injectMembersBindings.add(currentActivity);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ShowWhatsNewDialog get() {
        ShowWhatsNewDialog result = new ShowWhatsNewDialog();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ShowWhatsNewDialog object) {
        object.cloneProvider = cloneProvider.get();
        object.currentActivity = currentActivity.get();
        // Superclass fields are filled after this class's own.
        supertype.injectMembers(object);
    }

}
