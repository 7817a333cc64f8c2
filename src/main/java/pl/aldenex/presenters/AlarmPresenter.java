/*
 * Presenter for the ringing-alarm screen. When the view attaches, it wires the two buttons, starts
 * playback for ALARM_TIME through a PlayAlarmSound command, asks GetAlarmTime for the text to
 * show, and sets the alarm stream volume from the stored fraction. The UUID returned by playback
 * is kept in alarmPlayerUUID. It is the shared handle that both turnOffAlarm and onDetachView use
 * to stop the sound. Turning off also finishes the current activity, and the radio button
 * additionally launches Main.
 */
package pl.aldenex.presenters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.activities.Main;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.GetAlarmTime;
import pl.aldenex.commands.PlayAlarmSound;
import pl.aldenex.commands.StopAlarmSound;
import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.utils.VolumeController;
import pl.aldenex.views.Alarm;

public class AlarmPresenter extends PathNodeViewPresenter<Alarm, PathNode> {
    /**
     * Playback length in milliseconds: 1000 * 60 = 60000, one minute.
     */
    public static final long ALARM_TIME = 1000 * 60;

    /**
     * Null until PlayAlarmSound completes, and set back to null if it fails; stop commands are
     * only issued while it is non-null.
     */
    private UUID alarmPlayerUUID;

    @Inject Resources resources;
    @Inject Provider<PlayAlarmSound> playAlarmSound;
    @Inject Provider<GetAlarmTime> getAlarmTime;
    @Inject Provider<StopAlarmSound> stopAlarmSound;
    @Inject AlarmSetting preferences;
    @Inject VolumeController volumeController;
    @Inject Context context;
    @Inject ApplicationLifecycle applicationLifecycle;

    @Override
    protected void onAttachView(final Alarm view) {
        super.onAttachView(view);

        view.getOnGoToRadioClicked().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void signal) {
                turnOffAlarmAndGoToApp();
            }
        });

        view.getOnExitClicked().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void signal) {
                turnOffAlarm();
            }
        });

        // Passes null where AlarmSettingsPresenter passes its stored player UUID, along with the
        // one-minute duration.
        PlayAlarmSound command = playAlarmSound.get().init(null, ALARM_TIME);
        // Both listeners are registered before run, so the outcome is captured even if the command
        // finishes during run.
        command.getOnComplete().add(new SignalListener<Command<UUID, Exception>>(this) {
            @Override
            public void onSignal(Command<UUID, Exception> signal) {
                alarmPlayerUUID = signal.getResult();
            }
        });
        command.getOnFailed().add(new SignalListener<Command<UUID, Exception>>(this) {
            @Override
            public void onSignal(Command<UUID, Exception> signal) {
                alarmPlayerUUID = null;
            }
        });
        command.run();

        setAlarmTimeText(view);

        // The stored volume is a fraction of the maximum, and the cast truncates: 0.5 with a
        // maximum of 7 gives (int)3.5 = 3.
        volumeController.alarmVolume.setValue(
                (int)(preferences.getAlarmVolume() * volumeController.getMaxAlarmVolume()));
    }

    private void setAlarmTimeText(final Alarm view) {
        GetAlarmTime command = getAlarmTime.get();
        // addOnce drops the listener after the first completion, so each call to setAlarmTimeText
        // updates the text once.
        command.getOnComplete().addOnce(new SignalListener<Command<String, Void>>() {
            @Override
            public void onSignal(Command<String, Void> signal) {
                view.setAlarmTimeText(signal.getResult());
            }
        });
        command.run();
    }

    /**
     * Sends a stop only when a player UUID was received, then finishes whichever activity the
     * lifecycle reports as current, if there is one.
     */
    public void turnOffAlarm() {
        if(alarmPlayerUUID != null) {
            stopAlarmSound.get().init(alarmPlayerUUID).run();
        }
        if(applicationLifecycle.getCurrentActivity() != null) {
            applicationLifecycle.getCurrentActivity().finish();
        }
    }

    public void turnOffAlarmAndGoToApp() {
        turnOffAlarm();
        // The order matters: the alarm is stopped and the current activity finished before Main is
        // started.
        startRadioPlayer();
    }

    private void startRadioPlayer() {
        Intent radioPlayerIntent = new Intent(context, Main.class);
        // Extra keys come from string resources. The action value is an integer resource marking
        // this start as coming from the alarm, and the timestamp records the launch time in
        // milliseconds.
        radioPlayerIntent.putExtra(resources.getString(R.string.Intent_action), resources.getInteger(R.integer.Intent_action_alarm));
        radioPlayerIntent.putExtra(resources.getString(R.string.Intent_timestamp), System.currentTimeMillis());
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed from the injected Context even when
        // that Context is not an Activity.
        radioPlayerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(radioPlayerIntent);
    }

    @Override
    protected void onDetachView(Alarm view) {
        super.onDetachView(view);

        // Stops playback when the view goes away, so the sound does not outlast the screen.
        if(alarmPlayerUUID != null) {
            stopAlarmSound.get().init(alarmPlayerUUID).run();
        }
    }
}
