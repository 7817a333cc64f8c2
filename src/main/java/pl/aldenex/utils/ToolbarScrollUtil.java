package pl.aldenex.utils;

import android.content.Context;
import android.view.View;

import pl.aldenex.views.widget.Scrollable;

/**
 * Moves a toolbar with the content it sits on: scrolling the content down by some pixels moves
 * the toolbar up by as many, until it is fully hidden (its height above its place); scrolling up
 * brings it back. showToolbar puts it back in place at once.
 */
public class ToolbarScrollUtil
{
	private View _toolbarView;
	private int _toolbarHeight;
	private Scrollable _scrollable;

	private Scrollable.OnScrollChangedListener _onScrollChanged = new Scrollable.OnScrollChangedListener()
	{
		@Override
		public void onScrollChanged(int dx, int dy, int x, int y)
		{
			if (_toolbarView != null)
			{
				float translation = _toolbarView.getTranslationY() - dy;
				translation = Math.max(-_toolbarHeight, Math.min(0, translation));
				_toolbarView.setTranslationY(translation);
			}
		}
	};

	public ToolbarScrollUtil(Context context)
	{
	}

	public void setToolbarView(View toolbarView, int toolbarHeight)
	{
		_toolbarView = toolbarView;
		_toolbarHeight = toolbarHeight;
	}

	/**
	 * The toolbar follows only this scrollable from now on; null stops following any.
	 */
	public void setScrollable(Scrollable scrollable)
	{
		if (_scrollable != null)
		{
			_scrollable.removeOnScrollChangedListener(_onScrollChanged);
		}

		_scrollable = scrollable;

		if (_scrollable != null)
		{
			_scrollable.addOnScrollChangedListener(_onScrollChanged);
		}
	}

	public void showToolbar()
	{
		if (_toolbarView != null)
		{
			_toolbarView.setTranslationY(0);
		}
	}
}
