/*
 * Platform TextView subclass that adds nothing; each constructor passes its arguments straight to
 * the matching superclass constructor.
 */
package gartevo.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The TextView that the app's layouts use.
 */
public class TextView extends android.widget.TextView {

	public TextView(Context context) {
		super(context);
	}

	public TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
