/*
 * A tree node describing a screen: its type, layout, parent and optional subscreens. A static
 * registry maps each ScreenType to one description. Lookups walk down through subscreens
 * (contains, getSubscreenContainingScreen, getDefaultSubscreen) or up through parentScreen
 * (isSubscreenOf, getRoot). The fields are public and set by callers, so parent and subscreen
 * links agree only as far as callers keep them consistent.
 */
package pl.aldenex.views;

import java.util.HashMap;
import java.util.List;

public class ScreenDescription
{
	public ScreenType type;
	public ScreenDescription parentScreen;
	public int layoutResourceId;
	public int defaultViewId;
	public List<ScreenDescription> subscreens; // can be null
	public ScreenDescription defaultSubscreen;
	public boolean showAsPopup;
	
	private static HashMap<ScreenType, ScreenDescription> _descriptions = new HashMap<ScreenType, ScreenDescription>();
	
	public static void addScreenDescription(ScreenDescription description)
	{
		// Do not override.
		if (_descriptions.get(description.type) == null)
		{
			_descriptions.put(description.type, description);
		}
	}
	
	public static ScreenDescription valueOf(ScreenType type)
	{
		return _descriptions.get(type);
	}
	
	/**
	 * An unknown name makes ScreenType.valueOf throw IllegalArgumentException, which is caught
	 * here so the method returns null.
	 */
	public static ScreenDescription valueOf(String name)
	{
		try
		{
			ScreenType type = ScreenType.valueOf(name);
			return _descriptions.get(type);
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public int getSubscreensCount()
	{
		return subscreens != null ? subscreens.size() : 0;
	}
	
	/**
	 * With directOnly false, the search recurses depth-first into the subscreens of every
	 * subscreen.
	 */
	public boolean contains(ScreenType subscreen, boolean directOnly)
	{
		if (subscreens != null)
		{
			for (ScreenDescription screen : subscreens)
			{
				if (screen.type == subscreen ||
					(!directOnly && screen.contains(subscreen, false)))
				{
					return true;
				}
			}
		}
	
		return false;
	}
	
	public ScreenDescription getSubscreen(ScreenType type)
	{
		ScreenDescription subscreen = null;
		
		if (subscreens != null)
		{
			for (ScreenDescription screen : subscreens)
			{
				if (screen.type == type)
				{
					subscreen = screen;
					break;
				}
			}
		}
		
		return subscreen;
	}
	
	public ScreenDescription getSubscreenContainingScreen(ScreenType type)
	{
		if (subscreens != null)
		{
			for (ScreenDescription screen : subscreens)
			{
				if (screen.type == type || screen.contains(type, false))
				{
					return screen;
				}
			}
		}
		
		return null;
	}
	
	public ScreenDescription getDefaultSubscreen(boolean recursive)
	{
		// The walk descends only while the default subscreen has its own subscreens and its own
		// default. For example, with A defaulting to B and B to C, where C has no subscreens, A
		// returns C: B has subscreens and a default, and C then stops the walk.
		if (recursive && defaultSubscreen != null && defaultSubscreen.hasSubscreens())
		{
			if (defaultSubscreen.defaultSubscreen != null)
			{
				return defaultSubscreen.getDefaultSubscreen(true);
			}
		}
		
		return defaultSubscreen;
	}
	
	public boolean isSubscreen()
	{
		return parentScreen != null;
	}
	
	public boolean isSubscreenOf(ScreenType type)
	{
		ScreenDescription parent = parentScreen;
		while (parent != null)
		{
			if (parent.type == type)
			{
				return true;
			}
			
			parent = parent.parentScreen;
		}
		
		return false;
	}
	
	public boolean hasSubscreens()
	{
		return subscreens != null && subscreens.size() > 0;
	}
	
	/**
	 * Returns the topmost ancestor, or null for a screen with no parent, never the screen itself.
	 */
	public ScreenDescription getRoot()
	{
		ScreenDescription parent = parentScreen;
		while (parent != null && parent.parentScreen != null)
		{
			parent = parent.parentScreen;
		}
		
		return parent;
	}
}
