/*
 * Drives the radio player screen: it shows artwork for the song now playing and turns the view's
 * button signals into commands. onAttachView hands the view the current radio station and
 * subscribes to its five click signals, and onDetachView removes those subscriptions. When the
 * current station is a RadioStation, onResume stores it in _station and listens to its playlist's
 * current item, the stations updater's success and error signals, and the player state. Each of
 * these calls update, and onPause removes them again. update shows the song, artist or station
 * cover image depending on player state, ad playback and whether the song info has expired.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;
import android.os.Bundle;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.AddItemToUserFavourites;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.RemoveItemFromUserFavourites;
import pl.aldenex.commands.ShowArtistInfo;
import pl.aldenex.commands.ShowSongInfo;
import pl.aldenex.model.Artist;
import pl.aldenex.model.Item;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Song;
import pl.aldenex.player.Player;
import pl.aldenex.player.PlayerState;
import pl.aldenex.utils.StationsUpdater;
import pl.aldenex.views.RadioPlayer;
import pl.aldenex.views.ScreenType;

public class RadioPlayerScreenPresenter extends PathNodeViewPresenter<RadioPlayer, PathNode>
{
    
    @Inject protected Model model;
    @Inject protected StationsUpdater stationsUpdater;
    @Inject protected Player player;
    @Inject protected Resources resources;
    @Inject protected Provider<NavigateTo> navigateTo;
    @Inject protected Provider<ShowArtistInfo>showArtistInfo;
    @Inject protected Provider<ShowSongInfo> showSongInfo;
    @Inject protected Provider<AddItemToUserFavourites> addItemToFavourites;
    @Inject protected Provider<RemoveItemFromUserFavourites> removeItemFromFavourites;

    
    /**
     * Set in onResume only when the current station is a RadioStation; update dereferences it, and
     * update is reached only through listeners registered after it is set.
     */
    private RadioStation _station;
    
    /**
     * True until the player reports PLAYING, and reset by STOPPED or ERROR; while it is true,
     * BUFFERING shows the station cover instead of song art.
     */
    protected boolean _initialBuffering = true;
    /**
     * Set on an updater error so update treats the song info as stale even within its lifetime;
     * cleared when the current item changes or a successful update finds it still fresh.
     */
    protected boolean _playlistCurrentItemExpired = false;
    
    @Override
    protected void onAttachView(final RadioPlayer view)
    {
        super.onAttachView(view);
        
        // A station of another kind is not passed to the view.
        if (model.currentStation.getValue() instanceof RadioStation)
        {
            view.setStation((RadioStation) model.currentStation.getValue());
        }
        
        // Each listener is owned by this presenter, so onDetachView can drop all of them with
        // removeAll(this).
        view.getOnShowPlaylistClicked().add(new SignalListener<RadioStation>(this)
        {
            @Override
            public void onSignal(RadioStation signalBody)
            {
                Bundle data = new Bundle();
                data.putString("stationId", signalBody.id);
                // A new NavigateTo is taken from the provider on every click and opens the
                // playlist screen for the station id carried by the signal.
                navigateTo.get().init(ScreenType.RADIO_STATION_PLAYLIST, data).run();
            }
        });
        
        view.getOnAddSongToFavouritesClicked().add(new SignalListener<Song>(this)
        {
            @Override
            public void onSignal(Song signalBody)
            {
                addItemToFavourites.get().init(signalBody).run();
            }
        });
        
        view.getOnRemoveSongFromFavouritesClicked().add(new SignalListener<Song>(this)
        {
            @Override
            public void onSignal(Song signalBody)
            {
                removeItemFromFavourites.get().init(signalBody).run();
            }
        });
        
        view.getOnShowArtistInfoClicked().add(new SignalListener<List<Artist>>(this)
        {
            @Override
            public void onSignal(List<Artist> signalBody)
            {
               showArtistInfo.get().init(signalBody).run();
            }
        });
        
        view.getOnShowSongInfoClicked().add(new SignalListener<Song>(this)
        {
            @Override
            public void onSignal(Song signalBody)
            {
                showSongInfo.get().init(signalBody).run();
            }
        });
    }
    
    @Override
    protected void onDetachView(RadioPlayer view)
    {
        super.onDetachView(view);
        
        view.getOnShowPlaylistClicked().removeAll(this);
        view.getOnAddSongToFavouritesClicked().removeAll(this);
        view.getOnRemoveSongFromFavouritesClicked().removeAll(this);
        view.getOnShowArtistInfoClicked().removeAll(this);
        view.getOnShowSongInfoClicked().removeAll(this);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        // When the current station is not a RadioStation, no listeners are registered and update
        // is not called.
        if (model.currentStation.getValue() instanceof RadioStation)
        {
            _station = (RadioStation) model.currentStation.getValue();
            _station.playlist.current.addListener(new IValueChangeListener<Item>()
            {

                @Override
                public void onChange(Item value)
                {
                    _playlistCurrentItemExpired = false;
                    update();
                }

            }, this);
            
            stationsUpdater.onStationPlaylistCurrentItemsUpdate.add(new SignalListener<Void>(this)
            {
                
                @Override
                public void onSignal(Void signalBody)
                {
                    // With a lifetime of 60000 ms, a current item set 20000 ms ago clears the
                    // error flag; one set 70000 ms ago leaves it set, though update already treats
                    // that age as expired.
                    if ((System.currentTimeMillis() - _station.playlist.current.recentSetTimestamp()) <= resources.getInteger(R.integer.Playlist_currentSongLifetime))
                    {
                        _playlistCurrentItemExpired = false;
                    }
                    
                    update();
                }
            });
            
            stationsUpdater.onStationPlaylistCurrentItemsUpdateError.add(new SignalListener<Void>(this)
            {
                
                @Override
                public void onSignal(Void signalBody)
                {
                    _playlistCurrentItemExpired = true;
                    update();
                }
            });
            
            player.state.addListener(new IValueChangeListener<PlayerState>()
            {

                @Override
                public void onChange(PlayerState value)
                {
                    // Any state other than PLAYING, STOPPED or ERROR leaves _initialBuffering as
                    // it was.
                    if (value == PlayerState.PLAYING)
                    {
                        _initialBuffering = false;
                    }
                    else if (value == PlayerState.STOPPED || value == PlayerState.ERROR)
                    {
                        _initialBuffering = true;
                    }
                    
                    update();
                }

            }, this);
            
            // Renders once at resume instead of waiting for the first change.
            update();
        }
    }
    
    protected void update()
    {
        PlayerState playerState = player.state.getValue();
        Item item = _station.playlist.current.getValue();
        Song currentSong = null;
        boolean songInfoExpired;
        boolean isAd;
        
        currentSong = (item instanceof Song) ? (Song) item : null;
        // Expired when the item is older than the lifetime (strictly greater) or when the error
        // flag is set.
        songInfoExpired = (System.currentTimeMillis() - _station.playlist.current.recentSetTimestamp() > resources.getInteger(R.integer.Playlist_currentSongLifetime) || _playlistCurrentItemExpired);
        // The constant is on the left of equals, so a null type gives false instead of throwing.
        isAd = (player.getCurrentPlaylistItem() != null && "smartAdProgressiveAudio".equals(player.getCurrentPlaylistItem().type));
        
        // Song art needs no ad, an active stream and fresh song info. For example, BUFFERING right
        // after start, with _initialBuffering true, shows the cover, while BUFFERING after PLAYING
        // was seen, with _initialBuffering false, keeps the song art.
        if (!isAd && (playerState == PlayerState.PLAYING || (playerState == PlayerState.BUFFERING && !_initialBuffering)) && currentSong != null && !songInfoExpired)
        {
            String artistImageURL = null;
            
            
            if (currentSong.artists != null)
                for (Artist singer : currentSong.artists)
                {
                    if (singer.imageUrl != null && singer.imageUrl.equals("") == false)
                    {
                        artistImageURL = singer.imageUrl;
                        break;
                    }
                }
            
            // The song's own image has priority over the first artist image with a non-empty URL.
            if (currentSong.imageUrl != null && currentSong.imageUrl.equals("") == false)
            {
                getView().setImage(currentSong.imageUrl);
            }
            else if (artistImageURL != null)
            {
                getView().setImage(artistImageURL);
            }
            else
            {
                getView().setImage(_station.coverURL);
            }
        }
        else
        {
            getView().setImage(_station.coverURL);
        }
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        
        // _station stays null until a resume finds a radio station current, so there may be no
        // playlist listener to remove.
        if (_station != null)
        {
            _station.playlist.current.removeAllListeners(this);
        }
        
        stationsUpdater.onStationPlaylistCurrentItemsUpdate.removeAll(this);
        stationsUpdater.onStationPlaylistCurrentItemsUpdateError.removeAll(this);
        // Player state listeners are removed too, so a paused screen no longer reacts to playback.
        player.state.removeAllListeners(this);
    }
}
