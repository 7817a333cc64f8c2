package gartevo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;

import org.junit.Test;

public class ValueObjectTest {

	@Test
	public void notifiesListenersOfChangesOnlyAndDropsThemByContext() {
		final ArrayList<Integer> seen = new ArrayList<Integer>();
		Object context = new Object();
		ValueObject<Integer> value = new ValueObject<Integer>(1);
		value.addListener(new IValueChangeListener<Integer>() {
			@Override
			public void onChange(Integer newValue) {
				seen.add(newValue);
			}
		}, context);

		long before = System.currentTimeMillis();
		value.setValue(2);
		value.setValue(2);
		assertTrue(value.recentSetTimestamp() >= before);
		value.removeAllListeners(context);
		value.setValue(3);

		assertEquals("[2]", seen.toString());
		assertEquals(Integer.valueOf(3), value.getValue());
	}

	@Test
	public void anOwnedValueIsSetOnlyByItsOwner() {
		Object owner = new Object();
		ValueObject<String> value = new ValueObject<String>("a", owner);

		value.setValue("b", owner);
		try {
			value.setValue("c");
			fail();
		} catch (IllegalStateException e) {
			assertEquals("b", value.getValue());
		}
	}
}
