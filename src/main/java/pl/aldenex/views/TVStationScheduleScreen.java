/*
 * Screen wrapper that, after inflation, hands its list view to the inherited scrollable holder and
 * forwards setId/getId to its inner main view.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import pl.aldenex.R;
import pl.aldenex.views.widget.Scrollable;

public class TVStationScheduleScreen extends ScrollableScreen 
{
	private View _mainView; 
	
	public TVStationScheduleScreen(Context context) 
	{
		super(context);
	}
	
	public TVStationScheduleScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public TVStationScheduleScreen(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() 
	{		
		super.onFinishInflate();
		
		if(!isInEditMode())
		{
			View listView = findViewById(R.id.listView);
			// Only a view that implements Scrollable is registered; otherwise the holder is left
			// unchanged.
			if(listView != null && listView instanceof Scrollable)
				getScrollable().setValue(((Scrollable)listView));
			
			_mainView = findViewById(R.id.mainView);
		}
	}

	/**
	 * setId and getId go through _mainView once inflation has set it, and use this view's own id before that.
	 */
	@Override
	public void setId(int i) 
	{
		if(_mainView != null)
			_mainView.setId(i);
		else
			super.setId(i);
	}
	
	@Override
	public int getId()
	{
		return _mainView != null ? _mainView.getId() : super.getId();
	}
}
