package gartevo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import gartevo.signals.Signal;

/**
 * Shows one view at a time from a ViewAdapter and slides to the next or previous one, by
 * showNext/showPrevious or, while enabled, by a horizontal fling. onTransitionStart is dispatched
 * when a slide starts, onCurrentViewChanged with the new index when it has ended. The view that
 * slid out is cleared with the adapter's clearView and handed back to getView as convertView.
 */
public class InteractiveViewAnimator extends FrameLayout {

	public interface ViewAdapter {

		int getCount();

		View getView(int position, View convertView);

		void clearView(View view, int position);
	}

	private static final long TRANSITION_DURATION = 400;

	public Signal<InteractiveViewAnimator> onTransitionStart = new Signal<InteractiveViewAnimator>();
	public Signal<Integer> onCurrentViewChanged = new Signal<Integer>();

	private ViewAdapter _adapter;
	private int _currentIndex = 0;
	private View _currentView;
	private View _spareView;
	private boolean _inTransition = false;
	private GestureDetector _gestureDetector;

	public InteractiveViewAnimator(Context context) {
		super(context);
		init(context);
	}

	public InteractiveViewAnimator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		_gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					if (velocityX < 0) {
						showNext();
					} else {
						showPrevious();
					}
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Shows the adapter's first view; null leaves the animator empty.
	 */
	public void setAdapter(ViewAdapter adapter) {
		reset();
		_adapter = adapter;
		if (_adapter != null && _adapter.getCount() > 0) {
			_currentIndex = 0;
			_currentView = _adapter.getView(0, null);
			addView(_currentView);
			onCurrentViewChanged.dispatch(_currentIndex);
		}
	}

	public ViewAdapter getAdapter() {
		return _adapter;
	}

	public int getCurrentViewIndex() {
		return _currentIndex;
	}

	public void showNext() {
		slide(1);
	}

	public void showPrevious() {
		slide(-1);
	}

	/**
	 * Removes the shown view (cleared through the adapter) and stops any slide.
	 */
	public void clear() {
		reset();
	}

	private void reset() {
		if (_currentView != null) {
			_currentView.animate().cancel();
		}
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).animate().cancel();
		}
		removeAllViews();
		if (_adapter != null && _currentView != null) {
			_adapter.clearView(_currentView, _currentIndex);
		}
		_currentView = null;
		_spareView = null;
		_currentIndex = 0;
		_inTransition = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return super.onTouchEvent(event);
		}
		return _gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	private void slide(int direction) {
		if (_adapter == null || _inTransition || _adapter.getCount() < 2 || _currentView == null) {
			return;
		}
		final int count = _adapter.getCount();
		final int oldIndex = _currentIndex;
		final int newIndex = ((oldIndex + direction) % count + count) % count;
		final View oldView = _currentView;
		final View newView = _adapter.getView(newIndex, _spareView);
		_spareView = null;

		_inTransition = true;
		onTransitionStart.dispatch(this);

		int width = getWidth();
		if (newView.getParent() == null) {
			addView(newView);
		}
		newView.setTranslationX(direction * width);
		newView.animate().translationX(0).setDuration(TRANSITION_DURATION).start();
		oldView.animate().translationX(-direction * width).setDuration(TRANSITION_DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				removeView(oldView);
				oldView.setTranslationX(0);
				_adapter.clearView(oldView, oldIndex);
				_spareView = oldView;
				_inTransition = false;
				onCurrentViewChanged.dispatch(newIndex);
			}
		}).start();

		_currentView = newView;
		_currentIndex = newIndex;
	}
}
