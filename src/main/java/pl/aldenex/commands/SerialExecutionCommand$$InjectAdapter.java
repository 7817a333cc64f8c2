/*
 * Builds and fills SerialExecutionCommand instances for Dagger: attach resolves a provider of new
 * instances and the Command members binding, getDependencies reports both, and get constructs an
 * instance that injectMembers then fills. attach must run before get or injectMembers.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SerialExecutionCommand$$InjectAdapter extends Binding<SerialExecutionCommand>
    implements Provider<SerialExecutionCommand>, MembersInjector<SerialExecutionCommand>
{
    private Binding<Provider<SerialExecutionCommand>> cloneProvider;
    private Binding<Command> supertype;

    public SerialExecutionCommand$$InjectAdapter() {
        // false makes the binding non-singleton, so every get returns a separate sequence with an
        // empty command list.
        super("pl.aldenex.commands.SerialExecutionCommand", "members/pl.aldenex.commands.SerialExecutionCommand", false, SerialExecutionCommand.class);
    }

    /**
     * Used internally by the framework to give each binding a change to attach itself to the
     * supplied linker. Only invoked for requested bindings.
     */
    @Override public void attach(Linker linker) {
        // The injected Provider lets clone create new sequences through the graph instead of with
        // new.
        cloneProvider = (Binding<Provider<SerialExecutionCommand>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SerialExecutionCommand>", SerialExecutionCommand.class, getClass().getClassLoader());
        // The "members/" key injects fields declared in Command, the base class.
        supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", SerialExecutionCommand.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings are member-injection dependencies, because the constructor takes no
        // arguments.
        injectMembersBindings.add(cloneProvider);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SerialExecutionCommand get() {
        SerialExecutionCommand result = new SerialExecutionCommand();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SerialExecutionCommand object) {
        object.cloneProvider = cloneProvider.get();
        // The base-class binding runs after this class's own field is set.
        supertype.injectMembers(object);
    }
}
