/*
 * Holds the blog entry a sub-view displays and keeps it in step with the shared onBlogEntryLoaded
 * and onBlogEntryDiscarded signals. onAttachView records the id of the entry passed in the path
 * node's arguments. Loaded entries with that id are taken; without an id, only the newest entry in
 * the model's latestBlogEntries is taken. A discarded entry with the held id clears it. Listeners
 * are added in onPostConstruct and removed in onRelease.
 */
package pl.beldaro.presenters;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.path.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.beldaro.model.BlogEntry;
import pl.beldaro.model.Model;
import pl.beldaro.utils.BlogEntriesUpdater;

public class BlogEntrySubpresenter<ViewType, PathNodeType extends PathNode> extends PathNodeViewPresenter<ViewType, PathNodeType> {
	
	@Inject BlogEntriesUpdater blogEntriesUpdater;
	@Inject Model model;
	@Inject @Named("onBlogEntryLoaded") Signal<BlogEntry> blogEntryLoaded;
	@Inject @Named("onBlogEntryDiscarded") Signal<BlogEntry> blogEntryDiscarded; 
	
	private BlogEntry _blogEntry;
	private String _blogEntryId;
	
	@Override
	protected void onPostConstruct() {
		super.onPostConstruct();
		
		blogEntryLoaded.add(new SignalListener<BlogEntry>(this) {
			
			@Override
			public void onSignal(BlogEntry blogEntry) {
				// For the main view, null or empty latestBlogEntries are ruled out before get(0)
				// is read, and the comparison uses the two-argument equals.
				if(blogEntry != null) {
					if(_blogEntryId != null) { // blog entry view
						// An entry equal to the held one is skipped, so a repeated announcement
						// does not call setBlogEntry again.
						if(_blogEntryId.equals(blogEntry.id) 
								&& (_blogEntry == null || !_blogEntry.equals(blogEntry)))
							setBlogEntry(blogEntry);
					}
					else if(model.latestBlogEntries.getValue() != null // main blog view
							&& model.latestBlogEntries.getValue().size() > 0 
							&& blogEntry.id.equals(model.latestBlogEntries.getValue().get(0).id) 
							&& (_blogEntry == null || !_blogEntry.equals(blogEntry, true)))
						setBlogEntry(blogEntry);
				}				
			}
		});
		
		blogEntryDiscarded.add(new SignalListener<BlogEntry>(this) {
			
			@Override
			public void onSignal(BlogEntry blogEntry) {
				// Matching is by id only, so any version of the held entry clears it.
				if(blogEntry != null 
						&& _blogEntry != null
						&& blogEntry.id.equals(_blogEntry.id))
					setBlogEntry(null);
			}
		});
	}
	
	@Override
	protected void onRelease() {
		super.onRelease();
		
		// Both listeners were registered with this as owner, so only this subpresenter's listeners
		// leave the shared signals.
		blogEntryLoaded.removeAll(this);
		blogEntryDiscarded.removeAll(this);
	}
	
	@Override
	protected void onAttachView(ViewType view) {
		super.onAttachView(view);
		
		final BlogEntry blogEntry = (getPathNode().getArguments() != null) ? (BlogEntry)getPathNode().getArguments().getSerializable("blogEntry") : null;
		// Only the id is kept, so the loaded listener accepts later versions of the same entry.
		if(blogEntry != null && blogEntry instanceof BlogEntry)
			_blogEntryId = blogEntry.id;
	}
	
	/**
	 * Protected and overridable; the discard listener passes null here to clear the entry.
	 */
	protected void setBlogEntry(BlogEntry blogEntry) {
		_blogEntry = blogEntry;
		
	}
	
	protected BlogEntry getBlogEntry() {
		return _blogEntry;
	}
}
