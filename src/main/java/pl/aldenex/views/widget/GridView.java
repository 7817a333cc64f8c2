/*
 * A grid that keeps its own copy of the padding and pushes an extra top inset, equal to the spacer
 * height, into the real padding on each measure pass. Each constructor calls init once, which
 * records the starting padding and installs a scroll callback. That callback passes every scroll
 * change to the registered listeners as positions that include the spacer height. After init,
 * setPadding and the getPadding methods work only on the stored values, so callers never see the
 * spacer in them.
 */
package pl.aldenex.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.util.ArrayList;
import java.util.List;

public class GridView extends HeaderGridView implements IListView, Scrollable {

	private int _spacing = 0;
	/**
	 * Last absolute scroll position reported to listeners (spacer height plus scrollY); the next
	 * event's delta is measured from it.
	 */
	private int mCurrentScroll = 0;

	private List<Scrollable.OnScrollChangedListener> observers;

	/**
	 * Extra top inset; it reaches the real padding only in onMeasure, so a change shows on the
	 * next measure pass.
	 */
	private int _spacerHeight = 0;
	private int _paddinTop = 0;
	private int _paddingLeft = 0;
	private int _paddingRight = 0;
	private int _paddingBottom = 0;
	/**
	 * Decides whether setPadding goes straight to the superclass or is only stored, and whether
	 * the getters read the superclass or the stored fields.
	 */
	private boolean _initComplete = false;

	public GridView(Context context) {
		super(context);
		observers = new ArrayList<Scrollable.OnScrollChangedListener>();
		init();
	}

	public GridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		observers = new ArrayList<Scrollable.OnScrollChangedListener>();
		init();
	}

	public GridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		observers = new ArrayList<Scrollable.OnScrollChangedListener>();
		init();
	}

	private void init() {
		if (_initComplete == false) {
			_paddinTop = super.getPaddingTop();
			_paddingLeft = super.getPaddingLeft();
			_paddingRight = super.getPaddingRight();
			_paddingBottom = super.getPaddingBottom();

			// Example: with spacer 100 and mCurrentScroll 100, scrollY 20 gives listeners a delta
			// of 20 and an absolute value of 120.
			super.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {

				@Override
				public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
					for (final Scrollable.OnScrollChangedListener observer : observers) {
						observer.onScrollChanged(0, _spacerHeight + scrollY - mCurrentScroll, 0, _spacerHeight + scrollY);
					}
					mCurrentScroll = _spacerHeight + scrollY;
				}

				@Override
				public void onDownMotionEvent() {
				}

				@Override
				public void onUpOrCancelMotionEvent(ScrollState scrollState) {
				}
			});
			_initComplete = true;
		}
	}

	@Override
	public void addOnScrollChangedListener(Scrollable.OnScrollChangedListener listener) {
		// Listeners are kept unique, so registering one twice still gives it a single call per
		// scroll.
		if (observers.indexOf(listener) == -1) {
			observers.add(listener);
		}
	}

	@Override
	public void removeOnScrollChangedListener(Scrollable.OnScrollChangedListener listener) {
		observers.remove(listener);
	}

	@Override
	public void setOnItemClickListener(final IListView.OnItemClickListener listener) {
		if (listener != null) {
			super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					listener.onItemClick(GridView.this, view, position, id);
				}
			});
		} else {
			super.setOnItemClickListener(null);
		}
	}

	@Override
	public void setSpacer(int height) {
		if (_spacerHeight != height) {
			_spacerHeight = height;
		}
	}

	@Override
	public int getSpacer() {
		return _spacerHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: with a stored top of 8 and spacer 100, the real top becomes 108, while
		// getPaddingTop still returns 8. All four stored sides are pushed together, but only when
		// the real top differs from this sum.
		if (super.getPaddingTop() != (_paddinTop + _spacerHeight)) {
			super.setPadding(_paddingLeft, _paddinTop + _spacerHeight, _paddingRight, _paddingBottom);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		_paddinTop = top;
		_paddingLeft = left;
		_paddingRight = right;
		_paddingBottom = bottom;

		// After init the new values are only stored and take effect through onMeasure.
		if (_initComplete == false) {
			super.setPadding(_paddingLeft, _paddinTop, _paddingRight, _paddingBottom);
		}
	}

	@Override
	public int getPaddingTop() {
		return (_initComplete == false) ? super.getPaddingTop() : _paddinTop;
	}

	@Override
	public int getPaddingBottom() {
		return (_initComplete == false) ? super.getPaddingBottom() : _paddingBottom;
	}

	@Override
	public int getPaddingLeft() {
		return (_initComplete == false) ? super.getPaddingLeft() : _paddingLeft;
	}

	@Override
	public int getPaddingRight() {
		return (_initComplete == false) ? super.getPaddingRight() : _paddingRight;
	}

	@Override
	public int getPaddingStart() {
		// Start and end map to left and right whatever the layout direction.
		return getPaddingLeft();
	}

	@Override
	public int getPaddingEnd() {
		return getPaddingRight();
	}

	@Override
	public void setSelectionFromStart(int index, int offset) {
		setSelection(index);
	}

	@Override
	public View getViewForPosition(int position) {
		View result = null;
		// Only attached children are scanned, so a position that is off screen gives null.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (getPositionForView(child) == position) {
				return child;
			}
		}
		return result;
	}

	@Override
	public int getViewOffsetFromStart(View view) {
		return view.getTop();
	}

	@Override
	public void setSpacing(int spacing) {
		// The value is kept so getSpacing can return it, and the same gap is used on both axes.
		_spacing = spacing;
		setVerticalSpacing(spacing);
		setHorizontalSpacing(spacing);
	}

	@Override
	public int getSpacing() {
		return _spacing;
	}

}
