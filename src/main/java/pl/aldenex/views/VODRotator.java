/*
 * Image slider whose height follows its width through an aspect ratio read from the aspectRatio
 * attribute, defaulting to 1.0.
 */
package pl.aldenex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import pl.aldenex.R;
import pl.aldenex.views.widget.ViewSlider;

public class VODRotator extends ViewSlider 
{
	protected float _aspectRatio;
			
	public VODRotator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		_aspectRatio = 1.0f;
		initAttrs(attrs);
	}
	
	public VODRotator(Context context) 
	{
		super(context);
		
		_aspectRatio = 1.0f;
	}
	
	protected void initAttrs(AttributeSet attrs)
	{
		int[] aspectRatio = new int[] {
			R.attr.aspectRatio
		};
		
		TypedArray a = getContext().obtainStyledAttributes(attrs, aspectRatio);
		try
		{
			// A missing or non-numeric attribute makes parsing throw, and the empty catch leaves
			// the ratio at 1.0.
			_aspectRatio = (float)Float.parseFloat(a.getString(0));
		} 
		catch(Exception e)
		{}
		finally
		{
			a.recycle();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Runs only when no positive height is set in the layout params; e.g. width 640 with ratio
		// 1.6 gives height 400. Because the height is written into the layout params, later passes
		// find it positive and keep it.
		if(getLayoutParams().height <= 0 && getMeasuredWidth() > 0)
		{
			getLayoutParams().height = Math.round(getMeasuredWidth()/_aspectRatio);
			setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredWidth()/_aspectRatio));
		}
	}
}
