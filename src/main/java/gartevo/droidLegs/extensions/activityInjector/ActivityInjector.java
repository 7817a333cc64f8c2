package gartevo.droidLegs.extensions.activityInjector;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Named;

import dagger.Module;
import dagger.ObjectGraph;
import gartevo.droidLegs.extensions.Extension;

/**
 * Injects every activity from the root graph as it is created, inside its super.onCreate, so its
 * {@code @Inject} fields are set from there on. An activity that no module lists in its injects is
 * left as it is.
 */
@Module(library = true, complete = false, injects = { ActivityInjector.class })
public class ActivityInjector implements Extension {

	@Inject Application application;
	@Inject @Named("root") ObjectGraph graph;

	@Override
	public void init() {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				try {
					graph.inject(activity);
				} catch (IllegalArgumentException e) {
					// Thrown when no module lists the activity in its injects. Any other failure
					// goes on.
					if (e.getMessage() == null || !e.getMessage().startsWith("No inject registered")) {
						throw e;
					}
				}
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}
}
