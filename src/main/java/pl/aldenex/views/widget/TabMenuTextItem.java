package pl.aldenex.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tab of a TabMenu that shows its name as text; the selected tab is drawn fully opaque, the
 * others dimmed.
 */
public class TabMenuTextItem extends TextView implements TabMenu.TabMenuItem
{
	public TabMenuTextItem(Context context)
	{
		super(context);
	}

	public TabMenuTextItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TabMenuTextItem(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void setName(String value)
	{
		setText(value);
	}

	@Override
	public String getName()
	{
		return getText().toString();
	}

	@Override
	public void setSelected(boolean value)
	{
		super.setSelected(value);
		setAlpha(value ? 1f : 0.6f);
	}

	@Override
	public boolean getSelected()
	{
		return isSelected();
	}
}
