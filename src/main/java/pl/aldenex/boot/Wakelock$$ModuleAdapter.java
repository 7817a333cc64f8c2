/*
 * Registers the Wakelock module with the Dagger 1 graph. It contributes one provides binding,
 * keyed by the name wakeLock and the ValueObject-of-WakeLock type, which calls the module's
 * provideWakeLock. newModule creates the module, which is a library module and not complete.
 */
package pl.aldenex.boot;

import android.os.PowerManager;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import gartevo.data.ValueObject;

/**
 * Provides Dagger bindings to expose the graph for {@link Wakelock} as consumed
 * by {@link dagger.ObjectGraph}.
 */
public final class Wakelock$$ModuleAdapter extends ModuleAdapter<Wakelock> {
    /**
     * RequestWakelock is listed here so the graph can inject its members as well as the module's
     * own.
     */
    private static final String[] INJECTS = { "members/pl.aldenex.boot.Wakelock", "members/pl.aldenex.commands.RequestWakelock", };
    private static final Class<?>[] STATIC_INJECTIONS = {};
    private static final Class<?>[] INCLUDES = {};

    public Wakelock$$ModuleAdapter() {
        super(Wakelock.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    @Override public Wakelock newModule() {
        return new Wakelock();
    }

    @Override public void getBindings(BindingsGroup map, Wakelock module) {
        // The key combines the @Named qualifier with the full generic type. An injection point
        // must use the same name and the same type to receive this binding.
        map.contributeProvidesBinding("@javax.inject.Named(value=wakeLock)/gartevo.data.ValueObject<android.os.PowerManager$WakeLock>", new ProvideWakeLockProvidesAdapter(module));
    }

    /**
     * A {@link javax.inject.Provider provider} which delegates to the module's provideWakeLock method.
     */
    public static final class ProvideWakeLockProvidesAdapter extends ProvidesBinding<ValueObject<PowerManager.WakeLock>>
    implements Provider<ValueObject<PowerManager.WakeLock>> {
        private final Wakelock module;

        public ProvideWakeLockProvidesAdapter(Wakelock module) {
            // true makes this a singleton binding, matching @Singleton on provideWakeLock. As a
            // result, every injection of this key shares one ValueObject and one WakeLock.
            super("@javax.inject.Named(value=wakeLock)/gartevo.data.ValueObject<android.os.PowerManager$WakeLock>", true, "pl.aldenex.boot.Wakelock", "provideWakeLock");
            this.module = module;
            setLibrary(true);
        }

        @Override public ValueObject<PowerManager.WakeLock> get() {
            return module.provideWakeLock();
        }
    }

}
