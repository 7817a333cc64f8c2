package gartevo.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Display measures.
 */
public class DisplayUtils {

	/**
	 * The screen's real density, from its physical horizontal dots per inch (xdpi / 160), not
	 * the density bucket that the system rounds it to.
	 */
	public static float getRealDensity(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT;
	}
}
