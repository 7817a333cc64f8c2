/*
 * Builds and fills SetAlarmTime instances for Dagger. attach resolves a provider of new
 * SetAlarmTime objects, the AlarmSetting and the Command members binding. getDependencies reports
 * each as a member-injection dependency. get constructs an instance, and injectMembers fills it,
 * finishing with the base-class binding. attach must run first, since the other methods read the
 * fields it sets.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;

public final class SetAlarmTime$$InjectAdapter extends Binding<SetAlarmTime>
    implements Provider<SetAlarmTime>, MembersInjector<SetAlarmTime>
{
    private Binding<Provider<SetAlarmTime>> cloneProvider;
    private Binding<AlarmSetting> alarmSetting;
    private Binding<Command> supertype;

    public SetAlarmTime$$InjectAdapter() {
        // false makes the binding non-singleton, so each get yields a separate command with its
        // own time.
        super("pl.aldenex.commands.SetAlarmTime", "members/pl.aldenex.commands.SetAlarmTime", false, SetAlarmTime.class);
    }

    /**
     * Used internally by the framework to give each binding a change to attach itself to the
     * supplied linker. Only invoked for requested bindings.
     */
    @Override public void attach(Linker linker) {
        // SetAlarmTime.clone uses this provider to create the copy it then initialises.
        cloneProvider = (Binding<Provider<SetAlarmTime>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetAlarmTime>", SetAlarmTime.class, getClass().getClassLoader());
        alarmSetting = (Binding<AlarmSetting>) linker.requestBinding("pl.aldenex.settings.AlarmSetting", SetAlarmTime.class, getClass().getClassLoader());
        // The "members/" key injects Command's own fields.
        supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", SetAlarmTime.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(cloneProvider);
        injectMembersBindings.add(alarmSetting);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SetAlarmTime get() {
        SetAlarmTime result = new SetAlarmTime();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SetAlarmTime object) {
        object.cloneProvider = cloneProvider.get();
        object.alarmSetting = alarmSetting.get();
        // The base class is injected after this class's fields.
        supertype.injectMembers(object);
    }
}
