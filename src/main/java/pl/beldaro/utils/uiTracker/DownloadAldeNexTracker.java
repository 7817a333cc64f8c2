/*
 * Dispatches a single launch event whenever the DownloadAldeNex view reports a download click, and
 * removes this tracker's listener when the view is detached.
 */
package pl.beldaro.utils.uiTracker;

import gartevo.signals.SignalListener;

import pl.beldaro.lib.R;
import pl.beldaro.views.DownloadAldeNex;
import pl.aldenex.utils.uiTracker.ViewTracker;

/**
 * Event tracker for DownloadAldeNex view.
 */
public class DownloadAldeNexTracker extends ViewTracker<DownloadAldeNex> {
    @Override
    protected void onAttachView(DownloadAldeNex view) {
        view.getOnDownloadClicked().add( new SignalListener<Void>(this)  {
            @Override
            public void onSignal(Void event) {
                dispatch( R.id.ViewTracker_goToAldeNex_launch, null );
            }
        } );
    }

    @Override
    protected void onDetachView(DownloadAldeNex view) {
        view.getOnDownloadClicked().removeAll( this );
    }
}
