package gartevo.droidLegs.extensions.viewPresenter;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Says which presenter class drives the views of each view class (or interface). While it is
 * disabled, views entering the window get no presenter.
 */
public class ViewPresenterMap {

	private final LinkedHashMap<Class<?>, Class<? extends ViewPresenter>> _map = new LinkedHashMap<Class<?>, Class<? extends ViewPresenter>>();
	private boolean _enabled = true;

	/**
	 * Maps the view class to the presenter class, in place of any earlier mapping of it.
	 */
	public void map(Class<?> viewClass, Class<? extends ViewPresenter> presenterClass) {
		_map.put(viewClass, presenterClass);
	}

	public void unmap(Class<?> viewClass) {
		_map.remove(viewClass);
	}

	public void setEnabled(boolean enabled) {
		_enabled = enabled;
	}

	public boolean isEnabled() {
		return _enabled;
	}

	/**
	 * The presenter class for the view: that of its own class or the nearest mapped superclass;
	 * else that of the first mapped interface it implements; else null.
	 */
	public Class<? extends ViewPresenter> getPresenterClass(View view) {
		for (Class<?> type = view.getClass(); type != null; type = type.getSuperclass()) {
			Class<? extends ViewPresenter> presenterClass = _map.get(type);
			if (presenterClass != null) {
				return presenterClass;
			}
		}
		for (Map.Entry<Class<?>, Class<? extends ViewPresenter>> entry : _map.entrySet()) {
			if (entry.getKey().isInterface() && entry.getKey().isInstance(view)) {
				return entry.getValue();
			}
		}
		return null;
	}
}
