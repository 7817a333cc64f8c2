/*
 * Row of tabs, one item inflated per name with optional divider views between them, reporting
 * clicks as the tab index through a signal. The constructors only read styled attributes. The tabs
 * are built when a setter calls `recreateTabs`, which also reapplies the stored selection index to
 * the items in order.
 */
package pl.aldenex.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import gartevo.signals.Signal;

import pl.aldenex.R;

public class TabMenu extends LinearLayout
{
	private Drawable _divider = null;
	private int _dividerWidth = 0;
	private int _itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
	private int _itemLayoutResourceId = -1;
	private String[] _tabNames = new String[] { };
	private List<TabMenuItem> _tabs = new ArrayList<TabMenuItem>();
	/**
	 * -1 means no tab is selected.
	 */
	private int _selection = -1;
	private Signal<Integer> _onItemClicked = new Signal<Integer>();
	
	
	
	public TabMenu(Context context)
	{
		super(context);
	}

	public TabMenu(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAttrs(attrs);
		// no recreateTabs() to leave it up to child class or caller to decide when to recreate
	}

	public TabMenu(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initAttrs(attrs);
		// no recreateTabs() to leave it up to child class or caller to decide when to recreate
	}



	protected void initAttrs(AttributeSet attrs)
	{
		// The positions in this array give the indexes read below: 0 divider, 1 divider size, 2
		// item layout, 3 item width.
		int[] onSave = new int[] { android.R.attr.divider, R.attr.dividerSize, R.attr.itemLayout, R.attr.itemWidth };
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, onSave);

		_divider = typedArray.getDrawable(0);
		// The default is 1 dp in pixels, for example 2 px at density 2. Negative sizes are clamped
		// to 0.
		_dividerWidth = typedArray.getDimensionPixelOffset(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics())));
		_dividerWidth = _dividerWidth >= 0 ? _dividerWidth : 0;
		_itemLayoutResourceId = typedArray.getResourceId(2, -1);
		
		float itemWidth = typedArray.getDimension(3, 0);
		// Negative dimensions are scaled back by density; for example, -1 dp read as -2.0 at
		// density 2 becomes -1, the `MATCH_PARENT` value. An absent attribute gives 0.
		itemWidth = itemWidth < 0 ? itemWidth / getResources().getDisplayMetrics().density : itemWidth;
		_itemWidth = Math.round(itemWidth);

		typedArray.recycle();
	}



	public void setTabs(String[] value)
	{
		_tabNames = value;
		recreateTabs();
	}

	public void setDivider(Drawable value)
	{
		_divider = value;
		recreateTabs();
	}

	public Drawable getDivider()
	{
		return _divider;
	}

	public void setDividerWidth(int value)
	{
		// Unlike the other setters, this does not rebuild, so the new width applies at the next
		// rebuild.
		_dividerWidth = value;
	}

	public int getDividerWidth()
	{
		return _dividerWidth;
	}

	public void setItemLayoutResourceId(int value)
	{
		_itemLayoutResourceId = value;
		recreateTabs();
	}

	public int getItemLayoutResourceId()
	{
		return _itemLayoutResourceId;
	}

	public void setItemWidth(int value)
	{
		_itemWidth = value;
		recreateTabs();
	}

	public int getItemWidth()
	{
		return _itemWidth;
	}

	public void setSelection(int value)
	{
		_selection = value;
		// An index outside the tab range leaves every tab unselected.
		updateSelection(); // no need for recreateTabs()
	}



	private void recreateTabs() 
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());

		removeAllViews();
		_tabs.clear();

		for (int i = 0; i < _tabNames.length; i++)
		{
			// A divider goes before each tab except the first, and only when a drawable is set and
			// its width is non-zero.
			if (i > 0 && _divider != null && _dividerWidth != 0)
			{
				View divider = new View(getContext());
				divider.setBackgroundDrawable(_divider);
				addView(divider, _dividerWidth, -1);
			}

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(_itemWidth, -1);
			// A width of 0 or `MATCH_PARENT` gives weight 1, so those tabs share the row equally;
			// fixed widths take weight 0.
			lp.weight = _itemWidth == 0 || _itemWidth == -1 ? 1 : 0;

			@SuppressWarnings("unchecked")
			TabMenuItem item = (TabMenuItem) inflater.inflate(_itemLayoutResourceId, this, false);
			item.setName(_tabNames[i] != null ? _tabNames[i] : "");

			addView((View) item, lp);
			_tabs.add(item);
			((View) item).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The index is looked up in `_tabs` at click time, so it counts tabs only, not
					// dividers.
					_onItemClicked.dispatch(_tabs.indexOf(v));
				}
			});
		}

		// The stored index is reapplied after a rebuild, so the same position stays selected.
		updateSelection();
	}



	private void updateSelection()
	{
		for (int i = 0; i < _tabs.size(); i++)
			_tabs.get(i).setSelected(i == _selection);
	}
	
	
	
	public Signal<Integer> getOnItemClicked()
	{
		return _onItemClicked;
	}
	
	
	
	/**
	 * Contract that each inflated tab root must fulfil so the menu can set its label and selected
	 * state.
	 */
	public static interface TabMenuItem
	{
		void setName(String value);
		String getName();
		void setSelected(boolean value);
		boolean getSelected();
	}
}
