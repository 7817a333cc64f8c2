/*
 * A menu row with an icon and a label. Each setter looks up its child view by id once and caches
 * it, so it must run after the row's layout is inflated. The label is parsed as HTML, so markup in
 * it is rendered as styled text.
 */
package pl.aldenex.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import gartevo.widget.TextView;

import pl.aldenex.R;

public class SideMenuItem extends RelativeLayout
{
	private TextView _textView;
	private ImageView _icon;
	
	public SideMenuItem(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
	}
	
	public SideMenuItem(Context context,AttributeSet attrs)
	{
		super(context,attrs);
	}

	public SideMenuItem(Context context)
	{
		super(context);
	}
	
	public void setLabel(String label)
	{
		if(_textView == null)
		{
			_textView = (TextView)findViewById(R.id.label);
		}
		
		_textView.setText(Html.fromHtml(label));
	}
	
	public void setIcon(int icon)
	{
		if(_icon == null)
		{
			_icon = (ImageView)findViewById(R.id.icon);
		}
		
		_icon.setImageDrawable(getContext().getResources().getDrawable(icon));
	}
}
