/*
 * Turns the alarm settings view's enabled and repeat signals into tracking events with no
 * parameters, sent through the base class dispatch to any registered interaction listeners. The
 * listeners are added while a view is attached and are removed from that same view when it is
 * detached.
 */
package pl.aldenex.utils.uiTracker;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.views.AlarmSettings;

public class AlarmSettingsTracker extends ViewTracker<AlarmSettings>
{
    @Override
    protected void onAttachView(final AlarmSettings view)
    {
        view.getOnEnabledChanged().add(new SignalListener<Boolean>(this)
        {
            @Override
            public void onSignal(Boolean isChecked)
            {
                // The toggle's new state picks one of two event ids, so enabling and disabling are
                // counted separately.
                if (isChecked)
                {
                    dispatch(R.id.ViewTracker_alarm_enabled, null);
                }
                else
                {
                    dispatch(R.id.ViewTracker_alarm_disabled, null);
                }
            }
        });

        view.getOnRepeatChanged().add(new SignalListener<Boolean>(this)
        {
            @Override
            public void onSignal(Boolean isChecked)
            {
                dispatch(R.id.ViewTracker_alarm_repeatClicked, null);
            }
        });
    }

    @Override
    protected void onDetachView(AlarmSettings view)
    {
        view.getOnEnabledChanged().removeAll(this);
        view.getOnRepeatChanged().removeAll(this);
    }
}
