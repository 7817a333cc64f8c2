/*
 * Presenter for the alarm settings screen. On attach it pushes the stored time, enabled flag,
 * repeat flag and volume into the view, then subscribes to the view's change signals, each of
 * which runs a matching Set* command. Changing the time or the enabled flag shows a toast with the
 * next alarm time once the command completes. Moving the volume slider saves the new fraction,
 * applies it to the alarm stream and plays a short demo, reusing alarmPlayerUUID so that repeated
 * changes address the same player. The listeners owned by this presenter are removed on detach.
 */
package pl.aldenex.presenters;

import android.os.Handler;

import java.util.Calendar;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.Command;
import pl.aldenex.commands.IsAlarmPlayerPlaying;
import pl.aldenex.commands.PlayAlarmSound;
import pl.aldenex.commands.SetAlarmEnabled;
import pl.aldenex.commands.SetAlarmRepeating;
import pl.aldenex.commands.SetAlarmTime;
import pl.aldenex.commands.SetAlarmVolume;
import pl.aldenex.commands.ShowAlarmSetToast;
import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.settings.Setting;
import pl.aldenex.utils.Alarm.AlarmPreferences;
import pl.aldenex.utils.VolumeController;
import pl.aldenex.views.AlarmSettings;

public class AlarmSettingsPresenter extends PathNodeViewPresenter<AlarmSettings, PathNode> {
    @Inject VolumeController volumeController;
    @Inject AlarmSetting alarmSetting;
    @Inject AlarmPreferences alarmPreferences;

    @Inject Provider<ShowAlarmSetToast> showAlarmSetToastProvider;
    @Inject Provider<PlayAlarmSound> playAlarmSound;
    @Inject Provider<IsAlarmPlayerPlaying> isAlarmPlayerPlaying;
    @Inject Provider<SetAlarmEnabled> setAlarmEnabled;
    @Inject Provider<SetAlarmRepeating> setAlarmRepeating;
    @Inject Provider<SetAlarmTime> setAlarmTime;
    @Inject Provider<SetAlarmVolume> setAlarmVolume;
    @Inject Handler handler;

    /**
     * Length of each demo preview: 1500 ms.
     */
    private static final long ALARM_DEMO_TIME = (long) 1500;
    private UUID alarmPlayerUUID = null;
    /**
     * Delay in milliseconds before a preview starts when no player is playing; it lets several
     * quick slider moves collapse into one start.
     */
    private long ALARM_DEMO_DELAY = 200;

    /**
     * Posted on the injected handler. It plays the demo with the last known player UUID, which is
     * null on first use, and records the UUID reported on completion.
     */
    Runnable playAlarmRunnable = new Runnable() {
        @Override
        public void run() {
            PlayAlarmSound command = playAlarmSound.get().init(alarmPlayerUUID, ALARM_DEMO_TIME);
            command.getOnComplete().add(playAlarmSoundOnCompleteListener);
            command.run();
        }
    };

    /**
     * Used by both demo paths, so whichever preview completed last sets alarmPlayerUUID.
     */
    SignalListener<Command<UUID, Exception>> playAlarmSoundOnCompleteListener = new SignalListener<Command<UUID, Exception>>() {
        @Override
        public void onSignal(Command<UUID, Exception> signal) {
            alarmPlayerUUID = signal.getResult();
        }
    };

    @Override
    protected void onAttachView(AlarmSettings view) {
        super.onAttachView(view);
        
        // The view is filled before any listeners are registered, so setting the initial values
        // cannot reach change handlers.
        setAlarmTime(view);
        setAlarmEnabled(view);
        setAlarmRepeating(view);
        setAlarmVolume(view);
        setListeners(view);
    }

    @Override
    protected void onDetachView(AlarmSettings view) {
        super.onDetachView(view);
        removeListeners(view);
    }

    private void removeListeners(AlarmSettings view) {
        // removeAll(this) drops the listeners created with this presenter as owner in
        // setListeners.
        view.getOnEnabledChanged().removeAll(this);
        view.getOnRepeatChanged().removeAll(this);
        view.getOnTimeChanged().removeAll(this);
        view.getOnVolumeChanged().removeAll(this);

        // The enabled setting's signal outlives the view, so its listener must be removed as well,
        // or it would keep pushing the flag into the view after detach.
        alarmSetting.getEnabledSetting().onChanged.removeAll(this);
    }

    private void setListeners(AlarmSettings view) {
        view.getOnTimeChanged().add(new SignalListener<Calendar>(this) {
            @Override
            public void onSignal(final Calendar timeSet) {
                // a time that has already passed is moved to the next day
                if (timeSet.before(Calendar.getInstance())) {
                    // For example, at 22:00 picking 06:30 yields 06:30 on the following day;
                    // DAY_OF_MONTH rolls over into the next month or year as needed.
                    timeSet.add(Calendar.DAY_OF_MONTH, 1);
                }
                SetAlarmTime command = setAlarmTime.get().init(timeSet);
                command.getOnComplete().addOnce(onAlarmSetListener);
                command.run();
                // Rereads the stored time from alarmSetting and shows it in the view.
                setAlarmTime(getView());
            }
        });

        view.getOnEnabledChanged().add(new SignalListener<Boolean>(this) {
            @Override
            public void onSignal(Boolean enabled) {
                SetAlarmEnabled command = AlarmSettingsPresenter.this.setAlarmEnabled.get().init(enabled);
                // The toast listener is attached for one completion; time and enabled changes show
                // a toast, while repeat changes do not.
                command.getOnComplete().addOnce(onAlarmSetListener);
                command.run();
            }
        });

        view.getOnRepeatChanged().add(new SignalListener<Boolean>(this) {
            @Override
            public void onSignal(Boolean repeat) {
                AlarmSettingsPresenter.this.setAlarmRepeating.get().init(repeat).run();
            }
        });

        view.getOnVolumeChanged().add(new SignalListener<Integer>(this) {
            @Override
            public void onSignal(Integer signal) {
                // Converts the slider position into a fraction of the maximum; for example,
                // position 5 with maximum 10 stores 0.5 and sets the stream back to 5.
                float volume = (float)signal / volumeController.getMaxAlarmVolume();
                AlarmSettingsPresenter.this.setAlarmVolume.get().init(volume).run();
                volumeController.alarmVolume.setValue(
                        (int)(volume * volumeController.getMaxAlarmVolume()));

                // Asks whether the remembered player is still playing. If it is, a new demo starts
                // at once with that UUID; otherwise the start is delayed through the handler.
                IsAlarmPlayerPlaying command = isAlarmPlayerPlaying.get().init(alarmPlayerUUID);
                command.getOnComplete().add(new SignalListener<Command<Boolean, Void>>(this) {
                    @Override
                    public void onSignal(Command<Boolean, Void> signal) {
                        // The listener removes itself on the first completion, so it acts once per
                        // command.
                        signal.removeAllListeners(this);
                        if(signal.getResult()) {
                            PlayAlarmSound command = AlarmSettingsPresenter.this.playAlarmSound.get()
                                    .init(alarmPlayerUUID, ALARM_DEMO_TIME);
                            command.getOnComplete().add(playAlarmSoundOnCompleteListener);
                            command.run();
                        } else {
                            // Cancelling the pending runnable before posting again means that, of
                            // several changes made within 200 ms of each other, only the last one
                            // starts a preview.
                            handler.removeCallbacks(playAlarmRunnable);
                            handler.postDelayed(playAlarmRunnable, ALARM_DEMO_DELAY);
                        }
                    }
                });
                command.run();

            }
        });

        // Keeps the enabled switch in step with the stored setting whenever that setting changes,
        // including changes made by the command above.
        alarmSetting.getEnabledSetting().onChanged.add(new SignalListener<Setting<Boolean>>(this) {
            @Override
            public void onSignal(Setting<Boolean> signal) {
                setAlarmEnabled(getView());
            }
        });
    }

    /**
     * Left as a raw type so it can serve both the SetAlarmTime and the SetAlarmEnabled completion
     * signals. It ignores the payload and reads the next alarm time from alarmPreferences.
     */
    private SignalListener onAlarmSetListener = new SignalListener() {
        @Override
        public void onSignal(Object signal) {
            showAlarmSetToastProvider.get().init(alarmPreferences.getNextAlarmTime()).run();
        }
    };

    private void setAlarmEnabled(AlarmSettings view) {
        view.setAlarmEnabled(alarmSetting.isAlarmEnabled());
    }

    private void setAlarmRepeating(AlarmSettings view) {
        view.setRepeating(alarmSetting.isAlarmRepeating());
    }

    private void setAlarmVolume(AlarmSettings view) {
        view.setMaxVolume(volumeController.getMaxAlarmVolume());
        // Converts the stored fraction into slider steps; the cast truncates, so 0.5 with a
        // maximum of 7 shows 3.
        view.setVolume((int)(alarmSetting.getAlarmVolume() * volumeController.getMaxAlarmVolume()));
    }

    private void setAlarmTime(AlarmSettings view) {
        Calendar timeSet = alarmSetting.getAlarmTime();
        // A null stored time leaves the view's time display unchanged.
        if(timeSet != null) {
            view.setAlarmTime(timeSet);
        }
    }
}
