/*
 * Translates toolbar menu clicks into tracker events by comparing the clicked item id against five
 * known menu ids. Each matching id dispatches its own event with no payload. Any other id is
 * silently ignored.
 */
package pl.beldaro.utils.uiTracker;

import gartevo.signals.SignalListener;

import pl.beldaro.lib.R;
import pl.aldenex.utils.uiTracker.ViewTracker;
import pl.aldenex.views.widget.Toolbar;

/**
 * Event tracker for Toolbar.
 */
public class ToolbarTracker extends ViewTracker<Toolbar> {
    @Override
    protected void onAttachView(Toolbar view) {
        view.getOnMenuItemClicked().add(new SignalListener<Integer>(this) {
            @Override
            public void onSignal(Integer buttonId) {
                // Comparing the Integer with the int resource id unboxes it, so the ids are
                // compared by value.
                if( buttonId == R.id.radio ) {
                    dispatch(R.id.ViewTracker_toolbar_radio, null);
                } else if( buttonId == R.id.latestBlogEntry ) {
                    dispatch(R.id.ViewTracker_toolbar_latestBlogEntry, null);
                } else if( buttonId == R.id.blogEntries ) {
                    dispatch(R.id.ViewTracker_toolbar_blogEntries, null);
                } else if( buttonId == R.id.g20 ) {
                    dispatch(R.id.ViewTracker_toolbar_g20, null);
                } else if( buttonId == R.id.player ) {
                    // No final else: clicks on menu items not listed above dispatch nothing.
                    dispatch(R.id.ViewTracker_toolbar_player, null);
                }
            }
        });
    }

    @Override
    protected void onDetachView(Toolbar view) {
        view.getOnMenuItemClicked().removeAll( this );
    }
}
