/*
 * Shows category buttons separated by thin dividers and reports button taps through
 * _onCategoryClicked. setCategories rebuilds every child and the category-to-button map, after
 * which setCurrentCategory marks the button whose category id matches. Buttons are inflated with
 * an inflater created in onFinishInflate, so categories can only be set after inflation outside
 * edit mode.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import gartevo.signals.Signal;
import gartevo.widget.TextView;

import pl.aldenex.R;
import pl.aldenex.model.VODCategory;

public class VODMenu extends LinearLayout
{
	private Signal<VODCategory> _onCategoryClicked = new Signal<VODCategory>();
	private LayoutInflater _inflater;
	
	/**
	 * A category equal to an earlier one replaces its map entry, so only the later button follows
	 * the selection.
	 */
	private HashMap<VODCategory,TextView> _buttons = new HashMap<VODCategory,TextView>();
	
	public VODMenu(Context context)
	{		
		super(context);		
	}

	public VODMenu(Context context,AttributeSet attrs)
	{
		super(context,attrs);
	}

	public VODMenu(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
	}
	
	@Override
	protected void onFinishInflate()
	{	
		super.onFinishInflate();
		
		if(!isInEditMode())
		{
			_inflater = LayoutInflater.from(getContext());
		}
	}
	
	public void setCurrentCategory(VODCategory category)
	{
		for(Map.Entry<VODCategory, TextView> entry : _buttons.entrySet())
		{
			// Matching is by id, not by object; a null category or a null id deselects every
			// button.
			entry.getValue().setSelected(category != null && category.id != null && category.id.equals(entry.getKey().id));
		}
	}
	
	public void setCategories(Collection<VODCategory> categories)
	{	
		boolean firstItem = true;
		removeAllViews();
		_buttons.clear();
		
		for(VODCategory category : categories)
		{
			// A divider goes before every category except the first, so n categories get n - 1
			// dividers.
			if(!firstItem)
			{
				LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.VOD_topMenu_divider_verticalWidth),LayoutParams.MATCH_PARENT); 
				dividerParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.VOD_topMenu_divider_verticalMargin); 
				dividerParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.VOD_topMenu_divider_verticalMargin);

				View divider = new View(getContext());
				divider.setBackgroundColor(getResources().getColor(R.color.VOD_topMenu_divider_color));
				addView(divider,dividerParams);
			}
			
			firstItem = false;
			addCategoryView(category);
		}
	}	
	
	private void addCategoryView(final VODCategory category)
	{
		final int width = Math.round(getResources().getDimension(R.dimen.VOD_topMenu_button_width));
		LayoutParams layoutParams = new LayoutParams(width,LayoutParams.MATCH_PARENT);
		
		// When the width dimension resolves to the MATCH_PARENT value, buttons share the space
		// equally through weight 1 instead of taking a fixed width.
		if(layoutParams.width == LayoutParams.MATCH_PARENT)
		{
			layoutParams.weight = 1;
		}

		// Inflated without attaching, so addView below applies the computed params.
		TextView button = (TextView)_inflater.inflate(R.layout.vod_menu_item_renderer,this,false);	
		button.setText(category.name);
		button.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				_onCategoryClicked.dispatch(category);
			}
		});
		_buttons.put(category,button);
		addView(button,layoutParams);
	}
	
	public Signal<VODCategory> getOnCategoryClicked()
	{
		return _onCategoryClicked;
	}
}
