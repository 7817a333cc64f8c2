/*
 * A ViewPager that puts its own page-change listener in front of the caller's. onPageSelected
 * reaches the caller only when scrolling rests on a page or a settle begins toward a new one. The
 * internal listener is registered once in init, and setOnPageChangeListener only stores the outer
 * listener. A gesture detector keeps the pager from intercepting scrolls whose events have
 * negative coordinates.
 */
package pl.aldenex.views.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ViewPager extends android.support.v4.view.ViewPager
{
	private boolean _initialized = false;
	private int _scrollState;
	/**
	 * -1 means no page has been reported yet. setAdapter resets it, so page 0 of a new adapter is
	 * reported too.
	 */
	private int _currentPageIndex = -1;
	private OnPageChangeListener _viewPagerListener;
	private PagerAdapter _adatper;

	public ViewPager(Context context)
	{
		super(context);
		init();
	}

	public ViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		if (!_initialized)
		{
			_initialized = true;
			// Calls super because the overridden setter only stores the outer listener.
			super.setOnPageChangeListener(onPageChangeListener);
		}
	}

	public int getScrollState()
	{
		return _scrollState;
	}

	/**
	 * Keeps a single outer listener, replacing any earlier one.
	 */
	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener)
	{
		_viewPagerListener = listener;
	}

	@Override
	public void setAdapter(PagerAdapter adapter)
	{
		// Setting the same adapter again is ignored and keeps the reported index.
		if (_adatper != adapter)
		{
			_adatper = adapter;
			_currentPageIndex = -1;
			super.setAdapter(adapter);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// When the detector's onScroll returns true, the pager declines to intercept; otherwise
		// the base decides.
		return gestureDetector.onTouchEvent(ev) ? false : super.onInterceptTouchEvent(ev);
	}

	private OnPageChangeListener onPageChangeListener = new OnPageChangeListener()
	{
		// The base's own selection callback is dropped; selection is derived in the two methods
		// below.
		@Override
		public void onPageSelected(int position)
		{
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			if (_viewPagerListener != null)
			{
				_viewPagerListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			// Reports a page when scrolling rests exactly on it (offset 0) and the user is not
			// dragging. The index check keeps one position from being reported twice in a row.
			if (positionOffset == 0 && _scrollState != ViewPager.SCROLL_STATE_DRAGGING && _currentPageIndex != position)
			{
				_currentPageIndex = position;
				if (_viewPagerListener != null)
				{
					_viewPagerListener.onPageSelected(_currentPageIndex);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
			_scrollState = state;
			if (_viewPagerListener != null)
			{
				_viewPagerListener.onPageScrollStateChanged(state);
			}

			// When settling starts, getCurrentItem already names the target page, so selection is
			// reported at that point. A later onPageScrolled for the same position then stays
			// silent.
			if (_scrollState == ViewPager.SCROLL_STATE_SETTLING && _currentPageIndex != getCurrentItem())
			{
				_currentPageIndex = getCurrentItem();
				if (_viewPagerListener != null)
				{
					_viewPagerListener.onPageSelected(getCurrentItem());
				}
			}
		}
	};

	private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener()
	{
		@Override
		public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY)
		{
			// True when either event lies to the left of or above the view's origin.
			return (event1 != null && (event1.getX() < 0 || event1.getY() < 0)) || (event2 != null && (event2.getX() < 0 || event2.getY() < 0));
		}
	});
}
