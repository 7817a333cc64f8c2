/*
 * Shows one blog entry on a path node screen and keeps it current. onResume either reuses the held
 * entry or reads the entry passed in the node's arguments and requests it from DataService. On
 * completion the result is stored, announced on the shared onBlogEntryLoaded signal and shown; on
 * failure an error is shown. Recently published entries count as fresh: once older than a
 * configured lifetime they are announced on onBlogEntryDiscarded and dropped, and a Handler task
 * reloads them when that lifetime ends. onPause cancels the pending request and the scheduled
 * reload.
 */
package pl.beldaro.presenters;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.beldaro.lib.R;
import pl.beldaro.model.Model;
import pl.beldaro.service.DataService;
import pl.beldaro.utils.BlogEntriesUpdater;
import pl.beldaro.views.BlogEntry;
import pl.aldenex.service.DataServiceRequest;

public class BlogEntryPresenter extends PathNodeViewPresenter<BlogEntry, PathNode> {
	
	// Constants
	
	private static final String BUNDLE_SUPER_STATE = "bundleSuperStateKey";
	private static final String BUNDLE_BLOG_ENTRY = "bundleBlogEntry";
	
	// Injections
	
	@Inject BlogEntriesUpdater blogEntriesUpdater;
	@Inject DataService dataService;
	@Inject Resources resources;
	@Inject Model model;
	@Inject Handler handler;
	@Inject @Named("onBlogEntryLoaded") Signal<pl.beldaro.model.BlogEntry> blogEntryLoaded;
	@Inject @Named("onBlogEntryDiscarded") Signal<pl.beldaro.model.BlogEntry> blogEntryDiscarded; 
	@Inject ViewPresenterLifecycleController lifecycleController;
	
	// State variables
	
	protected pl.beldaro.model.BlogEntry _blogEntry;
	/**
	 * Non-null only while a request is in flight; cleared by both result listeners and by onPause.
	 */
	private DataServiceRequest<pl.beldaro.model.BlogEntry> _blogEntryRequest;
	/**
	 * The pending delayed reload, kept so it can be removed before replacement or on pause.
	 */
	private Runnable _updateBlogEntryTask;
	
	// Constructor
	
	public BlogEntryPresenter() {
		setPathNodeClientIdPrefix("blogEntryPresenterId");
	}
	
	// Save and restore of instance state
	
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if(state instanceof Bundle) {
			// onSaveInstanceState returns a Bundle, so that shape is unwrapped here; any other
			// Parcelable goes to the superclass unchanged.
			super.onRestoreInstanceState(((Bundle)state).getParcelable(BUNDLE_SUPER_STATE));
			_blogEntry = (pl.beldaro.model.BlogEntry)((Bundle)state).getSerializable(BUNDLE_BLOG_ENTRY);
		} else
			super.onRestoreInstanceState(state);
	}
	
	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle state = new Bundle();
		state.putParcelable(BUNDLE_SUPER_STATE, super.onSaveInstanceState());
		state.putSerializable(BUNDLE_BLOG_ENTRY, _blogEntry);
		return state;
	}
	
	// ViewPresenter lifecycle
	
	@Override
	protected void onAttachView(final BlogEntry view) {
		super.onAttachView(view);
		
		// Registered with this presenter as owner so removeAll(this) in onDetachView drops it;
		// clicks while paused are ignored.
		getView().getOnTryAgainClicked().add(new SignalListener<Void>(this) {

			@Override
			public void onSignal(Void param) {
				if(!isPaused()) {
					discardOutdatedBlogEntry();
					updateBlogEntry();
				}				
			}
		});
	}
	
	@Override
	protected void onDetachView(final BlogEntry view) {
		super.onDetachView(view);
		
		getView().getOnTryAgainClicked().removeAll(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs before the null check so an expired fresh entry is cleared and then reloaded
		// instead of shown.
		discardOutdatedBlogEntry();
		
		if(_blogEntry == null)
			updateBlogEntry();
		else {
			getView().showContent();
			// The held entry is re-announced on a later Handler turn rather than inline; if the
			// presenter was paused in the meantime, the task does nothing.
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					if(isPaused())
						return;
					blogEntryLoaded.dispatch(_blogEntry);
					if(isBlogEntryFresh(_blogEntry))					
						scheduleFreshBlogEntryUpdate();					
				}
			});
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if(_blogEntryRequest != null) {
			// Removing this presenter's listeners first means neither result listener runs after
			// the pause.
			_blogEntryRequest.removeAllListeners(this);
			dataService.cancelRequest(_blogEntryRequest);
			_blogEntryRequest = null;
		}
		
		if(_updateBlogEntryTask != null) {
			handler.removeCallbacks(_updateBlogEntryTask);
			_updateBlogEntryTask = null;
		}
	}
	
	// Blog entry update logic
	
	protected void discardOutdatedBlogEntry() {
		final int freshBlogEntryLifeTime = resources.getInteger(R.integer.BlogEntries_freshEntry_lifeTime);
		// Only fresh entries expire. Example: with a lifetime of 60000 ms and an entry created at
		// time 0, at time 90000 the age 90000 exceeds 60000, so the entry is announced and
		// dropped.
		if(_blogEntry != null && isBlogEntryFresh(_blogEntry) && (System.currentTimeMillis() - _blogEntry.creationTimeMillis()) > freshBlogEntryLifeTime) {
			blogEntryDiscarded.dispatch(_blogEntry);
			_blogEntry = null;
		}
	}
	
	protected void updateBlogEntry() {
		final pl.beldaro.model.BlogEntry blogEntry = (getPathNode().getArguments() != null) ? (pl.beldaro.model.BlogEntry)getPathNode().getArguments().getSerializable("blogEntry") : null;
		if(blogEntry != null && blogEntry instanceof pl.beldaro.model.BlogEntry)
			updateBlogEntry(blogEntry);
	}
	
	protected void updateBlogEntry(final pl.beldaro.model.BlogEntry blogEntry) {
		getView().showPreloader();
		// A load starts when nothing is held or the ids differ; for the same id, only a refresh is
		// scheduled, and only if the entry is fresh.
		if(_blogEntry == null || blogEntry == null || !_blogEntry.id.equals(blogEntry.id)) 			
			loadBlogEntry(blogEntry);
		else if(isBlogEntryFresh(_blogEntry))
			scheduleFreshBlogEntryUpdate();
	}
	
	protected void loadBlogEntry(final pl.beldaro.model.BlogEntry blogEntry) {
		_blogEntryRequest = dataService.getBlogEntry(blogEntry.url, isBlogEntryFresh(blogEntry));
		_blogEntryRequest.getOnComplete().add(new SignalListener<DataServiceRequest<pl.beldaro.model.BlogEntry>>(this) {
			
			@Override
			public void onSignal(DataServiceRequest<pl.beldaro.model.BlogEntry> request) {
				_blogEntryRequest = null;
				_blogEntry = request.getResult().getValue();
				// The url is taken from the requesting entry, overwriting the url on the loaded
				// result.
				_blogEntry.url = blogEntry.url;
				blogEntryLoaded.dispatch(_blogEntry);
				
				getView().showContent();
				
				if(isBlogEntryFresh(_blogEntry))
					scheduleFreshBlogEntryUpdate();
			}
		});
		_blogEntryRequest.getOnFailed().add(new SignalListener<DataServiceRequest<pl.beldaro.model.BlogEntry>>(this) {
			
			@Override
			public void onSignal(DataServiceRequest<pl.beldaro.model.BlogEntry> request) {
				_blogEntryRequest = null;
				getView().showError();
			}
		});
	}
	
	protected void scheduleFreshBlogEntryUpdate() {
		if(_blogEntry != null && isBlogEntryFresh(_blogEntry)) {
			final pl.beldaro.model.BlogEntry blogEntry = _blogEntry;
			final int freshBlogEntryLifeTime = resources.getInteger(R.integer.BlogEntries_freshEntry_lifeTime);
			// Example: for an entry created at 1000 with a 60000 ms lifetime, at time 31000 the
			// delay is 30000; at 70000 the raw value is negative and is clamped to 0, so the
			// reload runs at once.
			final long delay = Math.max(blogEntry.creationTimeMillis() + freshBlogEntryLifeTime - System.currentTimeMillis(), 0);
			// Removes any earlier reload so that at most one is pending.
			handler.removeCallbacks(_updateBlogEntryTask);
			_updateBlogEntryTask = new Runnable() {
				
				@Override
				public void run() {
					_updateBlogEntryTask = null;
					// Reloads the entry captured when scheduling, not whatever _blogEntry holds
					// when the task runs.
					loadBlogEntry(blogEntry);
				}
			};
			handler.postDelayed(_updateBlogEntryTask, delay);
		}
	}
	
	protected boolean isBlogEntryFresh(pl.beldaro.model.BlogEntry blogEntry) {
		final int freshThreshold = resources.getInteger(R.integer.BlogEntries_freshEntry_threshold);
		// Fresh means published less than the threshold number of milliseconds ago.
		return System.currentTimeMillis() - blogEntry.publicationDate.getTimeInMillis() < freshThreshold;
	}
}
