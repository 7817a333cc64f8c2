/*
 * Scroll view that routes every child added by callers into one inner `FrameLayout`. This keeps
 * the single-child rule and lets that container's top padding serve as an adjustable spacer.
 * `scrollTo` reposts itself until both the view and its content have been measured. Scroll changes
 * are forwarded to registered listeners as deltas plus positions. `setSpacer` changes the
 * container's top padding, posted below API 18 and applied at once otherwise.
 */
package pl.aldenex.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import gartevo.os.Build;

public class ScrollView extends android.widget.ScrollView implements Scrollable
{
	private FrameLayout _container;
	/**
	 * Holds the last requested target while the view is unmeasured. It is set to null after a
	 * measured scroll and recreated on demand.
	 */
	private PendingScrollTask _pendingScrollTask = new PendingScrollTask();
	private ArrayList<OnScrollChangedListener> _callbacks = new ArrayList<OnScrollChangedListener>();
	private int _spacer = 0;
	private int _paddingTopWithSpacer = 0;
	private boolean _spacerUpdatePending = false;
	
	
	
	public ScrollView(Context context)
	{
		super(context);	
		init();	
	}
	
	public ScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);	
		init();
	}
	
	public ScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();	
	}
	
	
	
	private void init()
	{
		_container = new FrameLayout(getContext());
		// -1 is `MATCH_PARENT`. This call goes through the overridden `addView`, which passes the
		// container itself straight to the base class.
		addView(_container, -1, LayoutParams.WRAP_CONTENT);
	}

	
	
	
	@Override
	public void addView(View child)
	{
		// Callers' children go into the inner container, so the scroll view itself only ever holds
		// that container through these overloads.
		if (child == _container)
			super.addView(child);
		else
			_container.addView(child);
	}

	@Override
	public void addView(View child, int index)
	{
		if (child == _container)
			super.addView(child, index);
		else
			_container.addView(child, index);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params)
	{
		if (child == _container)
			super.addView(child, index, params);
		else
			_container.addView(child, index, params);
	}

	@Override
	public void addView(View child, int width, int height)
	{
		if (child == _container)
			super.addView(child, width, height);
		else
			_container.addView(child, width, height);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params)
	{
		if (child == _container)
			super.addView(child, params);
		else
			_container.addView(child, params);
	}



	@Override
	public void scrollTo(int x, int y)
	{
		int screenHeight = getMeasuredHeight();
		View container = getChildAt(0);
		int containerHeight = container != null ? container.getMeasuredHeight() : 0;

		// The posted task calls `scrollTo` again and so keeps retrying until measured. Repeated
		// early calls reuse one task, so the last coordinates win.
		if (screenHeight == 0 || containerHeight == 0)
		{
			// not measured yet, retry after layout
			if (_pendingScrollTask == null)
				_pendingScrollTask = new PendingScrollTask();

			_pendingScrollTask.scrollX = x;
			_pendingScrollTask.scrollY = y;
			_pendingScrollTask.smooth = false;

			post(_pendingScrollTask);

			return;
		}
		else if (_pendingScrollTask != null)
		{
			// Cancels any queued retry so that an older target cannot override this scroll once it
			// runs.
			removeCallbacks(_pendingScrollTask);
			_pendingScrollTask = null;
		}

		super.scrollTo(x, y);

	}



	@Override
	public void setOnClickListener(OnClickListener listener)
	{
	    // Clicks are attached to the content container rather than to the scroll view.
	    View view = getChildAt(0);
	    if (view != null)
	        view.setOnClickListener(listener);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) 
	{
		super.onScrollChanged(l, t, oldl, oldt);
		
		// Listeners get the deltas first, then the new position; for example, scrolling from y 100
		// to 140 gives dy 40 and t 140.
		if (_callbacks != null)
			for (OnScrollChangedListener callback : _callbacks)
				callback.onScrollChanged(l - oldl, t - oldt, l, t);
	}



	@Override
	public void addOnScrollChangedListener(OnScrollChangedListener listener)
	{
		// Null and duplicate listeners are ignored, so each listener is called once per change.
		if (listener != null && _callbacks.indexOf(listener) == -1)
			_callbacks.add(listener);
	}

	@Override
	public void removeOnScrollChangedListener(OnScrollChangedListener listener)
	{
		if (listener != null)
			_callbacks.remove(listener);
	}
	
	
	
	public ViewGroup getContentViewGroup()
	{
		// Child 0 is the inner container added in `init()`.
		return (ViewGroup) getChildAt(0);
	}
	
	
	
	private class PendingScrollTask implements Runnable
	{
		public boolean smooth = false;
		public int scrollX = 0;
		public int scrollY = 0;
		
		@Override
		public void run()
		{
			if (smooth)
				smoothScrollTo(scrollX, scrollY);
			else
				scrollTo(scrollX, scrollY);
		}
	}





	@Override
	public void setSpacer(int height)
	{
		// Recovers the padding without the spacer. While an update is queued, the container does
		// not yet show it, so the pending value is used. Example: padding 10 and `setSpacer(30)`
		// gives 40; a second `setSpacer(50)` before the post runs gives 40 - 30 + 50 = 60.
		int padding = (_spacerUpdatePending ? _paddingTopWithSpacer : _container.getPaddingTop()) - _spacer;
		_spacer = height;
		_paddingTopWithSpacer = padding + _spacer;
		
		if (Build.VERSION.SDK_INT < 18) { // below API 18 the padding change is posted instead of applied at once
			// Removing the earlier post collapses several calls into one padding update.
			removeCallbacks(updateSpacer);
			_spacerUpdatePending = true;
			post(updateSpacer);
		}
		else {
			updateSpacer.run();
		}
	}

	@Override
	public int getSpacer()
	{
		return _spacer;
	}
	
	
	private Runnable updateSpacer = new Runnable() {
		@Override
		public void run()
		{
			// Cleared first, so the next `setSpacer` reads the padding actually applied to the
			// container.
			_spacerUpdatePending = false;
			_container.setPadding(_container.getPaddingLeft(), _paddingTopWithSpacer, _container.getPaddingRight(), _container.getPaddingBottom());
		}
	};
}
