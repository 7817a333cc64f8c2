/*
 * Builds and fills SendEmailMessage instances for Dagger: attach resolves the current Activity,
 * Resources, a provider of new SendEmailMessage objects and the members binding of the Command
 * base class. get constructs an instance and injectMembers fills it, finishing with the base-class
 * fields. attach must run before get or injectMembers.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SendEmailMessage$$InjectAdapter extends Binding<SendEmailMessage>
    implements Provider<SendEmailMessage>, MembersInjector<SendEmailMessage>
{
    private Binding<Activity> currentActivity;
    private Binding<Resources> resources;
    private Binding<Provider<SendEmailMessage>> cloneProvider;
    private Binding<Command> supertype;

    public SendEmailMessage$$InjectAdapter() {
        // false marks the binding as non-singleton, so each get returns a new command object.
        super("pl.aldenex.commands.SendEmailMessage", "members/pl.aldenex.commands.SendEmailMessage", false, SendEmailMessage.class);
    }

    /**
     * Used internally by the framework to give each binding a change to attach itself to the
     * supplied linker. Only invoked for requested bindings.
     */
    @Override public void attach(Linker linker) {
        // The key carries the Named("current") qualifier, so only an Activity bound under that
        // name matches; an unqualified Activity binding would not be used.
        currentActivity = (Binding<Activity>) linker.requestBinding("@javax.inject.Named(value=current)/android.app.Activity", SendEmailMessage.class, getClass().getClassLoader());
        resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", SendEmailMessage.class, getClass().getClassLoader());
        cloneProvider = (Binding<Provider<SendEmailMessage>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SendEmailMessage>", SendEmailMessage.class, getClass().getClassLoader());
        // This requests an injector for Command's own fields, so the fields inherited from Command
        // are filled too.
        supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", SendEmailMessage.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four are member-injection dependencies, because the no-argument constructor takes no
        // bound parameters.
        injectMembersBindings.add(currentActivity);
        injectMembersBindings.add(resources);
        injectMembersBindings.add(cloneProvider);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SendEmailMessage get() {
        SendEmailMessage result = new SendEmailMessage();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SendEmailMessage object) {
        object.currentActivity = currentActivity.get();
        object.resources = resources.get();
        object.cloneProvider = cloneProvider.get();
        supertype.injectMembers(object);
    }
}
