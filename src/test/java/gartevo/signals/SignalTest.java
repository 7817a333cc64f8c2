/*
 * Checks Signal dispatch: listeners run in the order they were added, addOnce listeners run only
 * once, and remove and removeAll(owner) take listeners out.
 */
package gartevo.signals;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class SignalTest {

	/**
	 * Each listener logs name:value into the shared list, and the context is handed to
	 * SignalListener so removeAll can match it.
	 */
	private static SignalListener<String> recorder(final ArrayList<String> calls, final String name, Object context) {
		return new SignalListener<String>(context) {
			@Override
			public void onSignal(String value) {
				calls.add(name + ":" + value);
			}
		};
	}

	@Test
	public void dispatchesToListenersInOrderAndDropsOnceAndRemovedOnes() {
		ArrayList<String> calls = new ArrayList<String>();
		Object owner = new Object();
		Signal<String> signal = new Signal<String>();

		SignalListener<String> always = recorder(calls, "always", null);
		SignalListener<String> removed = recorder(calls, "removed", null);
		signal.add(always);
		signal.addOnce(recorder(calls, "once", null));
		signal.add(recorder(calls, "owned", owner));
		signal.add(removed);
		signal.remove(removed);

		signal.dispatch("a");
		signal.removeAll(owner);
		signal.dispatch("b");

		// All three remaining listeners handle a, but only always is left for b.
		assertEquals("[always:a, once:a, owned:a, always:b]", calls.toString());
	}
}
