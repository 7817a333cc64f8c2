/*
 * Builds and fills SetAlarmVolume instances for Dagger. attach resolves a provider of new
 * SetAlarmVolume objects, the AlarmSetting and the Command members binding. getDependencies
 * reports all three as member-injection dependencies. get creates an instance, and injectMembers
 * fills it, then injects the base-class fields. attach must run before get or injectMembers,
 * because both read the Binding fields it assigns.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;

public final class SetAlarmVolume$$InjectAdapter extends Binding<SetAlarmVolume>
    implements Provider<SetAlarmVolume>, MembersInjector<SetAlarmVolume>
{
    private Binding<Provider<SetAlarmVolume>> cloneProvider;
    private Binding<AlarmSetting> alarmSetting;
    private Binding<Command> supertype;

    public SetAlarmVolume$$InjectAdapter() {
        // false marks the binding as non-singleton, so each get returns a new command object.
        super("pl.aldenex.commands.SetAlarmVolume", "members/pl.aldenex.commands.SetAlarmVolume", false, SetAlarmVolume.class);
    }

    /**
     * Used internally by the framework to give each binding a change to attach itself to the
     * supplied linker. Only invoked for requested bindings.
     */
    @Override public void attach(Linker linker) {
        cloneProvider = (Binding<Provider<SetAlarmVolume>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetAlarmVolume>", SetAlarmVolume.class, getClass().getClassLoader());
        // AlarmSetting is requested by its plain class name, so whatever the graph binds under
        // that key is injected.
        alarmSetting = (Binding<AlarmSetting>) linker.requestBinding("pl.aldenex.settings.AlarmSetting", SetAlarmVolume.class, getClass().getClassLoader());
        // This injects Command's own fields instead of constructing a Command.
        supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", SetAlarmVolume.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(cloneProvider);
        injectMembersBindings.add(alarmSetting);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SetAlarmVolume get() {
        SetAlarmVolume result = new SetAlarmVolume();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SetAlarmVolume object) {
        object.cloneProvider = cloneProvider.get();
        object.alarmSetting = alarmSetting.get();
        // The base-class binding is applied after this class's two fields are set.
        supertype.injectMembers(object);
    }
}
