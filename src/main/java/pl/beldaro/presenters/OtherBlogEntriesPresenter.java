/*
 * Drives a view that lists up to two other blog entries beside the current one, and turns its
 * clicks into navigation. Listeners are added in onAttachView with this presenter as their owner,
 * so onDetachView can drop them with removeAll(this). setBlogEntry rebuilds the list from the
 * model's latest entries and skips the entry being shown.
 */
package pl.beldaro.presenters;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.ListIterator;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.path.PathNode;
import gartevo.signals.SignalListener;

import pl.beldaro.model.BlogEntry;
import pl.beldaro.views.OtherBlogEntries;
import pl.beldaro.views.ScreenType;
import pl.aldenex.commands.NavigateTo;

public class OtherBlogEntriesPresenter extends BlogEntrySubpresenter<OtherBlogEntries, PathNode>{
    @Inject
    Provider<NavigateTo> navigateTo;

    @Override
    protected void onAttachView(OtherBlogEntries view) {
        super.onAttachView(view);

        getView().getOnShowBlogEntriesListClicked().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void signal) {
                // Clicks while paused are ignored, so no navigation starts then.
                if(!isPaused()){
                    navigateTo.get().init(ScreenType.BLOG_ENTRIES_LIST)
                            .run();
                }
            }
        });

        getView().getOnBlogEntryClicked().add(new SignalListener<BlogEntry>(this) {
            @Override
            public void onSignal(BlogEntry blogEntry) {
                if(!isPaused()){
                    Bundle extras = new Bundle();
                    // The entry reaches the target screen in a Bundle under the key blogEntry,
                    // which requires BlogEntry to be Serializable.
                    extras.putSerializable("blogEntry", blogEntry);
                    navigateTo.get().init(ScreenType.BLOG_ENTRY, extras)
                            .run();
                }
            }
        });
    }

    @Override
    protected void onDetachView(OtherBlogEntries view) {
        super.onDetachView(view);

        getView().getOnBlogEntryClicked().removeAll(this);
        getView().getOnShowBlogEntriesListClicked().removeAll(this);
    }

    @Override
    protected void setBlogEntry(BlogEntry blogEntry) {
        super.setBlogEntry(blogEntry);

        // With no entry, or no non-empty latest list, the view gets null. Example: with latest
        // entries A, B, C and current entry B, the loop takes A, skips B, then takes C and stops
        // at two, giving A and C.
        if(blogEntry!=null && model.latestBlogEntries.getValue()!=null && model.latestBlogEntries.getValue().size()>0){
            ArrayList<BlogEntry> entries = new ArrayList<BlogEntry>();
            ListIterator<BlogEntry> iterator = model.latestBlogEntries.getValue().listIterator();
            while(entries.size()<2 && iterator.hasNext()){
                BlogEntry current = iterator.next();
                if(blogEntry==null || !blogEntry.id.equals(current.id))
                    entries.add(current);
            }

            getView().setBlogEntries(entries);
        }else{
            getView().setBlogEntries(null);
        }

    }


}
