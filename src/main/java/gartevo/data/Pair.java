/*
 * Holds a key and a value, both fixed at construction and read back through getters.
 */
package gartevo.data;

/**
 * An immutable key and value.
 */
public class Pair<K, V> {

	private final K _key;
	private final V _value;

	public Pair(K key, V value) {
		_key = key;
		_value = value;
	}

	public K getKey() {
		return _key;
	}

	public V getValue() {
		return _value;
	}
}
