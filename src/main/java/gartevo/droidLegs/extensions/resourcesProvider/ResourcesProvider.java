/*
 * Provides the Application's Resources, asking for them again at each unscoped injection; the
 * Application itself must be bound by another module, as complete = false allows.
 */
package gartevo.droidLegs.extensions.resourcesProvider;

import android.app.Application;
import android.content.res.Resources;

import dagger.Module;
import dagger.Provides;
import gartevo.droidLegs.extensions.Extension;

/**
 * Binds the application's Resources.
 */
@Module(library = true, complete = false)
public class ResourcesProvider implements Extension {

	@Override
	public void init() {
	}

	@Provides
	Resources provideResources(Application application) {
		return application.getResources();
	}
}
