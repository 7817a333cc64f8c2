/*
 * Drives a compact player bar that shows the current radio station, song, ad or error, together
 * with a playing flag. onAttachView routes the view's play, pause and tap signals to start, stop
 * and navigate commands, and a video-ads signal to stopping playback and hiding the bar. onResume
 * subscribes to player state, the model's current station, and the stations updater's playlist
 * signals, then replays the current station. onPause removes those subscriptions. The listeners
 * share _station, _stationName and _playlistCurrentItemExpired, which updateStationInfo reads to
 * pick what the view shows. onResume needs the view to be attached because it calls getView()
 * directly.
 */
package pl.aldenex.presenters;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.RadioPlayerStart;
import pl.aldenex.commands.RadioPlayerStop;
import pl.aldenex.model.Artist;
import pl.aldenex.model.Item;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Song;
import pl.aldenex.model.Station;
import pl.aldenex.player.Player;
import pl.aldenex.player.PlayerState;
import pl.aldenex.utils.SongUtils;
import pl.aldenex.utils.StationsUpdater;
import pl.aldenex.utils.StationsUtils;
import pl.aldenex.views.PlayerBar;
import pl.aldenex.views.ScreenType;

public class PlayerBarPresenter extends ViewPresenter<PlayerBar> {
    @Inject
    Model model;

    @Inject
    Player player;

    @Inject
    StationsUpdater stationsUpdater;

    @Inject
    Provider<RadioPlayerStart> playerStart;

    @Inject
    Provider<RadioPlayerStop> playerStop;

    @Inject
    Provider<NavigateTo> navigateTo;

    @Inject
    Resources resources;

    @Inject
    @Named("onVideoAdsAvailable")
    Signal<Void> onVideoAdsAvailable;

    /**
     * The station whose playlist current item is being observed. It is null when there is no
     * station and after onPause, which makes the next onResume re-subscribe.
     */
    private RadioStation _station;
    /**
     * Cached display name of the last non-null station. It is only read while _station is
     * non-null.
     */
    private String _stationName = "";

    /**
     * Set only by an updater error. It is cleared by a station change, a new playlist item, or an
     * update arriving within the song lifetime. While true, it forces the station label instead of
     * song data.
     */
    private boolean _playlistCurrentItemExpired = false;

    private IValueChangeListener<PlayerState> onPlayerStateChanged = new IValueChangeListener<PlayerState>() {
        @Override
        public void onChange(PlayerState value) {
            updateIsPlaying();
            updateStationInfo();
        }
    };
    private IValueChangeListener<Station<?>> onStationChanged = new IValueChangeListener<Station<?>>() {
        @Override
        public void onChange(Station<?> station) {
            // Reference comparison, so repeated notifications with the same station do nothing.
            // After onPause sets _station to null, the replay in onResume does pass this check for
            // a non-null station.
            if (_station != station) {
                if (_station != null) {
                    // The old station's playlist listener is detached before switching, so items
                    // from a previous station cannot trigger refreshes.
                    _station.playlist.current.removeListener(onPlaylistItemChanged);
                }

                // This tests the model's value rather than the argument, and only animates when
                // the bar is currently hidden.
                if (model.currentStation.getValue() != null && !getView().isShown()) {
                    getView().showWithAnim();
                }

                // The cast assumes every current station is a RadioStation.
                _station = (RadioStation) station;
                if (_station != null) {
                    _stationName = StationsUtils.getStationName(_station, false);

                    _station.playlist.current.addListener(onPlaylistItemChanged);
                }

                _playlistCurrentItemExpired = false;
                updateStationInfo();
            }
        }
    };
    private SignalListener<Void> onStatonPlaylistCurrentItemsUpdate = new SignalListener<Void>(this) {
        @Override
        public void onSignal(Void item) {
            // Clears the expired flag only when the current item was set recently. For example,
            // with a lifetime of 60000 ms, an item set 70000 ms ago leaves the flag unchanged. The
            // view is refreshed in either case.
            if (_station != null && (System.currentTimeMillis() - _station.playlist.current
                        .recentSetTimestamp()) <=
                    resources.getInteger(R.integer.Playlist_currentSongLifetime))
            {
                _playlistCurrentItemExpired = false;
            }
            updateStationInfo();

        }
    };
    private SignalListener<Void> onStationPlaylistCurrentItemsUpdateError = new SignalListener<Void>(this) {
        @Override
        public void onSignal(Void item) {
            _playlistCurrentItemExpired = true;
            updateStationInfo();
        }
    };
    private IValueChangeListener<Item> onPlaylistItemChanged = new IValueChangeListener<Item>() {
        @Override
        public void onChange(Item item) {
            _playlistCurrentItemExpired = false;
            updateStationInfo();
        }
    };

    @Override
    protected void onAttachView(PlayerBar view) {
        super.onAttachView(view);

        // Start is only issued from ERROR or STOPPED, so a tap during PLAYING or BUFFERING does
        // not restart the stream.
        view.getOnPlayClicked().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void signal) {
                if (player.state.getValue() == PlayerState.ERROR ||
                        player.state.getValue() == PlayerState.STOPPED)
                    playerStart.get().run();
            }
        });
        view.getOnPauseClicked().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void signal) {
                // Stop only applies while PLAYING or BUFFERING. Taps in other states are ignored.
                if (player.state.getValue() == PlayerState.PLAYING ||
                        player.state.getValue() == PlayerState.BUFFERING)
                    playerStop.get().run();
            }
        });

        view.getOnClicked().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void signal) {
                navigateTo.get().init(ScreenType.RADIO_PLAYER).run();
            }
        });

        // Clearing the model's station notifies onStationChanged while subscribed, which detaches
        // the playlist listener and shows dashes. The bar is then hidden.
        onVideoAdsAvailable.add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void signal) {
                player.stop();
                model.currentStation.setValue(null);
                getView().hide();
            }
        });
    }

    @Override
    protected void onDetachView(PlayerBar view) {
        super.onDetachView(view);

        // Each listener was created with this presenter as its owner, so removeAll(this) drops all
        // the anonymous listeners added in onAttachView.
        view.getOnClicked().removeAll(this);
        view.getOnPlayClicked().removeAll(this);
        view.getOnPauseClicked().removeAll(this);

        onVideoAdsAvailable.removeAll(this);
    }

    @Override
    protected void onResume() {

        super.onResume();

        player.state.addListener(onPlayerStateChanged);

        // Value listeners fire only on change, so the playing flag is set once here for the
        // current state.
        updateIsPlaying();

        model.currentStation.addListener(onStationChanged);

        if (model.currentStation.getValue() != null && !getView().isShown()) {
            // On resume the bar appears without animation. Later station changes use showWithAnim.
            getView().show();
        }

        // Replays the current station through the change handler so _station and the playlist
        // listener are set up. If the model has no station, _station is already null, the
        // comparison fails and the text is not refreshed.
        onStationChanged.onChange(model.currentStation.getValue());

        stationsUpdater.onStationPlaylistCurrentItemsUpdate.add(onStatonPlaylistCurrentItemsUpdate);
        stationsUpdater.onStationPlaylistCurrentItemsUpdateError.add(onStationPlaylistCurrentItemsUpdateError);
    }

    @Override
    protected void onPause() {
        super.onPause();

        player.state.removeListener(onPlayerStateChanged);

        model.currentStation.removeListener(onStationChanged);

        // Detaching and nulling _station here is what lets the replay in onResume attach the
        // listener again.
        if (_station != null) {
            _station.playlist.current.removeListener(onPlaylistItemChanged);
        }
        _station = null;

        stationsUpdater.onStationPlaylistCurrentItemsUpdate.remove(onStatonPlaylistCurrentItemsUpdate);
        stationsUpdater.onStationPlaylistCurrentItemsUpdateError.remove(onStationPlaylistCurrentItemsUpdateError);
    }

    /**
     * Branches in priority order: no station shows dashes; ERROR shows error text with the app
     * icon; an ad item shows the station name with a buffering or ad label; BUFFERING shows the
     * name with buffering; STOPPED, a non-song item, an expired item or stale data shows the name
     * with the station label. Otherwise the song's artists and title are shown.
     */
    @SuppressLint("DefaultLocale")
    private void updateStationInfo() {
        if (_station == null) {
            getView().setTopText("----");
            getView().setBottomText("----");
        } else {

            Song currentSong = _station.playlist.current.getValue() instanceof Song ?
                    (Song) _station.playlist.current.getValue() : null;

            // Milliseconds since the playlist's current item was last set. It is compared against
            // the configured song lifetime.
            long songInfoAge = System.currentTimeMillis() - _station.playlist.current
                    .recentSetTimestamp();

            // An ad is recognised only by the type string of the player's current playlist item.
            boolean isAd = player.getCurrentPlaylistItem() != null &&
                    "smartAdProgressiveAudio".equals(player.getCurrentPlaylistItem().type);

            if (player.state.getValue() == PlayerState.ERROR) {
                getView().setTopText(resources.getString(R.string.PlayerBar_errorTopText));
                getView().setBottomText(resources.getString(R.string.PlayerBar_errorBottomText));

                getView().setImageResource(R.drawable.app_icon);

            } else if (isAd) {
                getView().setTopText(_stationName);

                getView().setBottomText(player.state.getValue() == PlayerState.BUFFERING
                        ? resources.getString(R.string.PlayerBar_buffering)
                        : resources.getString(R.string.PlayerBar_audioAd));

                getView().setImageUrl(_station.coverURL);
            } else if (player.state.getValue() == PlayerState.BUFFERING) {
                getView().setTopText(_stationName);
                getView().setBottomText(resources.getString(R.string.PlayerBar_buffering));

                getView().setImageUrl(_station.coverURL);

            } else if (player.state.getValue() == PlayerState.STOPPED || currentSong == null ||
                    _playlistCurrentItemExpired || songInfoAge > resources.getInteger(R.integer
                    .Playlist_currentSongLifetime))
            {
                // Reached, for example, when the lifetime is 60000 ms and songInfoAge is 90000 ms:
                // old song data is replaced by the station's label. A null label becomes an empty
                // string.
                getView().setTopText(_stationName);

                getView().setBottomText(_station.label != null ? _station.label : "");

                getView().setImageUrl(_station.coverURL);
            } else if (currentSong != null) {

                // Artists form the top line and the song name the bottom line; nulls become empty
                // strings.
                String artists = SongUtils.getArtists(currentSong);

                // i is never advanced, so the first artist that has an image is used
                String artistCover = null;
                int i = 0;
                if (currentSong.artists != null) {
                    for (Artist artist : currentSong.artists) {
                        if (i == 0 && artist.imageUrl != null && !artist.imageUrl.equals("")) {
                            artistCover = artist.imageUrl;
                            break;
                        }
                    }
                }

                getView().setTopText(artists != null ? artists : "");
                getView().setBottomText(currentSong.name != null ? currentSong.name : "");

                // The image falls back in order: the song's own image, then an artist image, then
                // the station cover. Empty strings are treated like null.
                if (currentSong.imageUrl != null && !currentSong.imageUrl.equals("")) {
                    getView().setImageUrl(currentSong.imageUrl);
                } else if (artistCover != null) {
                    getView().setImageUrl(artistCover);
                } else {
                    getView().setImageUrl(_station.coverURL);
                }
            }
        }
    }

    private void updateIsPlaying() {
        // Checked because the player-state listener can fire while no view is attached.
        if (getView() != null) {
            // Any state other than STOPPED or ERROR, including BUFFERING, counts as playing.
            getView().setIsPlaying(player.state.getValue() != PlayerState.STOPPED &&
                    player.state.getValue() != PlayerState.ERROR);
        }
    }
}
