/*
 * Root drawer layout that finds the toolbar, the main content container and an overlay container
 * once inflation finishes, and opens, closes or toggles the left-hand side menu. The getters
 * return null in edit mode, since lookup is skipped there.
 */
package pl.aldenex.views;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import pl.aldenex.R;
import pl.aldenex.views.widget.Toolbar;
import pl.aldenex.views.widget.ToolbarContainer;

public class Main extends DrawerLayout implements ToolbarContainer
{
	private Toolbar _toolbar;
	private ViewGroup _container;
	private ViewGroup _overlayContainer;

	public Main(Context context)
	{
		super(context);
	}

	public Main(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public Main(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		if(!isInEditMode())
		{
			_toolbar = (Toolbar) findViewById(R.id.toolbar);
			_container = (ViewGroup) findViewById(R.id.container);
			_overlayContainer = (ViewGroup) findViewById(R.id.overlayContainer);
		}
	}

	@Override
	public Toolbar getToolbar()
	{
		return _toolbar;
	}

	public ViewGroup getContainer()
	{
		return _container;
	}

	public ViewGroup getOverlayContainer()
	{
		return _overlayContainer;
	}

	public void openSideMenu()
	{
		// Gravity.LEFT is absolute, so the menu stays on the left in right-to-left layouts too.
		openDrawer(Gravity.LEFT);
	}
	
	public void closeSideMenu()
	{
		closeDrawer(Gravity.LEFT);
	}
	
	public boolean isSideMenuOpened()
	{
		return isDrawerOpen(Gravity.LEFT);
	}
	
	public void toggleSideMenu()
	{
		// Reads the drawer's current state and calls the opposite action.
		if(isDrawerOpen(Gravity.LEFT))
			closeSideMenu();
		else
			openSideMenu();
	}
}
