/*
 * Reads layout constants from integer resources; all three stay 0 until init runs.
 */
package pl.aldenex.utils;

import android.content.res.Resources;

import pl.aldenex.R;

public class Layout {
	
	public static void init(Resources res) {
		// The values come from resources, so Android's resource qualifiers decide which values a
		// given device gets.
		SMARTPHONE = res.getInteger(R.integer.Layout_smartphone);
		TABLET = res.getInteger(R.integer.Layout_tablet);
		_layout = res.getInteger(R.integer.Layout_layout);
	}
	
	public static int getLayout() {
		return _layout;
	}
	
	public static int SMARTPHONE;
	public static int TABLET;
	
	private static int _layout;
}
