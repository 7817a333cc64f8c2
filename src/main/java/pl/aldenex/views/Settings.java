/*
 * Builds a vertical settings list from code. Each add method inflates one row (a divider, header,
 * select or link), fills in its text, appends it at the bottom and returns it so the caller can
 * attach behaviour. clear tears the list down: it first closes every Select and removes all
 * listeners from its setting value, then removes all rows.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

import gartevo.data.Pair;

import pl.aldenex.R;
import pl.aldenex.views.settings.Link;
import pl.aldenex.views.settings.Select;

public class Settings extends LinearLayout
{
	public Settings(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
		
		setOrientation(VERTICAL);
	}

	public Settings(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		
		setOrientation(VERTICAL);
	}

	public Settings(Context context)
	{
		super(context);
		
		setOrientation(VERTICAL);
	}
	
	public View addDivider()
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View divider = inflater.inflate(R.layout.settings_divider, this, false);
		
		addView(divider);
		
		return divider;
	}
	
	public TextView addHeader(String label)
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		TextView header = (TextView)inflater.inflate(R.layout.settings_header, this, false);
		header.setText(label);
		
		addView(header);
		
		return header;
	}
	
	public Select addSelect(String label,LinkedList<Pair<Object,String>> options,String noValueLabel)
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The select's options are pairs of value and display label, and noValueLabel is passed
		// along with them.
		Select select = (Select)inflater.inflate(R.layout.settings_select, this, false);
		select.setLabelText(label);
		select.setOptions(options, noValueLabel);
		
		addView(select);
		
		return select;
	}
	
	/**
	 * Same as the other addLink, but inflated from a layout the caller chooses; that layout's root
	 * must be a Link or the cast fails.
	 */
	public Link addLink(String label,String description,int resourceId)
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		Link link = (Link)inflater.inflate(resourceId, this, false);
		link.setLabelText(label);
		link.setDescriptionText(description);
		
		addView(link);
		
		return link;
	}
	
	public Link addLink(String label,String description)
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		Link link = (Link)inflater.inflate(R.layout.settings_link, this, false);
		link.setLabelText(label);
		link.setDescriptionText(description);

		addView(link);
		
		return link;
	}
	
	public void clear()
	{
		// Selects are closed and detached from their setting values before the views are removed,
		// so the listeners registered on those values are dropped along with the rows.
		for(int i=getChildCount()-1; i>=0; i--)
		{
			View view = getChildAt(i);
			if(view instanceof Select)
			{
				((Select)view).close();
				((Select)view).getSettingValue().removeAllListeners();
			}
		}
		
		removeAllViews();
	}
}
