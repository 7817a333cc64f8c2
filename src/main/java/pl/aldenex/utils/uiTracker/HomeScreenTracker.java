/*
 * Maps a tap on a home screen tab to the toolbar tracking event for the screen that tab opens,
 * reusing the ids that ToolbarTracker sends for its menu buttons.
 */
package pl.aldenex.utils.uiTracker;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.views.HomeScreen;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;

public class HomeScreenTracker extends ViewTracker<HomeScreen>
{
    @Override
    protected void onAttachView(final HomeScreen view)
    {
        view.getOnTabClicked().add(new SignalListener<Integer>(this)
        {
            @Override
            public void onSignal(Integer tabIndex)
            {
                // The tab index is looked up in the home screen description's subscreens, so tab
                // order must match that list: a tap on index 1 reports whatever screen type is
                // second in it.
                ScreenDescription options = ScreenDescription.valueOf(ScreenType.HOME).subscreens.get(tabIndex);

                // Tabs of any other screen type dispatch nothing.
                if (options.type == ScreenType.RADIO_GROUPS_LIST)
                {
                    dispatch(R.id.ViewTracker_toolbar_radio, null);
                }
                else if (options.type == ScreenType.TV)
                {
                    dispatch(R.id.ViewTracker_toolbar_tv, null);
                }
                else if (options.type == ScreenType.VOD)
                {
                    dispatch(R.id.ViewTracker_toolbar_vod, null);
                }
            }
        });
    }

    @Override
    protected void onDetachView(HomeScreen view)
    {
        view.getOnTabClicked().removeAll(this);
    }
}
