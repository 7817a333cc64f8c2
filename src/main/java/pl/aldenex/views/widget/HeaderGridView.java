package pl.aldenex.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.ksoichiro.android.observablescrollview.ObservableGridView;

/**
 * A grid view that takes header rows spanning all columns (addHeaderView) and reports its
 * scrolling to ObservableScrollViewCallbacks; ObservableGridView does both.
 */
public class HeaderGridView extends ObservableGridView
{
	public HeaderGridView(Context context)
	{
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
