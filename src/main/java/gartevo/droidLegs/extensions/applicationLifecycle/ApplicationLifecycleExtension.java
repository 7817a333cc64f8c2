package gartevo.droidLegs.extensions.applicationLifecycle;

import android.app.Application;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import gartevo.droidLegs.extensions.Extension;

/**
 * Binds the one ApplicationLifecycle. It is created when this extension is injected, before any
 * activity exists, so it sees the first one.
 */
@Module(library = true, complete = false, injects = { ApplicationLifecycleExtension.class })
public class ApplicationLifecycleExtension implements Extension {

	@Inject ApplicationLifecycle applicationLifecycle;

	@Override
	public void init() {
	}

	@Provides
	@Singleton
	ApplicationLifecycle provideApplicationLifecycle(Application application) {
		return new ApplicationLifecycle(application);
	}
}
