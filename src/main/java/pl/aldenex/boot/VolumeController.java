/*
 * Delays creating the app-wide volume controller until the application lifecycle reports a start.
 * The listener calls get on a Lazy, which builds the controller through provideVolumeController on
 * the first call and returns the same instance afterwards. The other lifecycle callbacks do
 * nothing.
 */
package pl.aldenex.boot;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

/**
 * Provides the app's one volume controller (utils.VolumeController), made when the app first
 * comes to the front, so that it follows the volume while the app is used.
 */
@Module(
	library = true,
	complete = false,
	injects = {
		VolumeController.class,
		pl.aldenex.utils.VolumeController.class,
	}
)
public class VolumeController implements Extension {

	@Inject Application application;
	@Inject ApplicationLifecycle applicationLifecycle;
	@Inject Handler handler;
	// Lazy defers creation; injecting the controller directly would build it as soon as this
	// module's fields are injected.
	@Inject Lazy<pl.aldenex.utils.VolumeController> volumeControllerProvider;

	@Override
	public void init() {
		applicationLifecycle.addApplicationLifecycleListener(new ApplicationLifecycle.ApplicationLifecycleListener() {
			@Override
			public void onStart() {
				// The result is discarded because the call only forces creation; later onStart
				// calls get the instance that already exists.
				volumeControllerProvider.get();
			}

			@Override
			public void onStop() {
			}

			@Override
			public void onActivityRegistered(Activity activity) {
			}

			@Override
			public void onActivityUnregistered(Activity activity) {
			}
		});
	}

	@Provides
	@Singleton
	pl.aldenex.utils.VolumeController provideVolumeController() {
		// Built from the Application and the injected Handler, once per graph because of
		// @Singleton.
		return new pl.aldenex.utils.VolumeController(application, handler);
	}
}
