package gartevo.signals;

/**
 * Receives what a {@link Signal} dispatches. The optional context names the owner of the
 * listener, so that Signal.removeAll(context) can drop every listener of that owner at once.
 */
public abstract class SignalListener<T> {

	private final Object _context;

	public SignalListener() {
		this(null);
	}

	public SignalListener(Object context) {
		_context = context;
	}

	public Object getContext() {
		return _context;
	}

	public abstract void onSignal(T value);
}
