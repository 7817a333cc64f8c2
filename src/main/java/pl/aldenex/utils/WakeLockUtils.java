package pl.aldenex.utils;

import android.os.PowerManager;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.data.ValueObject;

/**
 * Holds the app's wake lock, which RequestWakelock takes, and lets it go on dispose. The lock is
 * asked for only then: this is made while the modules are still being set up, before the one that
 * provides the lock is.
 */
@Singleton
public class WakeLockUtils
{
	@Inject @Named("wakeLock") Provider<ValueObject<PowerManager.WakeLock>> wakeLock;

	public void dispose()
	{
		PowerManager.WakeLock lock = wakeLock.get().getValue();
		if (lock != null && lock.isHeld())
		{
			lock.release();
		}
	}
}
