/*
 * A frame that wraps a screen view and an optional toolbar, and connects the toolbar (or its
 * container) to whatever Scrollable the screen exposes through ToolbarScrollUtil. After inflation
 * it finds the screen's Scrollable, either directly or by waiting for a nested container's value.
 * On first layout, once the toolbar has a measured height, it creates the util and keeps it
 * pointed at the current Scrollable. The view id is delegated to the inner screen view.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import gartevo.data.IValueChangeListener;
import gartevo.data.ValueObject;

import pl.aldenex.R;
import pl.aldenex.utils.ToolbarScrollUtil;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;
import pl.aldenex.views.widget.Toolbar;
import pl.aldenex.views.widget.ToolbarContainer;

public class ScrollableScreen extends FrameLayout implements ScrollableContainer, ToolbarContainer
{
	private ValueObject<Scrollable> _scrollable = new ValueObject<Scrollable>();
	private Toolbar _toolbar;
	private View _toolbarContainer;
	private View _screen;
	private ToolbarScrollUtil _toolbarScrollUtil;
	private boolean _firstOnLayoutCall = true;
	
	public ScrollableScreen(Context context)
	{
		super(context);
	}
	
	public ScrollableScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public ScrollableScreen(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	public ValueObject<Scrollable> getScrollable()
	{
		return _scrollable;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if (!isInEditMode())
		{
			View toolbar = findViewById(R.id.toolbar);
			// A view with this id that is not a Toolbar is ignored, leaving the screen without a
			// toolbar.
			if (toolbar != null && toolbar instanceof Toolbar)
			{
				_toolbar = (Toolbar) toolbar;
			}
			else
			{
				_toolbar = null;
			}
			
			_toolbarContainer = findViewById(R.id.toolbarContainer);
			_screen = findViewById(R.id.screen);
			
			if (_screen instanceof Scrollable)
			{
				_scrollable.setValue((Scrollable) _screen);
			}
			else if (_screen instanceof ScrollableContainer)
			{
				// If the nested container has no Scrollable yet, a listener keyed by this view
				// copies the value over when it arrives, then removes itself on that first change.
				if (((ScrollableContainer) _screen).getScrollable().getValue() != null)
				{
					_scrollable.setValue(((ScrollableContainer) _screen).getScrollable().getValue());
				}
				else
				{
					((ScrollableContainer) _screen).getScrollable().addListener(new IValueChangeListener<Scrollable>()
					{
						@Override
						public void onChange(Scrollable newValue)
						{
							((ScrollableContainer) _screen).getScrollable().removeAllListeners(ScrollableScreen.this);
							_scrollable.setValue(newValue);
						}
					}, ScrollableScreen.this);
				}
			}
		}
	}

	@Override
	public Toolbar getToolbar()
	{
		return _toolbar;
	}
	
	protected int getToolbarHeight()
	{
		return getToolbar() != null ? getToolbar().getMeasuredHeight() : 0;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		// The util is built on the first layout, not at inflation, because getToolbarHeight reads
		// the measured height, which is 0 before measuring.
		if (_firstOnLayoutCall)
		{
			_firstOnLayoutCall = false;
			if (getToolbar() != null)
			{
				initToolbarScrollUtil();
			}
		}
	}
	
	private void initToolbarScrollUtil()
	{
		if (_toolbarScrollUtil == null)
		{
			_toolbarScrollUtil = new ToolbarScrollUtil(getContext());
			
			if (_toolbarContainer != null)
			{
				_toolbarScrollUtil.setToolbarView(_toolbarContainer, getToolbarHeight());
			}
			else
			{
				_toolbarScrollUtil.setToolbarView(getToolbar(), getToolbarHeight());
			}
			
			// Later Scrollable changes are forwarded to the util, and the current value is set
			// right away in case it was already known.
			getScrollable().addListener(new IValueChangeListener<Scrollable>()
			{
				@Override
				public void onChange(Scrollable newValue)
				{
					_toolbarScrollUtil.setScrollable(getScrollable().getValue());
				}
			});
			
			_toolbarScrollUtil.setScrollable(getScrollable().getValue());
		}
	}
	
	@Override
	public void setId(int id)
	{
		// Both id methods act on the inner screen, so they rely on onFinishInflate having found a
		// child with the screen id.
		_screen.setId(id);
	}
	
	@Override
	public int getId()
	{
		return _screen.getId();
	}
}
