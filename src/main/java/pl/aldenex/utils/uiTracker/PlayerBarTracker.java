/*
 * Reports three player bar signals (play, pause and a click on the bar itself) as separate
 * tracking events with no parameters. Each listener is created with this tracker as its owner on
 * attach, and onDetachView calls removeAll with that owner on each of the three signals.
 */
package pl.aldenex.utils.uiTracker;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.views.PlayerBar;

public class PlayerBarTracker extends ViewTracker<PlayerBar>
{
    @Override
    protected void onAttachView(PlayerBar view)
    {
        view.getOnPlayClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void data)
            {
                dispatch(R.id.ViewTracker_playerBar_play, null);
            }
        });

        view.getOnPauseClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void data)
            {
                dispatch(R.id.ViewTracker_playerBar_pause, null);
            }
        });

        // A tap on the bar body is its own event, distinct from the play and pause buttons.
        view.getOnClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void data)
            {
                dispatch(R.id.ViewTracker_playerBar, null);
            }
        });
    }

    @Override
    protected void onDetachView(PlayerBar view)
    {
        view.getOnPlayClicked().removeAll(this);
        view.getOnPauseClicked().removeAll(this);
        view.getOnClicked().removeAll(this);
    }
}
