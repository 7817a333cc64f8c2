/*
 * While resumed, mirrors model.latestBlogEntries into the list view. It shows a preloader until
 * entries exist and shows an error only when an update fails with nothing on screen. Try again
 * shows the preloader and asks the updater again. A clicked entry opens its screen. Every listener
 * added in onResume is owned by this presenter and removed in onPause.
 */
package pl.beldaro.presenters;

import android.os.Bundle;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.beldaro.model.BlogEntry;
import pl.beldaro.model.Model;
import pl.beldaro.utils.BlogEntriesUpdater;
import pl.beldaro.views.BlogEntriesList;
import pl.beldaro.views.ScreenType;
import pl.aldenex.commands.NavigateTo;

/**
 * Lists the latest blog entries held in the model, asking the updater for them while they are
 * missing or stale; a clicked entry opens on the BLOG_ENTRY screen.
 */
public class BlogEntriesListPresenter extends PathNodeViewPresenter<BlogEntriesList, PathNode> {

    @Inject BlogEntriesUpdater updater;
    @Inject Model model;
    @Inject Provider<NavigateTo> navigateTo;

    @Override
    protected void onResume() {
        super.onResume();

        model.latestBlogEntries.addListener(new IValueChangeListener<List<BlogEntry>>() {
            @Override
            public void onChange(List<BlogEntry> entries) {
                // Null values are ignored, so the items already shown stay in place when the list
                // is cleared.
                if (entries != null)
                    getView().setItems(entries);
            }
        }, this);

        updater.getOnCommandFailed().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void signal) {
                // A failed refresh keeps the entries already shown.
                if (model.latestBlogEntries.getValue() == null)
                    getView().showError();
            }
        });

        getView().getOnTryAgainClicked().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void signal) {
                getView().showPreloader();
                // Makes the same request that onResume makes when needsUpdate holds.
                updater.skip(true);
            }
        });

        getView().getOnBlogEntryClicked().add(new SignalListener<BlogEntry>(this) {
            @Override
            public void onSignal(BlogEntry blogEntry) {
                Bundle extras = new Bundle();
                // putSerializable accepts only a Serializable value, so BlogEntry must implement
                // Serializable for this call to compile.
                extras.putSerializable("blogEntry", blogEntry);
                navigateTo.get().init(ScreenType.BLOG_ENTRY, extras).run();
            }
        });

        // Shows the entries already held at once; the preloader appears only when none are held.
        if (model.latestBlogEntries.getValue() != null)
            getView().setItems(model.latestBlogEntries.getValue());
        else
            getView().showPreloader();

        // The update is requested only after the listeners are registered, so its change or
        // failure reaches this presenter.
        if (updater.needsUpdate())
            updater.skip(true);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Removes everything added in onResume, so a paused screen neither redraws nor navigates.
        model.latestBlogEntries.removeAllListeners(this);
        updater.getOnCommandFailed().removeAll(this);
        getView().getOnTryAgainClicked().removeAll(this);
        getView().getOnBlogEntryClicked().removeAll(this);
    }
}
