package gartevo.droidLegs.extensions.rootContextProvider;

import android.app.Application;
import android.content.Context;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;
import gartevo.droidLegs.extensions.Extension;

/**
 * Binds the root context of the app, the Application, as {@code @Named("root") Context}.
 */
@Module(library = true, complete = false)
public class RootContextProvider implements Extension {

	@Override
	public void init() {
	}

	@Provides
	@Named("root")
	Context provideRootContext(Application application) {
		return application;
	}
}
