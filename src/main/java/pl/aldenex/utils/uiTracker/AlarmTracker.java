/*
 * Reports the alarm screen's go-to-radio and exit buttons as two tracking events with no
 * parameters. Both signal listeners are registered on attach and removed on detach, with this
 * tracker passed as their owner.
 */
package pl.aldenex.utils.uiTracker;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.views.Alarm;

public class AlarmTracker extends ViewTracker<Alarm>
{
    @Override
    protected void onAttachView(final Alarm view)
    {
        view.getOnGoToRadioClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void data)
            {
                dispatch(R.id.ViewTracker_alarm_goToRadioClicked, null);
            }
        });

        view.getOnExitClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void data)
            {
                dispatch(R.id.ViewTracker_alarm_exitClicked, null);
            }
        });
    }

    @Override
    protected void onDetachView(Alarm view)
    {
        // Both removals pass the same owner that was given to each SignalListener in onAttachView.
        view.getOnExitClicked().removeAll(this);
        view.getOnGoToRadioClicked().removeAll(this);
    }
}
