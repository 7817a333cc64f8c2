/*
 * Sends a single tracking event with no parameters when the radio player toolbar's info button is
 * pressed. The listener is added on attach and removed on detach, with this tracker as its owner.
 */
package pl.aldenex.utils.uiTracker;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.views.RadioPlayerToolbar;

public class RadioPlayerToolbarTracker extends ViewTracker<RadioPlayerToolbar>
{
    @Override
    protected void onAttachView(RadioPlayerToolbar view)
    {
        view.getOnInfoClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void data)
            {
                dispatch(R.id.ViewTracker_player_info, null);
            }
        });
    }

    @Override
    protected void onDetachView(RadioPlayerToolbar view)
    {
        view.getOnInfoClicked().removeAll(this);
    }
}
