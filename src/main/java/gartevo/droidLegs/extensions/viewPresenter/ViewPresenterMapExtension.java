package gartevo.droidLegs.extensions.viewPresenter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;
import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver;

/**
 * Binds the ViewPresenterMap and the ViewPresenterLifecycleController, and puts them to work: each
 * view that enters an activity's window while the map is enabled, and whose class is mapped, gets
 * a presenter of the mapped class from the root graph; when the view leaves, its presenter is
 * detached and released.
 */
@Module(library = true, complete = false, injects = { ViewPresenterMapExtension.class })
public class ViewPresenterMapExtension implements Extension {

	@Inject @Named("root") ObjectGraph graph;
	@Inject ViewHierarchyObserver viewHierarchyObserver;
	@Inject ViewPresenterMap viewPresenterMap;
	@Inject ViewPresenterLifecycleController lifecycleController;

	@Override
	public void init() {
		viewHierarchyObserver.addViewHierarchyChangeListener(new ViewHierarchyObserver.OnViewHierarchyChangeListener() {
			@Override
			public void onViewAdded(Activity activity, ViewGroup parent, View view) {
				if (!viewPresenterMap.isEnabled() || lifecycleController.getPresenter(view) != null) {
					return;
				}
				Class<? extends ViewPresenter> presenterClass = viewPresenterMap.getPresenterClass(view);
				if (presenterClass != null) {
					ViewPresenter<?> presenter = graph.get(presenterClass);
					presenter.postConstruct();
					lifecycleController.attach(presenter, view, activity);
				}
			}

			@Override
			public void onViewRemoved(Activity activity, ViewGroup parent, View view) {
				lifecycleController.detach(view);
			}
		});
	}

	@Provides
	@Singleton
	ViewPresenterMap provideViewPresenterMap() {
		return new ViewPresenterMap();
	}

	@Provides
	@Singleton
	ViewPresenterLifecycleController provideViewPresenterLifecycleController(android.app.Application application) {
		return new ViewPresenterLifecycleController(application);
	}
}
