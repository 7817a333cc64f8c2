/*
 * Keeps the Application given to its constructor and provides it as a singleton; init has nothing
 * to do because the instance is ready at construction.
 */
package gartevo.droidLegs.extensions.applicationProvider;

import android.app.Application;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import gartevo.droidLegs.extensions.Extension;

/**
 * Binds the Application instance that the app hands over.
 */
@Module(library = true, complete = false)
public class ApplicationProvider implements Extension {

	private final Application _application;

	public ApplicationProvider(Application application) {
		_application = application;
	}

	@Override
	public void init() {
	}

	@Provides
	@Singleton
	Application provideApplication() {
		return _application;
	}
}
