package gartevo.data;

import java.util.ArrayList;

/**
 * Holds one value and tells its listeners when it changes. Setting a value equal to the current one
 * notifies nobody, but still counts as a set for recentSetTimestamp(). A ValueObject made with an
 * owner can be set only through setValue(value, owner) by that owner.
 */
public class ValueObject<T> {

	private T _value;
	private final Object _owner;
	private long _recentSetTimestamp = 0;

	private final ArrayList<IValueChangeListener<T>> _listeners = new ArrayList<IValueChangeListener<T>>();
	private final ArrayList<Object> _listenerContexts = new ArrayList<Object>();

	public ValueObject() {
		this(null, null);
	}

	public ValueObject(T value) {
		this(value, null);
	}

	public ValueObject(T value, Object owner) {
		_value = value;
		_owner = owner;
	}

	public T getValue() {
		return _value;
	}

	public void setValue(T value) {
		setValue(value, null);
	}

	public void setValue(T value, Object owner) {
		if (_owner != null && owner != _owner) {
			throw new IllegalStateException("Only the owner of this value can set it");
		}

		_recentSetTimestamp = System.currentTimeMillis();

		if (_value == value || (_value != null && _value.equals(value))) {
			return;
		}

		_value = value;

		ArrayList<IValueChangeListener<T>> listeners = new ArrayList<IValueChangeListener<T>>(_listeners);
		for (IValueChangeListener<T> listener : listeners) {
			if (_listeners.contains(listener)) {
				listener.onChange(value);
			}
		}
	}

	/**
	 * Time in milliseconds (System.currentTimeMillis) of the latest setValue call, 0 if none.
	 */
	public long recentSetTimestamp() {
		return _recentSetTimestamp;
	}

	public void addListener(IValueChangeListener<T> listener) {
		addListener(listener, null);
	}

	/**
	 * Adds the listener unless it is already there; the context lets removeAllListeners(context)
	 * find it.
	 */
	public void addListener(IValueChangeListener<T> listener, Object context) {
		if (listener != null && !_listeners.contains(listener)) {
			_listeners.add(listener);
			_listenerContexts.add(context);
		}
	}

	public void removeListener(IValueChangeListener<T> listener) {
		int index = _listeners.indexOf(listener);
		if (index >= 0) {
			_listeners.remove(index);
			_listenerContexts.remove(index);
		}
	}

	public void removeAllListeners() {
		_listeners.clear();
		_listenerContexts.clear();
	}

	public void removeAllListeners(Object context) {
		for (int i = _listeners.size() - 1; i >= 0; i--) {
			if (_listenerContexts.get(i) == context) {
				_listeners.remove(i);
				_listenerContexts.remove(i);
			}
		}
	}
}
