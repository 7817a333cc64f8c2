package gartevo.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Helpers for TextViews whose look changes at run time.
 */
public class TextViewUtils {

	/**
	 * Gives the text view its own copies of its compound drawables and background, so that
	 * changing their alpha does not change other views that share the same resources.
	 */
	public static void makeUnique(TextView textView) {
		Drawable[] drawables = textView.getCompoundDrawables();
		for (int i = 0; i < drawables.length; i++) {
			if (drawables[i] != null) {
				drawables[i] = drawables[i].mutate();
			}
		}
		textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
		if (textView.getBackground() != null) {
			textView.getBackground().mutate();
		}
	}

	/**
	 * Draws the text and the compound drawables of the text view with the given opacity (0..1).
	 */
	public static void setTextViewAlpha(TextView textView, float alpha) {
		int alpha255 = Math.round(Math.max(0, Math.min(1, alpha)) * 255);
		int color = textView.getCurrentTextColor();
		textView.setTextColor((color & 0x00ffffff) | (alpha255 << 24));
		for (Drawable drawable : textView.getCompoundDrawables()) {
			if (drawable != null) {
				drawable.setAlpha(alpha255);
			}
		}
	}
}
