package gartevo.data;

/**
 * A base for value change listeners written as (anonymous) classes.
 */
public abstract class ValueChangeListener<T> implements IValueChangeListener<T> {
}
