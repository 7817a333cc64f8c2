/*
 * Builds and fills SetAlarmRepeating instances for Dagger. attach resolves a provider of new
 * SetAlarmRepeating objects, the AlarmSetting and the Command members binding. getDependencies
 * lists all three as member-injection dependencies. get constructs an instance, and injectMembers
 * fills it, ending with the base-class fields. attach must be called before get or injectMembers,
 * which read the Binding fields it assigns.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;

public final class SetAlarmRepeating$$InjectAdapter extends Binding<SetAlarmRepeating>
    implements Provider<SetAlarmRepeating>, MembersInjector<SetAlarmRepeating>
{
    private Binding<Provider<SetAlarmRepeating>> cloneProvider;
    private Binding<AlarmSetting> alarmSetting;
    private Binding<Command> supertype;

    public SetAlarmRepeating$$InjectAdapter() {
        // false marks the binding as non-singleton, so every get returns a new command.
        super("pl.aldenex.commands.SetAlarmRepeating", "members/pl.aldenex.commands.SetAlarmRepeating", false, SetAlarmRepeating.class);
    }

    /**
     * Used internally by the framework to give each binding a change to attach itself to the
     * supplied linker. Only invoked for requested bindings.
     */
    @Override public void attach(Linker linker) {
        // The Provider key gives the command a factory for new instances, not a single shared one.
        cloneProvider = (Binding<Provider<SetAlarmRepeating>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetAlarmRepeating>", SetAlarmRepeating.class, getClass().getClassLoader());
        alarmSetting = (Binding<AlarmSetting>) linker.requestBinding("pl.aldenex.settings.AlarmSetting", SetAlarmRepeating.class, getClass().getClassLoader());
        // This requests an injector for Command's fields, so the base-class fields are filled too.
        supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", SetAlarmRepeating.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(cloneProvider);
        injectMembersBindings.add(alarmSetting);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SetAlarmRepeating get() {
        SetAlarmRepeating result = new SetAlarmRepeating();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SetAlarmRepeating object) {
        object.cloneProvider = cloneProvider.get();
        object.alarmSetting = alarmSetting.get();
        // Runs after the two fields declared on SetAlarmRepeating are assigned.
        supertype.injectMembers(object);
    }
}
