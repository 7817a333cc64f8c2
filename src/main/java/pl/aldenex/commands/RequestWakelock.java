package pl.aldenex.commands;

import android.os.PowerManager;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.data.ValueObject;

/**
 * Takes the app's wake lock (a partial lock that also wakes the device), so the alarm keeps
 * playing with the screen off. WakeLockUtils.dispose lets it go when the app exits.
 */
public class RequestWakelock extends Command<Void, Void>
{
	@Inject Provider<RequestWakelock> cloneProvider;
	@Inject @Named("wakeLock") ValueObject<PowerManager.WakeLock> wakeLock;

	@Override
	public void run()
	{
		super.run();

		PowerManager.WakeLock lock = wakeLock.getValue();
		if (lock != null && !lock.isHeld())
		{
			lock.acquire();
		}

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone()
	{
		return cloneProvider.get();
	}
}
