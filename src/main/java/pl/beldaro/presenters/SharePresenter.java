/*
 * While a view is attached, its share signal runs a new FacebookSharePage command, initialised
 * with the blog entry that the subpresenter holds at click time. Detach removes the listener.
 */
package pl.beldaro.presenters;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.signals.SignalListener;

import pl.beldaro.commands.FacebookSharePage;
import pl.beldaro.views.ShareView;

/**
 * Shares the blog entry shown on Facebook when the share button is clicked.
 */
public class SharePresenter extends BlogEntrySubpresenter<ShareView, PathNode> {

    @Inject Provider<FacebookSharePage> facebookSharePage;

    @Override
    protected void onAttachView(ShareView view) {
        super.onAttachView(view);

        view.getOnShareClicked().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void signal) {
                // Clicks are ignored while the presenter is paused or before a blog entry has been
                // set.
                if (!isPaused() && getBlogEntry() != null)
                    facebookSharePage.get().init(getBlogEntry()).run();
            }
        });
    }

    @Override
    protected void onDetachView(ShareView view) {
        super.onDetachView(view);

        // This pairs with the add in onAttachView, so a detached view cannot start a share.
        view.getOnShareClicked().removeAll(this);
    }
}
