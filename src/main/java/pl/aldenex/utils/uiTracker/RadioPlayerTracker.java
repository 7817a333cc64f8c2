/*
 * Reports three radio player actions as tracking events with no parameters: a tap on the cover,
 * and adding or removing the current song from favourites. The Song passed by the two favourites
 * signals is ignored, so listeners learn only which action happened. These ids differ from the
 * playlist ones, so favourites changes made from the player and from the playlist can be told
 * apart.
 */
package pl.aldenex.utils.uiTracker;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.Song;
import pl.aldenex.views.RadioPlayer;

public class RadioPlayerTracker extends ViewTracker<RadioPlayer>
{
    @Override
    protected void onAttachView(RadioPlayer view)
    {
        view.getOnCoverClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void data)
            {
                dispatch(R.id.ViewTracker_player_cover, null);
            }
        });

        view.getOnAddSongToFavouritesClicked().add(new SignalListener<Song>(this)
        {
            @Override
            public void onSignal(Song song)
            {
                dispatch(R.id.ViewTracker_player_addToFavourites, null);
            }
        });

        view.getOnRemoveSongFromFavouritesClicked().add(new SignalListener<Song>(this)
        {
            @Override
            public void onSignal(Song song)
            {
                dispatch(R.id.ViewTracker_player_removeFromFavourites, null);
            }
        });
    }

    @Override
    protected void onDetachView(RadioPlayer view)
    {
        view.getOnCoverClicked().removeAll(this);
        view.getOnAddSongToFavouritesClicked().removeAll(this);
        view.getOnRemoveSongFromFavouritesClicked().removeAll(this);
    }
}
