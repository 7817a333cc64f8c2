/*
 * Provides one Handler per object graph on the main looper, so work posted through it runs on the
 * UI thread whichever thread first resolves it.
 */
package gartevo.droidLegs.extensions.handlerProvider;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import gartevo.droidLegs.extensions.Extension;

/**
 * Binds one Handler of the main thread.
 */
@Module(library = true, complete = false)
public class HandlerProvider implements Extension {

	@Override
	public void init() {
	}

	@Provides
	@Singleton
	Handler provideHandler() {
		return new Handler(Looper.getMainLooper());
	}
}
