/*
 * Supplies Dagger with ShowSendSuggestionDialog instances and fills their injected fields. attach
 * resolves four bindings through the linker: a provider of the command itself, the Activity
 * qualified as "current", the application Resources, and the Command members binding.
 * getDependencies reports all four as members-injection dependencies so the linker can check them.
 * get builds an instance with the no-argument constructor, and injectMembers sets the three fields
 * before delegating to the Command binding.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding from a type to its members.
 *
 */
public final class ShowSendSuggestionDialog$$InjectAdapter extends Binding<ShowSendSuggestionDialog>
    implements Provider<ShowSendSuggestionDialog>, MembersInjector<ShowSendSuggestionDialog> {

    private Binding<Provider<ShowSendSuggestionDialog>> cloneProvider;
    private Binding<Activity> currentActivity;
    private Binding<Resources> resources;
    private Binding<Command> supertype;

    public ShowSendSuggestionDialog$$InjectAdapter() {
        // The first key serves get and the second, with the "members/" prefix, serves
        // injectMembers; false means not a singleton.
        super("pl.aldenex.commands.ShowSendSuggestionDialog", "members/pl.aldenex.commands.ShowSendSuggestionDialog", false, ShowSendSuggestionDialog.class);
    }

    @Override
    public void attach(Linker linker) {
        cloneProvider = (Binding<Provider<ShowSendSuggestionDialog>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowSendSuggestionDialog>", ShowSendSuggestionDialog.class, getClass().getClassLoader());
        // The key includes the @Named("current") qualifier, so only an Activity bound under that
        // name matches.
        currentActivity = (Binding<Activity>) linker.requestBinding("@javax.inject.Named(value=current)/android.app.Activity", ShowSendSuggestionDialog.class, getClass().getClassLoader());
        resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ShowSendSuggestionDialog.class, getClass().getClassLoader());
        // The flags allow Command to have no injected members of its own without the lookup
        // failing.
        supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", ShowSendSuggestionDialog.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding is added to the members-injection set and none to the get set, since
        // construction needs no arguments.
        injectMembersBindings.add(cloneProvider);
        injectMembersBindings.add(currentActivity);
        injectMembersBindings.add(resources);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ShowSendSuggestionDialog get() {
        ShowSendSuggestionDialog result = new ShowSendSuggestionDialog();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ShowSendSuggestionDialog object) {
        object.cloneProvider = cloneProvider.get();
        object.currentActivity = currentActivity.get();
        object.resources = resources.get();
        // Superclass injection runs last, after cloneProvider, currentActivity and resources are
        // set.
        supertype.injectMembers(object);
    }

}
