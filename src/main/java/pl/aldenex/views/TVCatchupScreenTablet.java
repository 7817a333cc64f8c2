/*
 * Tablet variant of the catch-up screen that takes its top menu and search panel from views
 * already in the inflated layout, instead of building them and adding them as list headers.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import pl.aldenex.R;

public class TVCatchupScreenTablet extends TVCatchupScreen
{
    public TVCatchupScreenTablet(Context context)
    {
        super(context);
    }

    public TVCatchupScreenTablet(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TVCatchupScreenTablet(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void createTopMenu()
    {
        _topMenu = (TVScreenTopMenu) findViewById(R.id.topMenu);
    }

    @Override
    protected void createSearchPanel()
    {
        _searchPanel = (ViewGroup) findViewById(R.id.searchPanel);
    }
}
