/*
 * Sends one tracking event with no parameters whenever the favourites view signals that a song is
 * being removed, and the song itself is not forwarded. RadioPlaylistTracker sends the same event
 * id, so listeners cannot tell the two sources apart.
 */
package pl.aldenex.utils.uiTracker;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.Song;
import pl.aldenex.views.Favourites;

public class FavouritesTracker extends ViewTracker<Favourites>
{
    @Override
    protected void onAttachView(Favourites view)
    {
        view.getOnRemoveFromFavouritesClicked().add(new SignalListener<Song>(this)
        {
            @Override
            public void onSignal(Song song)
            {
                dispatch(R.id.ViewTracker_playlist_removeFromFavourites, null);
            }
        });
    }

    @Override
    protected void onDetachView(Favourites view)
    {
        view.getOnRemoveFromFavouritesClicked().removeAll(this);
    }
}
