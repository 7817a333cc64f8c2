/*
 * Supplies one wake lock as a Dagger singleton. provideWakeLock asks the PowerManager for a
 * partial wake lock, tagged with the class's simple name, and wraps it in a ValueObject named
 * wakeLock. The injected Context must be set before the binding is first requested, and init does
 * nothing.
 */
package pl.aldenex.boot;

import android.content.Context;
import android.os.PowerManager;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.data.ValueObject;
import gartevo.droidLegs.extensions.Extension;

import pl.aldenex.commands.RequestWakelock;

@dagger.Module(complete = false, injects = {Wakelock.class, RequestWakelock.class}, library = true)

/**
 *  WakeLock module.
 */
public class Wakelock implements Extension {

    /************************/
    /* Variables            */

    private final String TAG = this.getClass().getSimpleName();

    // Members injection sets this field, not the constructor. provideWakeLock dereferences it, so
    // it must be set before that method runs.
    @Inject
    Context context;

    /************************/
    /* DroidLegs Extension  */

    @Override
    public void init() {
    }

    /************************/
    /* Public methods       */

    @Provides
    @Named("wakeLock")
    @Singleton
    public ValueObject<PowerManager.WakeLock> provideWakeLock() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The lock is only created here, not acquired. PARTIAL_WAKE_LOCK keeps the CPU running
        // while the lock is held.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);

        // The lock goes out wrapped in a ValueObject, and the provides binding is keyed on that
        // wrapper type.
        return new ValueObject<PowerManager.WakeLock>(wakeLock);
    }
}
