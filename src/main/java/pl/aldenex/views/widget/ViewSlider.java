/*
 * An image carousel on InteractiveViewAnimator. setItems feeds each Item's image URL, sized to the
 * slider, through an adapter that loads it into gartevo ImageViews with one shared loader
 * configuration. Showing waits until the view has a measured size, and onLayout retries a deferred
 * show. Auto-advance runs every 15 seconds through a Handler passed to init; it stops when a
 * transition starts and restarts when the current view changes. dispatchTouchEvent sorts touches
 * into taps, which fire the click listener and the item signal, and horizontal swipes, which go to
 * the base as a fresh down event.
 */
package pl.aldenex.views.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;
import gartevo.view.InteractiveViewAnimator;
import gartevo.widget.ImageView;

import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

public class ViewSlider extends InteractiveViewAnimator
{
	/**
	 * Static: built by the first instance inflated outside the layout editor and shared by all
	 * later ones.
	 */
	protected static DisplayImageOptions _imageLoaderOptions;

	private Handler _handler;
	private List<pl.aldenex.model.Item> _items;
	private OnClickListener _onClickListener;
	private Signal<pl.aldenex.model.Item> _onItemClicked = new Signal<pl.aldenex.model.Item>();
	/**
	 * Copy of the last ACTION_DOWN, used to measure drag distance. It is cleared once a move is
	 * recognised as a swipe.
	 */
	private MotionEvent _downEvent = null;
	/**
	 * Set once a move becomes a swipe, so the following ACTION_UP is not treated as a tap.
	 */
	private boolean _preventClick = false;
	/**
	 * Set when showItems ran before the view had a size.
	 */
	private boolean _showItemsAfterLayout = false;
	/**
	 * In milliseconds and never negative. It applies only to image views created after it is set.
	 */
	private int _loadingIndicatorDelay = 100;

	public ViewSlider(Context context)
	{
		super(context);
	}

	public ViewSlider(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		if (!isInEditMode())
		{
			// Disc cache, no scaling and a 500 ms fade-in for every carousel image.
			if (_imageLoaderOptions == null)
			{
				_imageLoaderOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc(true)
				.resetViewBeforeLoading(false)
				.delayBeforeLoading(10)
				.imageScaleType(ImageScaleType.NONE)
				.displayer(new FadeInBitmapDisplayer(500))
				.build();
			}

			// Do not allow gestures. Gestures will be handled manually
			setEnabled(false);
		}
	}

	/**
	 * Auto-scroll needs this handler, since start and stop do nothing without it. Each call adds
	 * another pair of signal listeners. Inflation disables the view, so scrolling starts here only
	 * if resume has already run.
	 */
	public void init(Handler handler)
	{
		_handler = handler;

		onTransitionStart.add(new SignalListener<InteractiveViewAnimator>()
		{
			@Override
			public void onSignal(InteractiveViewAnimator signal)
			{
				stopAutoScroll();
			}
		});

		onCurrentViewChanged.add(new SignalListener<Integer>()
		{
			@Override
			public void onSignal(Integer signal)
			{
				startAutoScroll();
			}
		});

		if (isEnabled())
		{
			startAutoScroll();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// Finishes a show that was deferred while the view had no size.
		if (_showItemsAfterLayout)
		{
			showItems();
		}
	}

	public void setOnClickListener(OnClickListener onClickListener)
	{
		super.setOnClickListener(onClickListener);
		_onClickListener = onClickListener;
	}

	public void setItems(List<pl.aldenex.model.Item> items)
	{
		// clear() stops scrolling and removes the adapter before the new list is stored; a null or
		// empty list leaves the slider empty.
		clear();
		_items = items;
		if (_items != null && _items.size() > 0)
		{
			showItems();
		}
	}

	protected void showItems()
	{
		// Before the first measure the sizes are 0, so the show is deferred until onLayout.
		if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0)
		{
			_showItemsAfterLayout = false;
			if (_items != null && _items.size() != 0)
			{
				setAdapter(new ViewAdapter()
				{
					@Override
					public View getView(int position, View convertView)
					{
						if (convertView == null)
						{
							convertView = new ImageView(getContext());
							((ImageView)convertView).hideLoadingIndicator();
							((ImageView)convertView).setLoadingIndicatorDelay(_loadingIndicatorDelay);
						}
						String url = _items.get(position).imageUrl;
						// Requests an image sized to the slider's current width and height.
						url = ImageURLUtils.getImageURL(url, getWidth(), getHeight());
						// Cancels any load still bound to a reused view before starting the new
						// one.
						ImageLoader.getInstance().cancelDisplayTask((ImageView)convertView);
						((ImageView)convertView).showLoadingIndicator();
						ImageLoader.getInstance().displayImage(url, (ImageView)convertView, _imageLoaderOptions);
						return convertView;
					}

					@Override
					public int getCount()
					{
						// Reads _items live, so the count follows the list currently held by the
						// slider.
						return _items != null ? _items.size() : 0;
					}

					@Override
					public void clearView(View view, int position)
					{
						if (view != null && view instanceof ImageView)
						{
							ImageLoader.getInstance().cancelDisplayTask((ImageView)view);
							((ImageView)view).setImageBitmap(null);
						}
					}
				});
			}
		}
		else
		{
			_showItemsAfterLayout = true;
		}
	}

	public void resume()
	{
		setEnabled(true);
		startAutoScroll();
	}

	public void pause()
	{
		setEnabled(false);
		stopAutoScroll();
	}

	protected void startAutoScroll()
	{
		// Clears any pending advance first, so at most one advance is queued. It is queued only
		// when there are items, the view is enabled and a handler exists.
		stopAutoScroll();
		if (_items != null && _items.size() > 0 && isEnabled())
		{
			if (_handler != null)
			{
				// Advances after 15000 ms.
				_handler.postDelayed(scrollToNext, 15000);
			}
		}
	}

	protected void stopAutoScroll()
	{
		if (_handler != null)
		{
			_handler.removeCallbacks(scrollToNext);
		}
	}

	private Runnable scrollToNext = new Runnable()
	{
		public void run()
		{
			showNext();
		}
	};

	public void setLoadingIndicatorDelay(int loadingIndicatorDelay)
	{
		// Negative values become 0.
		_loadingIndicatorDelay = Math.max(loadingIndicatorDelay, 0);
	}

	public int getLoadingIndicatorDelay()
	{
		return _loadingIndicatorDelay;
	}

	@Override
	public void clear()
	{
		// Also cancels a deferred show, so a later layout does not bring back the old items.
		super.clear();
		stopAutoScroll();
		_showItemsAfterLayout = false;
		setAdapter(null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return super.onInterceptTouchEvent(ev);
	}

	@SuppressLint({"ClickableViewAccessibility", "Recycle"})
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Keeps a copy of the down event for the distance checks that follow.
			_downEvent = MotionEvent.obtain(ev);
			_preventClick = false;
		}

		// 2 dp; at density 3.0 this is (int)(2 × 3 + 0.5) = 6 px.
		final int slopPixels = dipsToPixels(2);

		if (_downEvent != null && ev.getAction() == MotionEvent.ACTION_MOVE)
		{
			int deltaX = (int)Math.abs(ev.getX() - _downEvent.getX());
			int deltaY = (int)Math.abs(ev.getY() - _downEvent.getY());

			// Make sure to prevent parent windows from intercepting touch events
			if (deltaX > deltaY)
			{
				// When movement is mostly horizontal, ancestors are asked not to intercept.
				getParent().requestDisallowInterceptTouchEvent(true);
			}

			// Movement below the slop is still treated as a possible click
			if (deltaX < slopPixels && deltaY < slopPixels)
			{
				// Movement inside the slop is consumed without reaching the base, and the touch
				// can still be a tap.
				return true;
			}

			if (deltaY > deltaX)
			{
				// Mostly vertical movement returns false and is not passed to the base.
				return false;
			}

			// Forget the down event
			_downEvent = null;

			// Prevent up event click handling
			_preventClick = true;

			// Change this move event to be down event
			// By doing so, GestureDetector in base class will reset and begin do a proper handling (and ignore all previous move events)
			ev = MotionEvent.obtainNoHistory(ev);
			// The move is rewritten as a down event, so the base starts its gesture from this
			// point.
			ev.setAction(MotionEvent.ACTION_DOWN);
		}

		boolean handled = true;

		// An up with no swipe before it counts as a tap. The base gets the down event but never
		// this up.
		if (!_preventClick && ev.getAction() == MotionEvent.ACTION_UP)
		{
			// It is not a real swipe. Simulate onClick
			if (_onClickListener != null)
			{
				_onClickListener.onClick(ViewSlider.this);
			}

			if (_items != null && _items.size() > 0)
			{
				// Dispatches the item at the current view index.
				_onItemClicked.dispatch(_items.get(getCurrentViewIndex()));
			}
		}
		else
		{
			handled = super.dispatchTouchEvent(ev);
		}

		return handled;
	}

	private int dipsToPixels(int dips)
	{
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel.
		int pixels = (int)(dips * scale + 0.5f);
		return pixels;
	}

	public Signal<pl.aldenex.model.Item> getOnItemClicked()
	{
		return _onItemClicked;
	}
}
