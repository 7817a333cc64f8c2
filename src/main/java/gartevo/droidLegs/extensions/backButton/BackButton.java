package gartevo.droidLegs.extensions.backButton;

import java.util.ArrayList;

/**
 * Hands a back press to the registered listeners, the most recently registered first, until one
 * of them handles it.
 */
public class BackButton {

	public interface OnPressedListener {

		/**
		 * @return true when the press was handled, so no earlier listener gets it
		 */
		boolean onPressed();
	}

	private final ArrayList<OnPressedListener> _listeners = new ArrayList<OnPressedListener>();

	/**
	 * @return true when a listener handled the press
	 */
	public boolean onPressed() {
		ArrayList<OnPressedListener> listeners = new ArrayList<OnPressedListener>(_listeners);
		for (int i = listeners.size() - 1; i >= 0; i--) {
			if (listeners.get(i).onPressed()) {
				return true;
			}
		}
		return false;
	}

	public void registerOnBackPressedListener(OnPressedListener listener) {
		if (listener != null && !_listeners.contains(listener)) {
			_listeners.add(listener);
		}
	}

	public void unregisterOnBackPressedListener(OnPressedListener listener) {
		_listeners.remove(listener);
	}
}
