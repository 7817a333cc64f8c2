package pl.aldenex.views.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

/**
 * A button whose background can be tinted with a colour of the data (a poll answer's).
 */
public class Button extends android.widget.Button {

	public Button(Context context) {
		super(context);
	}

	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Button(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setButtonColor(int color) {
		if (getBackground() != null)
			getBackground().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
	}
}
