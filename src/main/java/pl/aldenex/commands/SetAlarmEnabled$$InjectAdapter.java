/*
 * Builds and fills SetAlarmEnabled instances for Dagger. attach resolves a provider of new
 * SetAlarmEnabled objects, the AlarmSetting and the Command members binding. getDependencies
 * reports all three as member-injection dependencies. get constructs an instance, and
 * injectMembers fills it, finishing with the base-class fields. attach has to run first, since the
 * other methods read the Binding fields it sets.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;

public final class SetAlarmEnabled$$InjectAdapter extends Binding<SetAlarmEnabled>
    implements Provider<SetAlarmEnabled>, MembersInjector<SetAlarmEnabled>
{
    private Binding<Provider<SetAlarmEnabled>> cloneProvider;
    private Binding<AlarmSetting> alarmSetting;
    private Binding<Command> supertype;

    public SetAlarmEnabled$$InjectAdapter() {
        // false makes the binding non-singleton, so each get creates a new command.
        super("pl.aldenex.commands.SetAlarmEnabled", "members/pl.aldenex.commands.SetAlarmEnabled", false, SetAlarmEnabled.class);
    }

    /**
     * Used internally by the framework to give each binding a change to attach itself to the
     * supplied linker. Only invoked for requested bindings.
     */
    @Override public void attach(Linker linker) {
        cloneProvider = (Binding<Provider<SetAlarmEnabled>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetAlarmEnabled>", SetAlarmEnabled.class, getClass().getClassLoader());
        // AlarmSetting is looked up by its plain class name, so the command receives whatever
        // instance the graph binds under that key.
        alarmSetting = (Binding<AlarmSetting>) linker.requestBinding("pl.aldenex.settings.AlarmSetting", SetAlarmEnabled.class, getClass().getClassLoader());
        // The "members/" key injects Command's own fields rather than constructing a Command.
        supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", SetAlarmEnabled.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(cloneProvider);
        injectMembersBindings.add(alarmSetting);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SetAlarmEnabled get() {
        SetAlarmEnabled result = new SetAlarmEnabled();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SetAlarmEnabled object) {
        object.cloneProvider = cloneProvider.get();
        object.alarmSetting = alarmSetting.get();
        // The base-class binding runs after this class's two fields are set.
        supertype.injectMembers(object);
    }
}
