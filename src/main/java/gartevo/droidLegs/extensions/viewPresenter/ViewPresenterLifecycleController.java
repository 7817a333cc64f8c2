package gartevo.droidLegs.extensions.viewPresenter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;

/**
 * Keeps the presenters attached to views in step with their activities: a presenter is resumed
 * while its activity is resumed, unless something paused it here with pause(presenter, id); it
 * runs again once every such id is taken back with resume(presenter, id).
 */
public class ViewPresenterLifecycleController {

	private final IdentityHashMap<View, ViewPresenter<?>> _presenters = new IdentityHashMap<View, ViewPresenter<?>>();
	private final IdentityHashMap<ViewPresenter<?>, Activity> _activities = new IdentityHashMap<ViewPresenter<?>, Activity>();
	private final IdentityHashMap<ViewPresenter<?>, HashSet<Integer>> _pauses = new IdentityHashMap<ViewPresenter<?>, HashSet<Integer>>();
	private final HashSet<Activity> _resumedActivities = new HashSet<Activity>();

	public ViewPresenterLifecycleController(Application application) {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
				_resumedActivities.add(activity);
				for (ViewPresenter<?> presenter : presentersOf(activity)) {
					update(presenter);
				}
			}

			@Override
			public void onActivityPaused(Activity activity) {
				_resumedActivities.remove(activity);
				for (ViewPresenter<?> presenter : presentersOf(activity)) {
					update(presenter);
				}
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				_resumedActivities.remove(activity);
			}
		});
	}

	/**
	 * Gives the view to the presenter, and resumes it if its activity is resumed.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void attach(ViewPresenter presenter, View view, Activity activity) {
		_presenters.put(view, presenter);
		_activities.put(presenter, activity);
		presenter.attachView(view);
		update(presenter);
	}

	/**
	 * Pauses, detaches and releases the presenter of the view, if it has one.
	 */
	public void detach(View view) {
		ViewPresenter<?> presenter = _presenters.remove(view);
		if (presenter != null) {
			_activities.remove(presenter);
			_pauses.remove(presenter);
			presenter.pause();
			presenter.detachView();
			presenter.release();
		}
	}

	public ViewPresenter<?> getPresenter(View view) {
		return _presenters.get(view);
	}

	/**
	 * Keeps the presenter paused until resume is called with the same id.
	 */
	public void pause(ViewPresenter<?> presenter, int id) {
		HashSet<Integer> pauses = _pauses.get(presenter);
		if (pauses == null) {
			pauses = new HashSet<Integer>();
			_pauses.put(presenter, pauses);
		}
		pauses.add(id);
		update(presenter);
	}

	/**
	 * Takes back the pause with this id; the presenter resumes if nothing else holds it.
	 */
	public void resume(ViewPresenter<?> presenter, int id) {
		HashSet<Integer> pauses = _pauses.get(presenter);
		if (pauses != null) {
			pauses.remove(id);
		}
		update(presenter);
	}

	private void update(ViewPresenter<?> presenter) {
		Activity activity = _activities.get(presenter);
		HashSet<Integer> pauses = _pauses.get(presenter);
		boolean run = activity != null && _resumedActivities.contains(activity)
				&& (pauses == null || pauses.isEmpty());
		if (run) {
			presenter.resume();
		} else {
			presenter.pause();
		}
	}

	private ArrayList<ViewPresenter<?>> presentersOf(Activity activity) {
		ArrayList<ViewPresenter<?>> presenters = new ArrayList<ViewPresenter<?>>();
		for (HashMap.Entry<ViewPresenter<?>, Activity> entry : _activities.entrySet()) {
			if (entry.getValue() == activity) {
				presenters.add(entry.getKey());
			}
		}
		return presenters;
	}
}
