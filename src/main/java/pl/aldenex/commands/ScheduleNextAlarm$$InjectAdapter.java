/*
 * Builds and fills ScheduleNextAlarm instances for Dagger's object graph. attach looks up one
 * binding for each injected field, plus a members binding for the AlarmSchedulingCommand base
 * class. getDependencies reports all of them as member-injection dependencies. get creates an
 * instance, and injectMembers fills its fields from those bindings before handing the object to
 * the base-class binding. attach must run before get or injectMembers, because both read the
 * Binding fields, which stay null until then.
 */
package pl.aldenex.commands;

import android.content.Context;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.utils.Alarm.AlarmPreferences;

public final class ScheduleNextAlarm$$InjectAdapter extends Binding<ScheduleNextAlarm>
    implements Provider<ScheduleNextAlarm>, MembersInjector<ScheduleNextAlarm>
{
    private Binding<AlarmPreferences> alarmPreferences;
    private Binding<AlarmSetting> alarmSetting;
    private Binding<Provider<ScheduleNextAlarm>> cloneProvider;
    private Binding<Context> context;
    private Binding<Resources> resources;
    private Binding<AlarmSchedulingCommand> supertype;

    public ScheduleNextAlarm$$InjectAdapter() {
        // The arguments are the provide key (the class name), the members key (the same name with
        // a "members/" prefix), false so the binding is not a singleton and each get builds a new
        // object, and the class used when reporting errors.
        super("pl.aldenex.commands.ScheduleNextAlarm", "members/pl.aldenex.commands.ScheduleNextAlarm", false, ScheduleNextAlarm.class);
    }

    /**
     * Used internally by the framework to give each binding a change to attach itself to the
     * supplied linker. Only invoked for requested bindings.
     */
    @Override public void attach(Linker linker) {
        // Each key is the fully qualified type name of the field's declared type, so it must match
        // whatever key the modules provide that type under.
        alarmPreferences = (Binding<AlarmPreferences>) linker.requestBinding("pl.aldenex.utils.Alarm.AlarmPreferences", ScheduleNextAlarm.class, getClass().getClassLoader());
        // Because the key is the Provider type, the field receives a factory for new instances
        // rather than one instance; ScheduleNextAlarm.clone relies on this.
        cloneProvider = (Binding<Provider<ScheduleNextAlarm>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ScheduleNextAlarm>", ScheduleNextAlarm.class, getClass().getClassLoader());
        resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ScheduleNextAlarm.class, getClass().getClassLoader());
        context = (Binding<Context>) linker.requestBinding("android.content.Context", ScheduleNextAlarm.class, getClass().getClassLoader());
        alarmSetting = (Binding<AlarmSetting>) linker.requestBinding("pl.aldenex.settings.AlarmSetting", ScheduleNextAlarm.class, getClass().getClassLoader());
        // The "members/" key asks for an injector of AlarmSchedulingCommand's own fields, not for
        // a way to construct one.
        supertype = (Binding<AlarmSchedulingCommand>) linker.requestBinding("members/pl.aldenex.commands.AlarmSchedulingCommand", ScheduleNextAlarm.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding is added to injectMembersBindings and getBindings is left empty, because
        // construction uses a no-argument constructor and all values arrive through field
        // injection.
        injectMembersBindings.add(alarmPreferences);
        injectMembersBindings.add(cloneProvider);
        injectMembersBindings.add(resources);
        injectMembersBindings.add(context);
        injectMembersBindings.add(alarmSetting);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ScheduleNextAlarm get() {
        ScheduleNextAlarm result = new ScheduleNextAlarm();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ScheduleNextAlarm object) {
        // Each get call asks its binding for a value at injection time, so a non-singleton binding
        // gives every instance its own object.
        object.alarmPreferences = alarmPreferences.get();
        object.cloneProvider = cloneProvider.get();
        object.resources = resources.get();
        object.context = context.get();
        object.alarmSetting = alarmSetting.get();
        // The base-class binding runs last, so inherited fields are filled after this class's own
        // fields.
        supertype.injectMembers(object);
    }
}
