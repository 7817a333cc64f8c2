/*
 * Extends the support Toolbar so that a navigation-icon mode picks both the icon and which Signal
 * fires when it is tapped, and so that menu clicks are reported as item ids through another
 * Signal. The mode comes from an XML attribute read in initAttrs during construction and is
 * applied in onFinishInflate. onFinishInflate also inflates a fixed menu, gives each item a custom
 * TextView action view and attaches a content layout. The navigation click listener reads
 * _navigationIconAction when the tap happens, so a later setNavigationAction call changes both the
 * icon and the signal that fires.
 */
package pl.aldenex.views.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import gartevo.signals.Signal;

import pl.aldenex.R;

public class Toolbar extends android.support.v7.widget.Toolbar
{
	/**
	 * initAttrs maps attribute values 1 to 4 onto SHOW_MENU, GO_UP, GO_BACK and CLOSE; NONE is the
	 * default mode.
	 */
	public static enum NavigationIconAction
	{
		NONE,
		SHOW_MENU,
		GO_UP,
		GO_BACK,
		CLOSE
	}

	private Signal<Void> _onGoBackClicked = new Signal<Void>();
	private Signal<Void> _onGoUpClicked = new Signal<Void>();
	private Signal<Void> _onShowMenuClicked = new Signal<Void>();
	private Signal<Void> _onCloseClicked = new Signal<Void>();
	private Signal<Integer> _onMenuItemClicked = new Signal<Integer>();
	/**
	 * Shared by setNavigationAction and the navigation click listener. It stays NONE for the
	 * context-only constructor, which never calls initAttrs.
	 */
	private NavigationIconAction _navigationIconAction = NavigationIconAction.NONE;

	public Toolbar(Context context)
	{
		super(context);
	}

	public Toolbar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAttrs(attrs);
	}

	public Toolbar(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initAttrs(attrs);
	}

	protected void initAttrs(AttributeSet attrs)
	{
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Toolbar);
		try
		{
			// Gives -1 when the attribute is absent. Any value outside 1 to 4, for example 0,
			// matches no case and keeps the current mode.
			int iconAction = a.getInteger(R.styleable.Toolbar_navigationIconAction, -1);
			switch (iconAction)
			{
				case 1:
					_navigationIconAction = NavigationIconAction.SHOW_MENU;
					break;
				case 2:
					_navigationIconAction = NavigationIconAction.GO_UP;
					break;
				case 3:
					_navigationIconAction = NavigationIconAction.GO_BACK;
					break;
				case 4:
					_navigationIconAction = NavigationIconAction.CLOSE;
					break;
			}
		}
		finally
		{
			// The TypedArray is recycled in finally, so this happens even if reading throws.
			a.recycle();
		}
	}

	@SuppressLint("InflateParams")
    @Override protected void onFinishInflate()
    {
        super.onFinishInflate();

		// In the layout editor none of the icon, menu or content setup runs.
		if (!isInEditMode())
		{
			// Initialize navigation icon action and its action listener
			{
				setNavigationAction(_navigationIconAction);
				setNavigationOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// NONE has no case, so a tap in that mode dispatches nothing.
						switch (_navigationIconAction)
						{
							case SHOW_MENU:
								_onShowMenuClicked.dispatch();
								break;
							case GO_UP:
								_onGoUpClicked.dispatch();
								break;
							case GO_BACK:
								_onGoBackClicked.dispatch();
								break;
							case CLOSE:
								_onCloseClicked.dispatch();
								break;
						}
					}
				});
			}

			// Initialize menu items
	        LayoutInflater inflater = LayoutInflater.from(getContext());
			MenuInflater menuInflater = new MenuInflater (getContext());
	        // Items from the fixed toolbar_menu resource are added to this toolbar's own menu.
	        menuInflater.inflate(R.menu.toolbar_menu, getMenu());

	        for (int i = 0; i < getMenu().size(); ++ i)
	        {
	            MenuItem menuItem = getMenu().getItem(i);

	            // Create action view from layout
	            final TextView actionView = (TextView) inflater.inflate(R.layout.toolbar_action, null /* no parent */, false /* do not attach to parent */ );
	            actionView.setCompoundDrawablesWithIntrinsicBounds(menuItem.getIcon(), null, null, null);
	            // A null title becomes empty text rather than being passed on.
	            actionView.setText(menuItem.getTitle() != null ? menuItem.getTitle() : "");
	            // The action view takes the item's id, so its click listener can dispatch
	            // v.getId() with the same value the overflow path sends.
	            actionView.setId(menuItem.getItemId());
	            actionView.setOnClickListener(new OnClickListener()
	            {
	                @Override public void onClick(View v)
	                {
	                    _onMenuItemClicked.dispatch(v.getId());
	                }
	            });

	            // Set action view to menu item
	            menuItem.setActionView(actionView);
	        }
	        setOnMenuItemClickListener(new android.support.v7.widget.Toolbar.OnMenuItemClickListener()
	        {
	            @Override public boolean onMenuItemClick(final MenuItem menuItem)
	            {
	            	{
	            		// Closes the overflow menu first, then posts the dispatch so that
	            		// listeners run on a later message, after the menu has been hidden.
	            		hideOverflowMenu();
	            		post(new Runnable()
		                {
		                    @Override public void run()
		                    {
								_onMenuItemClicked.dispatch(menuItem.getItemId());
		                    }
		                });
	            	}
	                // Returning true marks the menu click as consumed.
	                return true;
	            }
	        });

			// The content layout is attached as a child of this toolbar after the menu has been
			// set up.
			inflater.inflate(R.layout.toolbar_content, this, true);
		}
	}

	/**
	 * Stores the mode, then sets the matching drawable; NONE clears the icon. A null action
	 * throws, because it is used in a switch.
	 */
	public void setNavigationAction(NavigationIconAction action)
	{
		_navigationIconAction = action;
		switch (action)
		{
			case SHOW_MENU:
				setNavigationIcon(R.drawable.menu_icon);
				break;
			case GO_UP:
				setNavigationIcon(R.drawable.navigate_up_icon);
				break;
			case GO_BACK:
				setNavigationIcon(R.drawable.navigate_back_icon);
				break;
			case CLOSE:
				setNavigationIcon(R.drawable.close_icon);
				break;
			case NONE:
				setNavigationIcon(null);
				break;
		}
	}

	public Signal<Void> getOnCloseClicked()
	{
		return _onCloseClicked;
	}

	public Signal<Void> getOnGoBackClicked()
	{
		return _onGoBackClicked;
	}

	public Signal<Void> getOnGoUpClicked()
	{
		return _onGoUpClicked;
	}

	public Signal<Void> getOnShowMenuClicked()
	{
		return _onShowMenuClicked;
	}

	public Signal<Integer> getOnMenuItemClicked()
	{
		return _onMenuItemClicked;
	}
}
