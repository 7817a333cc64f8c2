/*
 * A list whose position 0 is a spacer row, a FrameLayout header added in init. The first header
 * the caller adds is placed inside this spacer rather than becoming a separate row. When the
 * spacer has such content, it is padded on top by the spacer height; without content, it is a
 * fixed-height empty row. The item listeners are wrapped so that callers get positions shifted
 * past the spacer. Scroll changes are passed on as deltas. Each layout pass forces the width and x
 * position of the spacer, the headers and the footers.
 */
package pl.aldenex.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.util.ArrayList;
import java.util.List;

public class ListView extends ObservableListView implements Scrollable, IListView {

	private android.widget.AdapterView.OnItemClickListener _onItemClickListener;
	private android.widget.AdapterView.OnItemLongClickListener _onItemLongClickListener;
	private android.widget.AdapterView.OnItemSelectedListener _onItemSelectedListener;
	private boolean _headerDividersEnabled;
	private boolean _initComplete = false;
	private boolean _spacerContentIsSelectable;
	private int _spacerHeight;
	private View _spacerContentView;

	/**
	 * Headers and footers other than the spacer and its content, tracked so that layoutChildren
	 * can fix their width and x.
	 */
	private List<View> _headersAndFooters;

	private FrameLayout _spacerView;

	private ArrayList<Scrollable.OnScrollChangedListener> _onScrollChangedListener;

	public ListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		_headersAndFooters = new ArrayList<View>();
		_onScrollChangedListener = new ArrayList<Scrollable.OnScrollChangedListener>();
		init();
	}

	public ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_headersAndFooters = new ArrayList<View>();
		_onScrollChangedListener = new ArrayList<Scrollable.OnScrollChangedListener>();
		init();
	}

	public ListView(Context context) {
		super(context);
		_headersAndFooters = new ArrayList<View>();
		_onScrollChangedListener = new ArrayList<Scrollable.OnScrollChangedListener>();
		init();
	}

	/**
	 * init has already run in the constructor, so its flag makes this call do nothing.
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();

		if (isInEditMode() == false) {
			init();
		}
	}

	private void init() {
		if (_initComplete == false) {
			_initComplete = true;

			// Listeners get the change since the last event plus the raw scrollY; previouScrollY
			// starts at 0, so the first event's delta equals its scrollY.
			setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
				int previouScrollY = 0;

				@Override
				public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
					int vScroll = scrollY - previouScrollY;
					previouScrollY = scrollY;
					for (Scrollable.OnScrollChangedListener obj : _onScrollChangedListener) {
						obj.onScrollChanged(0, vScroll, 0, scrollY);
					}
				}

				public void onDownMotionEvent() {
				}

				public void onUpOrCancelMotionEvent(ScrollState scrollState) {
				}
			});

			// The requested divider setting is kept here, and the superclass's dividers stay off
			// until the spacer holds content.
			_headerDividersEnabled = true;
			super.setHeaderDividersEnabled(false);

			_spacerView = new FrameLayout(getContext());
			_spacerContentView = null;
			// Added first, so the spacer always takes position 0, which the wrappers below rely
			// on.
			super.addHeaderView(_spacerView, new Object(), true);

			super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					if (_onItemClickListener != null) {

						// Position 0 is the spacer: callers hear of it only when it holds content
						// marked selectable, and they get the content view, not the frame.
						if (position == 0) {
							if (_spacerContentView != null && _spacerContentIsSelectable) {
								_onItemClickListener.onItemClick(parent, _spacerContentView, position, id);
							}
						} else {
							// Example: a tap on list position 3 reaches the caller as 2; the id is
							// passed on unchanged.
							_onItemClickListener.onItemClick(parent, view, position - 1, id);
						}

					}
				}

			});

			super.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					if (_onItemLongClickListener != null) {
						if (position == 0) {
							if (_spacerContentView != null && _spacerContentIsSelectable) {
								return _onItemLongClickListener.onItemLongClick(parent, _spacerContentView, position, id);
							}
						} else {
							return _onItemLongClickListener.onItemLongClick(parent, view, position - 1, id);
						}
					}

					// Returning false when nothing handled the long press leaves the event
					// unconsumed.
					return false;
				}
			});

			super.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					if (_onItemSelectedListener != null) {

						if (position == 0) {
							if (_spacerContentView != null && _spacerContentIsSelectable) {
								_onItemSelectedListener.onItemSelected(parent, _spacerContentView, position, id);
							}
						} else {
							_onItemSelectedListener.onItemSelected(parent, view, position - 1, id);
						}

					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					if (_onItemSelectedListener != null) {
						_onItemSelectedListener.onNothingSelected(parent);
					}
				}

			});

		}
	}

	/**
	 * Only stores the listener; the wrapper installed in init reads it on each click.
	 */
	@Override
	public void setOnItemClickListener(android.widget.AdapterView.OnItemClickListener listener) {
		_onItemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(android.widget.AdapterView.OnItemLongClickListener listener) {
		_onItemLongClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		_onItemSelectedListener = listener;
	}

	@Override
	public void addOnScrollChangedListener(Scrollable.OnScrollChangedListener obj) {
		if (obj != null) {
			if (_onScrollChangedListener.indexOf(obj) == -1)
				_onScrollChangedListener.add(obj);
		}
	}

	@Override
	public void removeOnScrollChangedListener(Scrollable.OnScrollChangedListener obj) {
		if (obj != null) {
			_onScrollChangedListener.remove(obj);
		}
	}

	/**
	 * A spacer that has not changed skips posting a layout update.
	 */
	@Override
	public void setSpacer(int height) {
		if (_spacerHeight != height) {
			_spacerHeight = height;
			updateSpacer();
		}
	}

	@Override
	public int getSpacer() {
		return _spacerHeight;
	}

	@Override
	public void addFooterView(View v) {
		super.addFooterView(v);
		_headersAndFooters.add(v);
	}

	@Override
	public void addFooterView(View v, Object data, boolean isSelectable) {
		super.addFooterView(v, data, isSelectable);
		if (_headersAndFooters.indexOf(v) == -1) {
			_headersAndFooters.add(v);
		}
	}

	@Override
	public boolean removeFooterView(View v) {
		_headersAndFooters.remove(v);
		return super.removeFooterView(v);
	}

	@Override
	public void addHeaderView(View view) {
		// The first header fills the spacer slot, so it sits at position 0 below the spacer
		// padding instead of after it.
		if (_spacerContentView == null) {
			super.setHeaderDividersEnabled(_headerDividersEnabled);

			_spacerContentView = view;
			_spacerView.addView(view);
			_spacerContentIsSelectable = false;

			updateSpacer();
		} else {
			_headersAndFooters.add(view);
			super.addHeaderView(view);
		}
	}

	@Override
	public void addHeaderView(View view, Object data, boolean isSelectable) {
		if (_spacerContentView == null) {
			super.setHeaderDividersEnabled(_headerDividersEnabled);

			_spacerContentView = view;
			_spacerView.addView(view);
			_spacerContentIsSelectable = isSelectable;
			updateSpacer();
		} else {
			_headersAndFooters.add(view);
			super.addHeaderView(view, data, isSelectable);
		}
	}

	@Override
	public boolean removeHeaderView(View view) {
		boolean result = false;
		// Removing the spacer content empties the frame but leaves the spacer row in place, and
		// reports success without asking the superclass.
		if (view == _spacerContentView) {
			_spacerView.removeView(view);

			_spacerContentView = null;
			_spacerContentIsSelectable = false;
			updateSpacer();

			result = true;
		} else {
			_headersAndFooters.remove(view);
			result = super.removeHeaderView(view);
		}
		return result;
	}

	@Override
	public void setHeaderDividersEnabled(boolean headerDividersEnabled) {
		if (_headerDividersEnabled != headerDividersEnabled) {
			_headerDividersEnabled = headerDividersEnabled;
			// While the spacer has no content, the new value is only recorded and is applied by
			// the next addHeaderView that fills the spacer.
			if (_spacerContentView != null) {
				super.setHeaderDividersEnabled(headerDividersEnabled);
			}
		}
	}

	public void setDividerHeight(int height) {
		super.setDividerHeight(height);
		updateSpacer();
	}

	private void updateSpacer() {
		// This is reached from setDividerHeight, which can run before init has created the spacer.
		if (_spacerView != null) {
			// Removing any pending run before posting merges several changes into one update on
			// the next message loop turn.
			removeCallbacks(updateSpacerTask);
			post(updateSpacerTask);
		}
	}

	private Runnable updateSpacerTask = new Runnable() {

		public void run() {

			AbsListView.LayoutParams lp = (AbsListView.LayoutParams) _spacerView.getLayoutParams();
			// The spacer has no layout params until the list has laid it out, so defaults are
			// built here.
			if (lp == null) {
				lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}

			if (_spacerContentView != null) {
				lp.height = LayoutParams.WRAP_CONTENT;
				_spacerView.setLayoutParams(lp);
				_spacerView.setPadding(0, _spacerHeight, 0, 0);
			} else {
				// Example: a spacer of 200 with dividers of 2 gives a 198-pixel row.
				lp.height = _spacerHeight - ListView.this.getDividerHeight();
				_spacerView.setLayoutParams(lp);
				_spacerView.setPadding(0, 0, 0, 0);
			}

		}
	};

	public boolean areHeaderDividersEnabled() {
		return _headerDividersEnabled;
	}

	@Override
	public void setSpacing(int spacing) {
		setDividerHeight(spacing);
	}

	@Override
	public int getSpacing() {
		return getDividerHeight();
	}

	/**
	 * This replaces the shifting wrapper from init, so this listener gets raw positions, with the
	 * spacer at 0.
	 */
	@Override
	public void setOnItemClickListener(final IListView.OnItemClickListener listener) {
		if (listener != null) {
			super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					listener.onItemClick(ListView.this, view, position, id);
				}
			});
		} else {
			super.setOnItemClickListener(null);
		}
	}

	@Override
	public void setSelectionFromStart(final int index, final int offset) {
		// Index 0 is the spacer itself, so the spacer height is subtracted only for later rows.
		// Example: index 5, offset 300, spacer 200 gives 100 from the top. The posted repeat
		// applies it again after any pending layout.
		setSelectionFromTop(index, offset - (index != 0 ? _spacerHeight : 0));
		post(new Runnable() {

			@Override
			public void run() {
				setSelectionFromTop(index, offset - (index != 0 ? _spacerHeight : 0));
			}
		});
	}

	@Override
	public int getViewOffsetFromStart(View view) {
		// The content sits below the spacer's top padding, so its offset is the frame's top plus
		// the spacer height.
		return view == _spacerContentView ? _spacerView.getTop() + _spacerHeight : view.getTop();
	}

	@Override
	public View getViewForPosition(int position) {
		View result = null;
		if (position != 0)
		{
			for (int i = 0; i < getChildCount(); i++) {
				final View child = getChildAt(i);
				if (getPositionForView(child) == position) {
					return child;
				}
			}
		} else {
			// Returns the spacer content even while it is scrolled off, or null when the spacer is
			// empty.
			result = _spacerContentView;
		}
		return result;
	}


	@Override
	public int getPositionForView(View view) {
		int result;
		// The content is a child of the spacer frame, not of the list, so the superclass cannot
		// map it; it is reported as position 0.
		if (_spacerContentView == view)
			result = 0;
		else
			result = super.getPositionForView(view);
		return result;
	}

	@Override
	public int indexOfChild(View child) {
		return child == _spacerContentView && _spacerView != null ? 0 : super.indexOfChild(child);
	}

	@Override
	protected void layoutChildren() {
		// Widths are set before the superclass lays out so that this pass uses them; x is reset
		// afterwards because layout may have moved the views.
		updateHeadersWidth();
		super.layoutChildren();
		updateHeadersX();
	}

	private void updateHeadersWidth() {
		// Skipped before the first layout, when the width is still 0.
		if (getWidth() > 0) {
			for (final View view : _headersAndFooters) {
				if (view.getLayoutParams() != null)
					view.getLayoutParams().width = getMeasuredWidth();
			}

			if (_spacerView != null)
				if (_spacerView.getLayoutParams() != null)
					_spacerView.getLayoutParams().width = getWidth();
		}
	}

	private void updateHeadersX() {
		for (final View view : _headersAndFooters)
			view.setX(0.f);

		if (_spacerView != null)
			_spacerView.setX(0.f);
	}
}
