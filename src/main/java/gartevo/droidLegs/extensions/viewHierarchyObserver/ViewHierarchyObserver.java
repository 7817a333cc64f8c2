/*
 * Reports views entering and leaving activity windows by chaining ViewGroup hierarchy listeners
 * down the view tree. The constructor's lifecycle callback calls observe on each created activity.
 * observe puts a HierarchyListener on the decor view and feeds its present children to added,
 * which notifies the listeners and, for each ViewGroup, installs another HierarchyListener and
 * recurses. removed walks the tree the same way, fed by HierarchyListener or, on destruction, by
 * the decor's children. The listener list is copied before each round of calls, so a callback may
 * register another listener without disturbing the loop.
 */
package gartevo.droidLegs.extensions.viewHierarchyObserver;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Tells its listeners about each view that enters or leaves the window of an activity. It follows
 * an activity from its creation (so views inflated by setContentView are seen as they are added)
 * until its destruction, when all its views are reported removed. A view added or removed with
 * children is reported first, then each of its descendants.
 */
public class ViewHierarchyObserver {

	public interface OnViewHierarchyChangeListener {

		void onViewAdded(Activity activity, ViewGroup parent, View view);

		void onViewRemoved(Activity activity, ViewGroup parent, View view);
	}

	private final ArrayList<OnViewHierarchyChangeListener> _listeners = new ArrayList<OnViewHierarchyChangeListener>();

	public ViewHierarchyObserver(Application application) {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				observe(activity);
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
				// peekDecorView does not create a decor, so an activity that never had one is
				// skipped instead of being given a decor only to be torn down.
				if (activity.getWindow() != null && activity.getWindow().peekDecorView() instanceof ViewGroup) {
					ViewGroup decor = (ViewGroup) activity.getWindow().peekDecorView();
					for (int i = 0; i < decor.getChildCount(); i++) {
						removed(activity, decor, decor.getChildAt(i));
					}
				}
			}
		});
	}

	public void addViewHierarchyChangeListener(OnViewHierarchyChangeListener listener) {
		if (listener != null && !_listeners.contains(listener)) {
			_listeners.add(listener);
		}
	}

	/**
	 * Starts following the views of the activity's window; views already there are reported added.
	 */
	public void observe(Activity activity) {
		if (activity.getWindow() == null) {
			return;
		}
		// getDecorView creates the decor if needed, so the listener is in place before
		// setContentView adds the content.
		View decor = activity.getWindow().getDecorView();
		if (decor instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) decor;
			group.setOnHierarchyChangeListener(new HierarchyListener(activity));
			for (int i = 0; i < group.getChildCount(); i++) {
				added(activity, group, group.getChildAt(i));
			}
		}
	}

	private void added(Activity activity, ViewGroup parent, View view) {
		for (OnViewHierarchyChangeListener listener : new ArrayList<OnViewHierarchyChangeListener>(_listeners)) {
			listener.onViewAdded(activity, parent, view);
		}
		// Parents are reported before their descendants. For example, adding a layout that holds
		// two text views gives three calls: the layout with its own parent, then each text view
		// with the layout as parent.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// A ViewGroup keeps only one hierarchy listener, so this replaces any listener set on
			// it by other code.
			group.setOnHierarchyChangeListener(new HierarchyListener(activity));
			for (int i = 0; i < group.getChildCount(); i++) {
				added(activity, group, group.getChildAt(i));
			}
		}
	}

	private void removed(Activity activity, ViewGroup parent, View view) {
		for (OnViewHierarchyChangeListener listener : new ArrayList<OnViewHierarchyChangeListener>(_listeners)) {
			listener.onViewRemoved(activity, parent, view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				removed(activity, group, group.getChildAt(i));
			}
		}
	}

	private class HierarchyListener implements ViewGroup.OnHierarchyChangeListener {

		private final Activity _activity;

		HierarchyListener(Activity activity) {
			_activity = activity;
		}

		@Override
		public void onChildViewAdded(View parent, View child) {
			// The cast holds because this listener is set only on ViewGroups, in observe and
			// added.
			added(_activity, (ViewGroup) parent, child);
		}

		@Override
		public void onChildViewRemoved(View parent, View child) {
			removed(_activity, (ViewGroup) parent, child);
		}
	}
}
