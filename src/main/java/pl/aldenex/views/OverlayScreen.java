/*
 * A frame layout that passes its id to an inner child with id R.id.screen: setId and getId act on
 * that child instead of on this view.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import pl.aldenex.R;

public class OverlayScreen extends FrameLayout {
	
	private View _screen;
	
	public OverlayScreen(Context context) {
		super(context);
	}
	public OverlayScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public OverlayScreen(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	protected void onFinishInflate() {
		super.onFinishInflate();
	
		if(isInEditMode()) {
			return;
		}
		
		_screen = findViewById(R.id.screen);
		
	}
	
	/**
	 * Works only after onFinishInflate has run outside edit mode, since that is where _screen is
	 * found.
	 */
	public void setId(int viewId) {
		_screen.setId(viewId);
	}
	
	public int getId() {
		return _screen.getId();
	}
}
