/*
 * Translates toolbar menu clicks into radio, TV or VOD tracking events by matching the clicked
 * item's resource id. HomeScreenTracker sends the same three ids for its tabs.
 */
package pl.aldenex.utils.uiTracker;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.views.widget.Toolbar;

public class ToolbarTracker extends ViewTracker<Toolbar>
{
    @Override
    protected void onAttachView(final Toolbar view)
    {
        view.getOnMenuItemClicked().add(new SignalListener<Integer>(this)
        {
            @Override
            public void onSignal(Integer buttonId)
            {
                // The Integer id is unboxed for each comparison, so it must not be null; any id
                // other than the three menu items dispatches nothing.
                if (buttonId == R.id.radio)
                {
                    dispatch(R.id.ViewTracker_toolbar_radio, null);
                }
                else if (buttonId == R.id.tv)
                {
                    dispatch(R.id.ViewTracker_toolbar_tv, null);
                }
                else if (buttonId == R.id.vod)
                {
                    dispatch(R.id.ViewTracker_toolbar_vod, null);
                }
            }
        });
    }

    @Override
    protected void onDetachView(Toolbar view)
    {
        view.getOnMenuItemClicked().removeAll(this);
    }
}
