/*
 * Vertical menu inside a scroll view. A single RelativeLayout container holds items, dividers and
 * blank spacers, each chained below the one before by a BELOW rule, plus an optional footer pinned
 * to the bottom. onFinishInflate creates the container, so entries can only be added after
 * inflation. Each add method returns the generated view id, and clicks on clickable entries
 * dispatch that same id through _onItemClicked, which is how callers tell entries apart.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import gartevo.droidLegs.utils.ViewIdGenerator;
import gartevo.signals.Signal;

import pl.aldenex.R;

public class SideMenu extends ScrollView
{
	/**
	 * Every stacked entry keyed by its view id, including dividers and spacers; the footer is not
	 * stored here.
	 */
	private SparseArray<View> _items = new SparseArray<View>();
	private RelativeLayout _container;
	private LinearLayout _footerContainer;
	private Signal<Integer> _onItemClicked = new Signal<Integer>();
	
	public SideMenu(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
	}
	
	public SideMenu(Context context,AttributeSet attrs)
	{
		super(context,attrs);
	}

	public SideMenu(Context context)
	{
		super(context);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if(isInEditMode())
		{
			return;
		}
		
		_container = new RelativeLayout(getContext());
		_container.setId(ViewIdGenerator.getId());
		_container.setGravity(Gravity.CENTER_VERTICAL);
		
		addView(_container,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	}
	
	public int addItem(int iconRes,String label)
	{
		SideMenuItem item = (SideMenuItem)LayoutInflater.from(getContext()).inflate(R.layout.side_menu_item,_container, false);
		item.setIcon(iconRes);
		item.setLabel(label);
		
		return addItem(item,true);
	}
	
	public int addItem(View item,boolean clickable)
	{
		// Dividers go between entries only, never above the first one.
		if(_items.size() != 0)
		{
			addDivider();
		}
		
		return addItem(item,getResources().getDimensionPixelSize(R.dimen.SideMenu_item_height),clickable);
	}
	
	public void addBlankItem()
	{
		if(_items.size() != 0)
		{
			addDivider();
		}
		
		View blankView = new View(getContext());
		
		addItem(blankView,getResources().getDimensionPixelSize(R.dimen.SideMenu_blankItem_height),false);
	}
	
	public void addDivider()
	{
		// A divider height of zero in resources turns dividers off.
		if(getResources().getDimensionPixelOffset(R.dimen.SideMenu_divider_height) > 0)
		{
			View view = new View(getContext());
			view.setBackgroundColor(getResources().getColor(R.color.light_grey));
			
			addItem(view,getResources().getDimensionPixelOffset(R.dimen.SideMenu_divider_height),false);
		}
	}
	
	protected int addItem(View item,int height,boolean clickable)
	{
		item.setId(ViewIdGenerator.getId());
		_items.put(item.getId(),item);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,height);
		// The first entry is pinned to the top. Later ones go below the entry at the
		// second-to-last position of _items, which SparseArray orders by key.
		if(_items.size() == 1)
		{
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}
		else
		{
			params.addRule(RelativeLayout.BELOW,_items.get(_items.keyAt(_items.size()-2)).getId());
		}
		
		_container.addView(item,params);
		
		if(clickable)
		{
			item.setOnClickListener(onItemClickedListener);
		}
		
		// Re-anchors an existing footer below the newest entry.
		if(_footerContainer != null)
		{
			RelativeLayout.LayoutParams footerLayoutParams = (RelativeLayout.LayoutParams)_footerContainer.getLayoutParams();
			footerLayoutParams.addRule(RelativeLayout.BELOW,item.getId());
			_footerContainer.setLayoutParams(footerLayoutParams);
		}
		
		return item.getId();
	}
	
	public void replaceItem(int id,int iconRes,String label)
	{
		SideMenuItem item = (SideMenuItem)LayoutInflater.from(getContext()).inflate(R.layout.side_menu_item,_container, false);
		item.setIcon(iconRes);
		item.setLabel(label);
		
		replaceItem(id,item,true);
	}	
	
	public void replaceItem(int id,View item,boolean clickable)
	{
		View itemToRemove = _items.get(id);
		if(itemToRemove == null)
		{
			return;
		}
		
		// The new view takes over the old id, child index and layout params, so BELOW rules that
		// point at this id still hold and the menu order is kept. An unknown id is ignored.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)itemToRemove.getLayoutParams();
		int index = _container.indexOfChild(itemToRemove);
		_container.removeView(itemToRemove);
		
		item.setId(id);
		_items.put(id,item);
		_container.addView(item,index,params);
		
		if(clickable)
		{
			item.setOnClickListener(onItemClickedListener);
		}
	}
	
	public int addFooter(View footer,boolean clickable)
	{
		if(_footerContainer == null)
		{
			_footerContainer = new LinearLayout(getContext());
			_footerContainer.setOrientation(LinearLayout.VERTICAL);
			_footerContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			
			_footerContainer.setId(ViewIdGenerator.getId());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// The footer is bottom-aligned and, when entries exist, also placed below the last
			// child, so it sits under the list.
			if(_container.getChildCount() > 0)
			{
				params.addRule(RelativeLayout.BELOW, _container.getChildAt(_container.getChildCount()-1).getId());
			}
			_footerContainer.setLayoutParams(params);
			_container.addView(_footerContainer,params);
		}
		
		footer.setId(ViewIdGenerator.getId());
		_footerContainer.addView(footer,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		if(clickable)
		{
			footer.setOnClickListener(onItemClickedListener);
		}
		
		return footer.getId();
	}
	
	private android.view.View.OnClickListener onItemClickedListener = new OnClickListener() {
		
		@Override
		public void onClick(View view) 
		{
			// Listeners receive the id returned by addItem or addFooter.
			_onItemClicked.dispatch(view.getId());
		}
	};
	
	public Signal<Integer> getOnItemClicked()
	{
		return _onItemClicked;
	}
	
	public void clear()
	{
		// After clearing, the next item is pinned to the top again with no divider, and the next
		// addFooter builds a new footer container.
		_items.clear();
		_container.removeAllViews();
		if(_footerContainer != null)
		{
			_footerContainer.removeAllViews();
			_container.removeView(_footerContainer);
			_footerContainer = null;
		}
	}
}
