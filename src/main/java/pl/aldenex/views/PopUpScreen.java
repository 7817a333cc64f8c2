/*
 * A frame layout that takes every touch reaching it, so views behind it get none. Like
 * OverlayScreen, it passes setId and getId to its R.id.screen child.
 */
package pl.aldenex.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import pl.aldenex.R;

public class PopUpScreen extends FrameLayout {

	private View _screen;

	public PopUpScreen(Context context) {
		super(context);
	}

	public PopUpScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PopUpScreen(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();

		_screen = findViewById(R.id.screen);
		
	}

	/**
	 * Returns true whatever the superclass returns, so touches are always consumed here.
	 */
	@SuppressLint("ClickableViewAccessibility") @Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return true;
	}
	
	/**
	 * Needs inflation to have finished first, since _screen is assigned in onFinishInflate.
	 */
	public void setId(int id) {
		_screen.setId(id);
	}

	public int getId() {
		return _screen.getId();
	}
}
