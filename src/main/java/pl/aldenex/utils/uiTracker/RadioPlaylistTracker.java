/*
 * Turns the radio playlist's add-to-favourites and remove-from-favourites signals into tracking
 * events with no parameters, dropping the Song argument.
 */
package pl.aldenex.utils.uiTracker;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.Song;
import pl.aldenex.views.RadioPlaylist;

public class RadioPlaylistTracker extends ViewTracker<RadioPlaylist>
{
    @Override
    protected void onAttachView(RadioPlaylist view)
    {
        view.getOnAddToFavouritesClicked().add(new SignalListener<Song>(this)
        {
            @Override
            public void onSignal(Song song)
            {
                dispatch(R.id.ViewTracker_playlist_addToFavourites, null);
            }
        });
        view.getOnRemoveFromFavouritesClicked().add(new SignalListener<Song>(this)
        {
            @Override
            public void onSignal(Song song)
            {
                // FavouritesTracker sends this same remove id, so a removal from either view is
                // reported in the same way.
                dispatch(R.id.ViewTracker_playlist_removeFromFavourites, null);
            }
        });
    }

    @Override
    protected void onDetachView(RadioPlaylist view)
    {
        // Detach mirrors attach and clears both signals of the listeners owned by this tracker.
        view.getOnAddToFavouritesClicked().removeAll(this);
        view.getOnRemoveFromFavouritesClicked().removeAll(this);
    }
}
