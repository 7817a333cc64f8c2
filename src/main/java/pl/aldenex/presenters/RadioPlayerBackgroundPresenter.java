/*
 * Keeps the player background image in step with the current radio station and the song it is
 * playing. onResume subscribes to changes of the model's current station, the station playlist's
 * current item, and the stations updater's success and error signals. Each of these calls update,
 * which picks the song image, else the first artist image, else the station cover. All these
 * listeners share the fields _currentStation and _playlistCurrentItemExpired. onPause removes
 * every listener registered with this presenter as owner and clears the station.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;

import javax.inject.Inject;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.Artist;
import pl.aldenex.model.Item;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Song;
import pl.aldenex.model.Station;
import pl.aldenex.utils.StationsUpdater;
import pl.aldenex.views.RadioPlayerBackground;

public class RadioPlayerBackgroundPresenter extends PathNodeViewPresenter<RadioPlayerBackground, PathNode>
{
    
    @Inject Model model;
    @Inject StationsUpdater stationsUpdater;
    @Inject Resources resources;
    
    /**
     * Null unless the current station is a RadioStation; setStation(null) in onPause clears it
     * again.
     */
    private RadioStation _currentStation;
    /**
     * Forces update to treat the song info as stale even when its age is within the lifetime; set
     * on an updater error and cleared when the current item changes or a later successful update
     * finds it still fresh.
     */
    protected boolean _playlistCurrentItemExpired = false;
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        // Registered with this presenter as owner, so removeAllListeners(this) in onPause detaches
        // it.
        model.currentStation.addListener(new IValueChangeListener<Station<?>>()
        {
            @Override
            public void onChange(Station<?> value)
            {
                setStation(value);
                update();
            }

        }, this);
        
        // Applies the station that is current at resume time, so the playlist listener is attached
        // before the update at the end of this method.
        setStation(model.currentStation.getValue());
        
        stationsUpdater.onStationPlaylistCurrentItemsUpdate.add(new SignalListener<Void>(this)
        {
            
            @Override
            public void onSignal(Void signalBody)
            {
                if (_currentStation instanceof RadioStation)
                {
                    // Age and lifetime are both in milliseconds. With a lifetime of 60000, an item
                    // set 30000 ms ago clears the error flag, while one set 90000 ms ago keeps it,
                    // and update shows the cover for the latter either way.
                    if ((System.currentTimeMillis() - _currentStation.playlist.current.recentSetTimestamp()) <= resources.getInteger(R.integer.Playlist_currentSongLifetime))
                    {
                        _playlistCurrentItemExpired = false;
                    }

                    update();
                }
            }
        });
        
        stationsUpdater.onStationPlaylistCurrentItemsUpdateError.add(new SignalListener<Void>(this)
        {
            
            @Override
            public void onSignal(Void signalBody)
            {
                // An error marks the song info stale regardless of its age, so update falls back
                // to the station cover.
                _playlistCurrentItemExpired = true;
                update();
            }
        });
        
        update();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        
        stationsUpdater.onStationPlaylistCurrentItemsUpdate.removeAll(this);
        stationsUpdater.onStationPlaylistCurrentItemsUpdateError.removeAll(this);
        
        model.currentStation.removeAllListeners(this);
        
        // Detaches the playlist listener and leaves _currentStation null until the next resume.
        setStation(null);
    }
    
    /**
     * Removes the listener from the previous station's playlist before switching, so only one
     * playlist calls back. A station that is not a RadioStation, or null, leaves _currentStation
     * null.
     */
    private void setStation(Station<?> station)
    {
        if (_currentStation != null)
        {
            _currentStation.playlist.current.removeAllListeners(this);
        }
        
        _currentStation = null;
        
        if (station instanceof RadioStation)
        {
            _currentStation = (RadioStation) station;
            
            _currentStation.playlist.current.addListener(new IValueChangeListener<Item>()
            {

                @Override
                public void onChange(Item value)
                {
                    _playlistCurrentItemExpired = false;
                    update();
                }

            }, this);
        }
    }
    
    /**
     * Does nothing unless a radio station is set; otherwise it shows song art only for a Song
     * whose info has not expired, and the station cover in every other case.
     */
    private void update()
    {
        if (_currentStation instanceof RadioStation)
        {
            Item item = _currentStation.playlist.current.getValue();
            Song currentSong = null;
            boolean songInfoExpired;
            
            currentSong = (item instanceof Song) ? (Song) item : null;
            // A strict comparison: with a lifetime of 60000, an age of exactly 60000 ms is still
            // fresh and 60001 ms is expired.
            songInfoExpired = (System.currentTimeMillis() - _currentStation.playlist.current.recentSetTimestamp() > resources.getInteger(R.integer.Playlist_currentSongLifetime) || _playlistCurrentItemExpired);
            
            if (currentSong != null && !songInfoExpired)
            {
                String artistImageURL = null;
                
                
               if (currentSong.artists != null)
                   for (Artist singer : currentSong.artists)
                   {
                       // Empty URLs are skipped; the first artist with a usable image wins.
                       if (singer.imageUrl != null && singer.imageUrl.equals("") == false)
                       {
                           artistImageURL = singer.imageUrl;
                           break;
                       }
                   }
               
               // The song's own image takes priority over any artist image.
               if (currentSong.imageUrl != null && currentSong.imageUrl.equals("") == false)
               {
                   getView().setImageUrl(currentSong.imageUrl);
               } 
               else if (artistImageURL != null)
               {
                   getView().setImageUrl(artistImageURL);
               }
               else
               {
                   getView().setImageUrl(_currentStation.coverURL);
               }
            }
            else
            {
                getView().setImageUrl(_currentStation.coverURL);
            }
        }
    }

}
