/*
 * Provides Configuration unscoped, reading resources.getConfiguration() afresh at each injection;
 * Resources has to come from another module, as complete = false allows.
 */
package gartevo.droidLegs.extensions.currentConfigurationProvider;

import android.content.res.Configuration;
import android.content.res.Resources;

import dagger.Module;
import dagger.Provides;
import gartevo.droidLegs.extensions.Extension;

/**
 * Binds the Configuration in force when it is asked for.
 */
@Module(library = true, complete = false)
public class CurrentConfigurationProvider implements Extension {

	@Override
	public void init() {
	}

	@Provides
	Configuration provideCurrentConfiguration(Resources resources) {
		return resources.getConfiguration();
	}
}
