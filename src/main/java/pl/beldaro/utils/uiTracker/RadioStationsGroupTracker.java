/*
 * Reports station clicks from a RadioStationsGroup as one of two events. Clicking the station
 * whose id matches a string resource gives the eska event, and any other station gives the other
 * event. Resources are read from the attached view and kept for the listener to use.
 */
package pl.beldaro.utils.uiTracker;

import android.content.res.Resources;
import android.view.View;

import gartevo.signals.SignalListener;

import pl.beldaro.lib.R;
import pl.aldenex.model.Station;
import pl.aldenex.utils.uiTracker.ViewTracker;
import pl.aldenex.views.RadioStationsGroup;

/**
 * Event tracker for RadioStationsGroup view.
 */
public class RadioStationsGroupTracker extends ViewTracker<RadioStationsGroup> {
    /**
     * Set in onAttachView and replaced on every attach; the click listener reads it when it needs
     * the resource string.
     */
    Resources resources;

    @Override
    protected void onAttachView(RadioStationsGroup view) {
        // The view is cast to View to reach getResources, so the attached RadioStationsGroup is
        // expected to be a View.
        resources = ((View) view).getResources();

        view.getOnStationClicked().add( new SignalListener<Station<?>>(this)  {
            @Override
            public void onSignal(Station<?> station) {
                // equals is called on the resource string, so a station whose id is null does not
                // match and falls to the "other" event.
                if( resources.getString(R.string.RadioEska_stationId).equals(station.id) ) {
                    dispatch(R.id.ViewTracker_goToAldeNex_playStation_eska, null);
                } else {
                    dispatch(R.id.ViewTracker_goToAldeNex_playStation_other, null);
                }
            }
        } );
    }

    @Override
    protected void onDetachView(RadioStationsGroup view) {
        view.getOnStationClicked().removeAll( this );
    }
}
