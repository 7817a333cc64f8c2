package gartevo.droidLegs.extensions.viewHierarchyObserver;

import android.app.Application;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import gartevo.droidLegs.extensions.Extension;

/**
 * Binds the one ViewHierarchyObserver. It is created when this extension is injected, before any
 * activity exists.
 */
@Module(library = true, complete = false, injects = { ViewHierarchyObserverExtension.class })
public class ViewHierarchyObserverExtension implements Extension {

	@Inject ViewHierarchyObserver viewHierarchyObserver;

	@Override
	public void init() {
	}

	@Provides
	@Singleton
	ViewHierarchyObserver provideViewHierarchyObserver(Application application) {
		return new ViewHierarchyObserver(application);
	}
}
