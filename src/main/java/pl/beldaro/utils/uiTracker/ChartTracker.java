/*
 * Maps four Chart signals (add to favourites, remove from favourites, listen and vote up) to fixed
 * tracker event ids. The song or chart entry carried by each signal is ignored and null is
 * dispatched, so a tracked event records only which action happened. onDetachView removes this
 * tracker's listeners from the same four signals, so any signal added in onAttachView also has to
 * be cleared there.
 */
package pl.beldaro.utils.uiTracker;

import gartevo.signals.SignalListener;

import pl.beldaro.lib.R;
import pl.beldaro.model.ChartEntry;
import pl.beldaro.views.Chart;
import pl.aldenex.model.Song;
import pl.aldenex.utils.uiTracker.ViewTracker;

/**
 * Event tracker for Chart view.
 */
public class ChartTracker extends ViewTracker<Chart> {
    @Override
    protected void onAttachView(Chart view) {
        view.getOnAddToFavouritesClicked().add( new SignalListener<Song>(this)  {
            @Override
            public void onSignal(Song event) {
                // The Song payload is not forwarded; every add-to-favourites click produces the
                // same event.
                dispatch( R.id.ViewTracker_chart_addToFavourites, null );
            }
        } );

        view.getOnRemoveFromFavouritesClicked().add( new SignalListener<Song>(this)  {
            @Override
            public void onSignal(Song event) {
                dispatch( R.id.ViewTracker_chart_removeFromFavourites, null );
            }
        } );

        view.getOnListenClicked().add( new SignalListener<Song>(this)  {
            @Override
            public void onSignal(Song event) {
                dispatch( R.id.ViewTracker_chart_listen, null );
            }
        } );

        // This signal carries a ChartEntry rather than a Song, but it is tracked the same way,
        // with a null payload.
        view.getOnVoteUpClicked().add( new SignalListener<ChartEntry>(this)  {
            @Override
            public void onSignal(ChartEntry event) {
                dispatch( R.id.ViewTracker_chart_voteUp, null );
            }
        } );
    }

    @Override
    protected void onDetachView(Chart view) {
        view.getOnAddToFavouritesClicked().removeAll( this );
        view.getOnRemoveFromFavouritesClicked().removeAll( this );
        view.getOnListenClicked().removeAll( this );
        view.getOnVoteUpClicked().removeAll(this);
    }
}
