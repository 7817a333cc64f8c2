/*
 * Turns the two AddComment signals into tracker events. On attach, each signal gets a listener
 * that dispatches a fixed event id with no payload. On detach, both signals drop the listeners
 * that were registered with this tracker as their owner.
 */
package pl.beldaro.utils.uiTracker;

import gartevo.signals.SignalListener;

import pl.beldaro.lib.R;
import pl.beldaro.views.AddComment;
import pl.aldenex.utils.uiTracker.ViewTracker;

/**
 * Event tracker for AddComment view.
 */
public class AddCommentTracker extends ViewTracker<AddComment>  {
    @Override
    protected void onAttachView(AddComment view) {
        // The listener is built with this tracker as its owner, so removeAll(this) in onDetachView
        // can find it and remove it.
        view.getOnTextInputFocus().add( new SignalListener<Void>(this)  {
            @Override
            public void onSignal(Void event) {
                dispatch( R.id.ViewTracker_comments_addCommentFocus, null );
            }
        } );

        view.getOnSendButtonClicked().add( new SignalListener<Void>(this)  {
            @Override
            public void onSignal(Void event) {
                dispatch( R.id.ViewTracker_comments_addComment, null );
            }
        } );
    }

    @Override
    protected void onDetachView(AddComment view) {
        view.getOnTextInputFocus().removeAll( this );
        view.getOnSendButtonClicked().removeAll( this );
    }
}
