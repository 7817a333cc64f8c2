/*
 * Reports video and ad playback in the Video activity to a Gemius stream Player. init stores the
 * ids and registers a lifecycle listener; when a Video activity registers, the tracker listens to
 * that activity's video model and video view. Each new view replaces the Player and gets playback
 * signal listeners, and each new video starts a program on the current Player. Signals become
 * program or ad events depending on the shared playingAd flag. Unregistering the activity removes
 * every listener and clears the shared state.
 */
package pl.aldenex.utils.gemius;

import android.app.Activity;
import android.app.Application;
import android.widget.VideoView;

import com.gemius.sdk.stream.AdData;
import com.gemius.sdk.stream.EventAdData;
import com.gemius.sdk.stream.EventProgramData;
import com.gemius.sdk.stream.Player;
import com.gemius.sdk.stream.PlayerData;
import com.gemius.sdk.stream.ProgramData;
import com.smartadserver.android.videolibrary.SASAdEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.signals.SignalListener;

import pl.aldenex.activities.Video;
import pl.aldenex.views.widget.IVideoView;

@Singleton
public class GemiusVideoTracker {

    private static final String PLAYER_ID = "videoPlayer";

    @Inject
    Application application;

    @Inject
    ApplicationLifecycle applicationLifecycle;

    /**
     * Replaced on each new video view and set to null when the Video activity unregisters; every
     * event call goes through whichever instance is current.
     */
    Player gemiusPlayer;

    private String appId;
    private String hitCollector;
    private String gemiusId;
    /**
     * Counter that names ads "ad0", "ad1" and so on; it advances only when an ad completes, so the
     * start, events and completion of one ad share the same name.
     */
    private int adId = 0;
    private String brn;
    private pl.aldenex.model.Video currentVideo;
    /**
     * True from an ad start until its completion signal; buffering, play, pause and end signals
     * read it to choose between ad and program events.
     */
    private boolean playingAd = false;

    /**
     * The view whose signals this tracker listens to now, kept so its listeners can be removed
     * before a newer view is tracked.
     */
    public IVideoView currentVideoView;


    /**
     * Must run before any Video activity registers, because the lifecycle listener is only added
     * here and the Player and program data read these values.
     */
    public void init(String appID, String gemiusId, String hitCollector, String brn) {
        this.appId = appID;
        this.brn = brn;
        this.hitCollector = hitCollector;
        this.gemiusId = gemiusId;

        this.applicationLifecycle.addApplicationLifecycleListener(this.listener);
    }

    private Player createNewGemiusPlayer() {
        Player player = new Player(PLAYER_ID, hitCollector, gemiusId, new PlayerData());
        player.setContext(application);
        return player;
    }

    /**
     * Both listeners are registered with this tracker as owner, which lets onActivityUnregistered
     * remove them all by owner.
     */
    private void trackVideo(Video activity) {

        activity.video.addListener(new IValueChangeListener<pl.aldenex.model.Video>() {
            @Override
            public void onChange(pl.aldenex.model.Video newValue) {
                // A null value is ignored, so currentVideo keeps the previous video.
                if (newValue != null) {
                    currentVideo = newValue;
                    // Uses the current gemiusPlayer, so a view must have arrived and created a
                    // Player before the first non-null video is handled.
                    createNewGemiusProgram(newValue);
                }
            }
        }, this);


        activity.videoView.addListener(new IValueChangeListener<IVideoView>() {
            @Override
            public void onChange(IVideoView newValue) {
                if (newValue != null) {

                    // The old view is detached first so its signals stop reporting to the new
                    // Player.
                    if (currentVideoView != null) {
                        removeListeners(currentVideoView);
                    }
                    currentVideoView = newValue;
                    // Each new view gets its own Player, built from the ids stored by init.
                    gemiusPlayer = createNewGemiusPlayer();
                    createListeners(newValue);
                }
            }
        }, this);
    }

    private void createNewGemiusProgram(pl.aldenex.model.Video video) {
        ProgramData programData = new ProgramData();
        // The category name becomes a code from "1" to "9" through Typology.
        programData.setTypology(Typology.getTypologyValue(video.typologyGSC));
        programData.setDuration(video.duration);
        programData.setName(video.name);
        programData.addCustomParameter("KAF", "D");
        programData.addCustomParameter("BRN", brn);
        programData.addCustomParameter("APLIKACJA", appId);
        programData.setProgramType(ProgramData.ProgramType.VIDEO);
        gemiusPlayer.newProgram(video.programIdGSC, programData);
    }

    /**
     * Every listener is built with this tracker as owner so removeListeners can drop them with
     * removeAll(this). Seek start reports SEEK and seek end reports PLAY as program events only,
     * whatever playingAd is.
     */
    private void createListeners(IVideoView view) {

        view.getOnSeekStarted().add(new SignalListener<VideoView>(this) {
            @Override
            public void onSignal(VideoView signal) {
                gemiusPlayer.programEvent(currentVideo.programIdGSC, signal.getCurrentPosition(), Player.EventType.SEEK, getEventProgramData());
            }
        });

        view.getOnSeekEnded().add(new SignalListener<VideoView>(this) {
            @Override
            public void onSignal(VideoView signal) {
                gemiusPlayer.programEvent(currentVideo.programIdGSC, signal.getCurrentPosition(), Player.EventType.PLAY, getEventProgramData());
            }
        });

        view.getOnAdPlaybackCompleted().add(new SignalListener<VideoView>(this) {
            @Override
            public void onSignal(VideoView signal) {
                // The completion is sent under the current ad name before adId advances, so it
                // matches the earlier newAd call; with adId 0 it reports "ad0" and then adId
                // becomes 1.
                sendAdEvent(signal, Player.EventType.COMPLETE);
                
                adId++;
                playingAd = false;
            }
        });

        view.getOnAdPlaybackStared().add(new SignalListener<SASAdEvent>(this) {
            @Override
            public void onSignal(SASAdEvent signal) {
                AdData adData = new AdData();
                adData.setDuration(signal.getDuration());
                adData.setAdType(AdData.AdType.PROMO);
                adData.addCustomParameter("REKLAMA", appId);

                // The ad starts under the current counter's name; setting playingAd afterwards
                // routes the following signals to ad events.
                gemiusPlayer.newAd("ad" + adId, adData);

                playingAd = true;
            }
        });

        view.getOnBufferingStarted().add(new SignalListener<VideoView>(this) {
            @Override
            public void onSignal(VideoView signal) {
                // Buffering start reports BUFFER and buffering end reports PLAY, each to the ad or
                // the program according to playingAd.
                if (playingAd) {
                    sendAdEvent(signal, Player.EventType.BUFFER);
                } else {
                    sendProgramEvent(signal, Player.EventType.BUFFER);
                }
            }
        });

        view.getOnBufferingEnded().add(new SignalListener<VideoView>(this) {
            @Override
            public void onSignal(VideoView signal) {
                if (playingAd) {
                    sendAdEvent(signal, Player.EventType.PLAY);
                } else {
                    sendProgramEvent(signal, Player.EventType.PLAY);
                }
            }
        });

        view.getOnPlaybackStarted().add(new SignalListener<VideoView>(this) {
            @Override
            public void onSignal(VideoView signal) {
                if (playingAd) {
                    sendAdEvent(signal, Player.EventType.PLAY);
                } else {
                    sendProgramEvent(signal, Player.EventType.PLAY);
                }
            }
        });

        view.getOnPlaybackResumed().add(new SignalListener<VideoView>(this) {
            @Override
            public void onSignal(VideoView signal) {
                if (playingAd) {
                    sendAdEvent(signal, Player.EventType.PLAY);
                } else {
                    sendProgramEvent(signal, Player.EventType.PLAY);
                }
            }
        });

        view.getOnPlaybackPaused().add(new SignalListener<VideoView>(this) {
            @Override
            public void onSignal(VideoView signal) {
                if (playingAd) {
                    sendAdEvent(signal, Player.EventType.PAUSE);
                } else {
                    sendProgramEvent(signal, Player.EventType.PAUSE);
                }
            }
        });

        view.getOnPlaybackEnded().add(new SignalListener<VideoView>(this) {
            @Override
            public void onSignal(VideoView signal) {
                // At the end an ad reports CLOSE while the program reports COMPLETE; playingAd is
                // not reset here, only by the ad-completed signal.
                if (playingAd) {
                    sendAdEvent(signal, Player.EventType.CLOSE);
                } else {
                    sendProgramEvent(signal, Player.EventType.COMPLETE);
                }
            }
        });
    }

    private void sendProgramEvent(VideoView view, Player.EventType eventType) {
        // Sends the VideoView's current position in milliseconds together with the id of
        // currentVideo.
        gemiusPlayer.programEvent(currentVideo.programIdGSC, view.getCurrentPosition(), eventType, getEventProgramData());
    }

    private void sendAdEvent(VideoView view, Player.EventType eventType) {
        // Ad events name both the program and the current ad, for example "ad2" after two
        // completed ads.
        gemiusPlayer.adEvent(currentVideo.programIdGSC, "ad" + adId, view.getCurrentPosition(), eventType, getEventAdData());
    }

    /**
     * Ad events are always marked as autoplay, while program events are marked as not autoplay
     * with part 1.
     */
    private EventAdData getEventAdData() {
        EventAdData data = new EventAdData();
        data.setAutoPlay(true);
        return data;
    }

    private EventProgramData getEventProgramData() {
        EventProgramData data = new EventProgramData();
        data.setPartID(1);
        data.setAutoPlay(false);
        return data;
    }

    /**
     * Removes every listener this tracker owns on each of the ten signals that createListeners
     * fills.
     */
    private void removeListeners(IVideoView view) {

        view.getOnSeekStarted().removeAll(this);
        view.getOnSeekEnded().removeAll(this);
        view.getOnAdPlaybackCompleted().removeAll(this);
        view.getOnAdPlaybackStared().removeAll(this);
        view.getOnBufferingStarted().removeAll(this);
        view.getOnBufferingEnded().removeAll(this);
        view.getOnPlaybackStarted().removeAll(this);
        view.getOnPlaybackResumed().removeAll(this);
        view.getOnPlaybackPaused().removeAll(this);
        view.getOnPlaybackEnded().removeAll(this);
    }

    /**
     * Start and stop are ignored; only Video activities are acted on.
     */
    private ApplicationLifecycle.ApplicationLifecycleListener listener = new ApplicationLifecycle.ApplicationLifecycleListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onActivityRegistered(Activity activity) {
            if (activity instanceof Video) {
                trackVideo((Video) activity);
            }
        }

        @Override
        public void onActivityUnregistered(Activity activity) {
            if (activity instanceof Video) {
                ((Video) activity).videoView.removeAllListeners(GemiusVideoTracker.this);
                ((Video) activity).video.removeAllListeners(GemiusVideoTracker.this);

                // Resetting the state here means the next Video activity starts with no Player, no
                // video and no ad in progress; adId is not reset, so ad names keep counting across
                // activities.
                if (currentVideoView != null) {
                    removeListeners(currentVideoView);
                }
                currentVideoView = null;
                currentVideo = null;
                gemiusPlayer = null;
                playingAd = false;
            }
        }
    };
}
