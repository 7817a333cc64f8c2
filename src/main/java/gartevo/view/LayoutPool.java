package gartevo.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.IdentityHashMap;

/**
 * Reuses views inflated from layouts: acquire gives a released view of the layout or inflates a
 * new one; release gives a view back for a later acquire of the same layout.
 */
public class LayoutPool {

	private final LayoutInflater _inflater;
	private final SparseArray<ArrayList<View>> _released = new SparseArray<ArrayList<View>>();
	private final IdentityHashMap<View, Integer> _layouts = new IdentityHashMap<View, Integer>();

	public LayoutPool(Context context) {
		_inflater = LayoutInflater.from(context);
	}

	public View acquire(int layoutId) {
		ArrayList<View> views = _released.get(layoutId);
		if (views != null && !views.isEmpty()) {
			return views.remove(views.size() - 1);
		}
		View view = _inflater.inflate(layoutId, null);
		_layouts.put(view, layoutId);
		return view;
	}

	/**
	 * Takes back a view that acquire gave; it must have no parent any more. Other views are ignored.
	 */
	public void release(View view) {
		Integer layoutId = _layouts.get(view);
		if (layoutId == null) {
			return;
		}
		ArrayList<View> views = _released.get(layoutId);
		if (views == null) {
			views = new ArrayList<View>();
			_released.put(layoutId, views);
		}
		if (!views.contains(view)) {
			views.add(view);
		}
	}
}
