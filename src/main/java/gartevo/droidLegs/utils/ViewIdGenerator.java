package gartevo.droidLegs.utils;

import android.view.View;

/**
 * Gives ids for views made in code, unique in the process and never clashing with resource ids.
 */
public class ViewIdGenerator {

	public static int getId() {
		return View.generateViewId();
	}
}
