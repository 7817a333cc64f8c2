/*
 * Command that shows a long toast telling how far away an alarm is, in whole hours and minutes,
 * using the Calendar given to init. It fails when no alarm time was set and otherwise completes
 * right after showing the toast.
 */
package pl.aldenex.commands;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.R;

public class ShowAlarmSetToast extends Command<Void, Void> {

    @Inject
    Provider<ShowAlarmSetToast> cloneProvider;

    @Override
    public void run() {
        super.run();

        if (alarmTime == null)
        {
            dispatchOnFailed();
        }
        else
        {
            Calendar currentCalendar = Calendar.getInstance();
            // Zeroing seconds and milliseconds measures from the start of the current minute, so
            // the part of the minute that has already passed is not subtracted.
            currentCalendar.set(Calendar.SECOND, 0);
            currentCalendar.set(Calendar.MILLISECOND, 0);

            final long diff = alarmTime.getTimeInMillis() - currentCalendar.getTimeInMillis();
            // Integer division truncates: a difference of 95 minutes (5,700,000 ms) gives 1 hour,
            // then (5,700,000 - 3,600,000) / 60,000 = 35 minutes.
            final long hours = diff / HOUR;
            final long minutes = (diff - HOUR * hours) / MINUTE;

            String toastMsg = resources.getString(R.string.Alarm_set_toast, hours, minutes);
            Toast alarmToast = Toast.makeText(context, toastMsg, Toast.LENGTH_LONG);
            alarmToast.show();

            this.dispatchOnComplete();
        }

    }

    public ShowAlarmSetToast init(Calendar calendar) {
        this.alarmTime = calendar;
        return this;
    }

    @Override
    public Command<Void, Void> clone() {
        // The clone carries the same Calendar reference into a freshly injected instance.
        return cloneProvider.get().init(this.alarmTime);
    }

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;

    private Calendar alarmTime;

    @Inject
    Resources resources;
    @Inject
    Context context;
}
