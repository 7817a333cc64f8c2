package pl.beldaro.presenters;

import java.util.List;

import gartevo.data.IValueChangeListener;

/**
 * Shows the newest of the latest blog entries, following the list as the updater refreshes it;
 * while there is none yet, the updater is asked for the list.
 */
public class CurrentBlogEntryPresenter extends BlogEntryPresenter {

    public CurrentBlogEntryPresenter() {
        setPathNodeClientIdPrefix("currentBlogEntryPresenterId");
    }

    @Override
    protected void onResume() {
        model.latestBlogEntries.addListener(new IValueChangeListener<List<pl.beldaro.model.BlogEntry>>() {
            @Override
            public void onChange(List<pl.beldaro.model.BlogEntry> entries) {
                // Only a newer entry replaces the one shown.
                if (!isPaused() && entries != null && entries.size() > 0 && (_blogEntry == null || !_blogEntry.id.equals(entries.get(0).id)))
                    updateBlogEntry();
            }
        }, this);

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        model.latestBlogEntries.removeAllListeners(this);
    }

    @Override
    protected void updateBlogEntry() {
        List<pl.beldaro.model.BlogEntry> entries = model.latestBlogEntries.getValue();
        if (entries != null && entries.size() > 0) {
            updateBlogEntry(entries.get(0));
        }
        else {
            getView().showPreloader();
            if (blogEntriesUpdater.needsUpdate())
                blogEntriesUpdater.skip(true);
        }
    }
}
