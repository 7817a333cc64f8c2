package pl.aldenex.utils;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * The height of the action bar of the current theme.
 */
public class ActionBarUtils {

	public static int getActionBarSize(Context context) {
		TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
		int size = attributes.getDimensionPixelSize(0, 0);
		attributes.recycle();
		return size;
	}
}
