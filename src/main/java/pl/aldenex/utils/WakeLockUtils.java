package pl.aldenex.utils;

import android.os.PowerManager;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.data.ValueObject;

/**
 * Holds the app's wake lock, which RequestWakelock takes, and lets it go on dispose.
 */
@Singleton
public class WakeLockUtils
{
	@Inject @Named("wakeLock") ValueObject<PowerManager.WakeLock> wakeLock;

	public void dispose()
	{
		PowerManager.WakeLock lock = wakeLock != null ? wakeLock.getValue() : null;
		if (lock != null && lock.isHeld())
		{
			lock.release();
		}
	}
}
