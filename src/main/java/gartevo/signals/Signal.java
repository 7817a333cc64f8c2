package gartevo.signals;

import java.util.ArrayList;

/**
 * An event that listeners subscribe to. dispatch calls every listener in the order they were
 * added; a listener added with addOnce is removed before its one call. A listener added while a dispatch
 * runs is first called by the next dispatch; one removed while it runs is not called by it.
 */
public class Signal<T> {

	private final ArrayList<SignalListener<T>> _listeners = new ArrayList<SignalListener<T>>();
	private final ArrayList<SignalListener<T>> _onceListeners = new ArrayList<SignalListener<T>>();

	public Signal() {
	}

	/**
	 * Adds the listener unless it is already there.
	 */
	public void add(SignalListener<T> listener) {
		if (!_listeners.contains(listener)) {
			_listeners.add(listener);
		}
	}

	/**
	 * Adds the listener for the next dispatch only.
	 */
	public void addOnce(SignalListener<T> listener) {
		add(listener);
		if (!_onceListeners.contains(listener)) {
			_onceListeners.add(listener);
		}
	}

	public void remove(SignalListener<T> listener) {
		_listeners.remove(listener);
		_onceListeners.remove(listener);
	}

	public void removeAll() {
		_listeners.clear();
		_onceListeners.clear();
	}

	/**
	 * Removes every listener that was created with the given context.
	 */
	public void removeAll(Object context) {
		for (SignalListener<T> listener : new ArrayList<SignalListener<T>>(_listeners)) {
			if (listener.getContext() == context) {
				remove(listener);
			}
		}
	}

	public void dispatch() {
		dispatch(null);
	}

	public void dispatch(T value) {
		ArrayList<SignalListener<T>> listeners = new ArrayList<SignalListener<T>>(_listeners);
		for (SignalListener<T> listener : listeners) {
			// A listener removed by an earlier one during this dispatch is skipped.
			if (!_listeners.contains(listener)) {
				continue;
			}
			if (_onceListeners.contains(listener)) {
				remove(listener);
			}
			listener.onSignal(value);
		}
	}
}
