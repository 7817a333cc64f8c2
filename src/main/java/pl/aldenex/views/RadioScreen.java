package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Radio screen container.
 */
public class RadioScreen extends FrameLayout {

	// CONSTRUCTOR ================================================================
	
	/**
	 * Initializes a new instance of the <code>RadioScreen</code> class.
	 * @param context Context.
	 */
	public RadioScreen(Context context) {
		// Each constructor only delegates to FrameLayout. The screen adds no behaviour of its own,
		// so its children and layout come entirely from inflation.
		super(context);
	}

	/**
	 * Initializes a new instance of the <code>RadioScreen</code> class.
	 * @param context Context.
	 * @param attrs Attributes set.
	 */
	public RadioScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Initializes a new instance of the <code>RadioScreen</code> class.
	 * @param context Context.
	 * @param attrs Attributes set.
	 * @param defStyle Defined style.
	 */
	public RadioScreen(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
