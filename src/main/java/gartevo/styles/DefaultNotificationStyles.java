package gartevo.styles;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * The colours and text sizes (in sp) of the system's notification title and text, read from the
 * platform's notification text appearances, for custom notification layouts that should look like
 * the standard ones.
 */
public class DefaultNotificationStyles {

	private int _titleColor;
	private int _textColor;
	private float _titleSize;
	private float _textSize;

	public DefaultNotificationStyles(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		TypedArray title = context.obtainStyledAttributes(android.R.style.TextAppearance_Material_Notification_Title,
				new int[] { android.R.attr.textSize, android.R.attr.textColor });
		_titleColor = title.getColor(1, 0xff000000);
		_titleSize = title.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, metrics)) / metrics.scaledDensity;
		title.recycle();

		TypedArray text = context.obtainStyledAttributes(android.R.style.TextAppearance_Material_Notification,
				new int[] { android.R.attr.textSize, android.R.attr.textColor });
		_textColor = text.getColor(1, 0xff757575);
		_textSize = text.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics)) / metrics.scaledDensity;
		text.recycle();
	}

	public int getTitleColor() {
		return _titleColor;
	}

	public int getTextColor() {
		return _textColor;
	}

	public float getTitleSize() {
		return _titleSize;
	}

	public float getTextSize() {
		return _textSize;
	}
}
