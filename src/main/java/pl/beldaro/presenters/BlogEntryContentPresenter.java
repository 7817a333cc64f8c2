/*
 * Feeds the current blog entry's content to the auto-content view whenever setBlogEntry changes
 * the entry. Content clicks are routed by type: a Video plays, and any other item opens on the
 * image screen. The click listener is added on attach and removed on detach under this presenter.
 */
package pl.beldaro.presenters;

import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.signals.SignalListener;

import pl.beldaro.model.BlogEntry;
import pl.beldaro.views.BlogEntryAutoContent;
import pl.beldaro.views.ScreenType;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.PlayVideo;
import pl.aldenex.model.Item;
import pl.aldenex.model.Video;

/**
 * Shows the content of the blog entry. A clicked video plays; a clicked image opens full screen
 * (BLOG_ENTRY_CONTENT_IMAGE, with the image as "content").
 */
public class BlogEntryContentPresenter extends BlogEntrySubpresenter<BlogEntryAutoContent, PathNode> {

    @Inject Provider<NavigateTo> navigateTo;
    @Inject Provider<PlayVideo> playVideo;

    @Override
    protected void onAttachView(BlogEntryAutoContent view) {
        super.onAttachView(view);

        view.getOnContentClicked().add(new SignalListener<Item>(this) {
            @Override
            public void onSignal(Item content) {
                // Ignores clicks while paused, so a screen that is not in front never starts
                // playback or navigation.
                if (isPaused())
                    return;
                if (content instanceof Video) {
                    playVideo.get().init((Video) content).run();
                }
                else {
                    // Every non-Video item takes this branch, and it must be Serializable to go
                    // into the Bundle.
                    Bundle extras = new Bundle();
                    extras.putSerializable("content", content);
                    navigateTo.get().init(ScreenType.BLOG_ENTRY_CONTENT_IMAGE, extras).run();
                }
            }
        });
    }

    @Override
    protected void onDetachView(BlogEntryAutoContent view) {
        super.onDetachView(view);

        view.getOnContentClicked().removeAll(this);
    }

    @Override
    protected void setBlogEntry(BlogEntry blogEntry) {
        super.setBlogEntry(blogEntry);

        // Pushes content only while a view is attached; a null entry clears the content.
        if (getView() != null)
            getView().setContent(blogEntry != null ? blogEntry.content : null);
    }
}
