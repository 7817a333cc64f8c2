/*
 * Creates the Wakelock module with its no-argument constructor and sets its context field from the
 * graph's android.content.Context binding. attach resolves that binding, so attach must run before
 * get or injectMembers.
 */
package pl.aldenex.boot;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that creates {@link Wakelock} and injects its members.
 */
public final class Wakelock$$InjectAdapter extends Binding<Wakelock>
        implements Provider<Wakelock>, MembersInjector<Wakelock> {

    private Binding<Context> context;

    public Wakelock$$InjectAdapter() {
        super("pl.aldenex.boot.Wakelock", "members/pl.aldenex.boot.Wakelock", false, Wakelock.class);
    }

    @Override public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("android.content.Context", Wakelock.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(context);
    }

    @Override public Wakelock get() {
        Wakelock result = new Wakelock();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(Wakelock object) {
        // provideWakeLock reads this field, so the module must go through injectMembers before the
        // wake-lock binding is first requested.
        object.context = context.get();
    }

}
