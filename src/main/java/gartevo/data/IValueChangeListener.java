package gartevo.data;

/**
 * Told the new value each time a {@link ValueObject} changes.
 */
public interface IValueChangeListener<T> {

	void onChange(T value);
}
