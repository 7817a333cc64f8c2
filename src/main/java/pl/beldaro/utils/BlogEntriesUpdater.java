/*
 * A CommandScheduler runs UpdateBlogEntries, and each fetch writes the latest entries into the
 * model. The constructor reads retry, auto-refresh, interval and retry-delay settings from
 * resources. It also hooks the application lifecycle: an app stop stops the schedule, and each
 * registration of Main either runs at once when the entries are stale or missing, or starts after
 * their remaining lifetime. CurrentBlogEntryPresenter uses needsUpdate and skip(true) the same way
 * when it has nothing to show.
 */
package pl.beldaro.utils;

import android.app.Activity;
import android.content.res.Resources;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.signals.SignalListener;

import pl.beldaro.lib.R;
import pl.beldaro.model.BlogEntry;
import pl.beldaro.model.Model;
import pl.beldaro.service.DataService;
import pl.aldenex.activities.Main;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.CommandScheduler;
import pl.aldenex.service.DataServiceRequest;

/**
 * One shared scheduler for the latest blog entries (those of the last BlogEntries_days days) held
 * in the model; timing comes from resources, and it starts when Main is current or gets
 * registered, like the other updaters.
 */
@Singleton
public class BlogEntriesUpdater extends CommandScheduler<List<BlogEntry>, Void> {

	private Model _model;
	private Resources _resources;

	@Inject
	public BlogEntriesUpdater(UpdateBlogEntries commandPrototype, Resources resources, Model model, ApplicationLifecycle applicationLifecycle) {
		super(commandPrototype);

		_resources = resources;
		_model = model;

		setRetryEnabled(resources.getBoolean(R.bool.BlogEntries_retryEnabled));
		setAutoRefresh(resources.getBoolean(R.bool.BlogEntries_autoRefresh));
		// The lifetime doubles as the interval, and below it is compared with
		// System.currentTimeMillis differences, so it counts milliseconds.
		setInterval(resources.getInteger(R.integer.BlogEntries_lifeTime));
		setRetryDelay(resources.getInteger(R.integer.BlogEntries_retryDelay));

		applicationLifecycle.addApplicationLifecycleListener(new ApplicationLifecycle.ApplicationLifecycleListener() {
			@Override public void onStop() { stop(); }
			@Override public void onStart() {}
			@Override public void onActivityUnregistered(Activity activity) {}
			@Override public void onActivityRegistered(Activity activity) {
				if (activity instanceof Main) {
					long lifeTime = _resources.getInteger(R.integer.BlogEntries_lifeTime);
					// When the data is stale, skip(true) runs at once; otherwise the delay is what
					// remains of the lifetime. For example, a lifetime of 600000 with entries set
					// 200000 ms ago gives start(400000).
					if (needsUpdate()) {
						skip(true);
					}
					else {
						// Waits out the rest of the entries' lifetime, clamped to 0..lifeTime.
						start(Math.max(Math.min(_model.latestBlogEntries.recentSetTimestamp() + lifeTime - System.currentTimeMillis(), lifeTime), 0));
					}
				}
			}
		});

		// This covers a Main that became current before this singleton was built, because the
		// listener above only sees later registrations.
		if (applicationLifecycle.getCurrentActivity() instanceof Main) start();
	}

	/**
	 * True when no entries are held yet, or they were set more than the lifetime ago.
	 */
	public boolean needsUpdate() {
		long lifeTime = _resources.getInteger(R.integer.BlogEntries_lifeTime);
		// Exactly lifeTime since the last set still counts as fresh, because the comparison is
		// strictly greater.
		return _model.latestBlogEntries.getValue() == null || System.currentTimeMillis() - _model.latestBlogEntries.recentSetTimestamp() > lifeTime;
	}

	/**
	 * One fetch of the latest entries; on success they replace the model's list.
	 */
	public static class UpdateBlogEntries extends Command<List<BlogEntry>, Void> {

		@Inject DataService dataService;
		@Inject Model model;
		@Inject Resources resources;
		@Inject Provider<UpdateBlogEntries> cloneProvider;

		/**
		 * This is the request in flight: null before run and after the request ends or is
		 * cancelled, so cancel only acts on a live request.
		 */
		private DataServiceRequest<List<BlogEntry>> _request;

		@Override
		public void run() {
			super.run();

			Calendar from = Calendar.getInstance();
			// The day count is subtracted. For example, a BlogEntries_days of 7 on the 10th gives
			// the 3rd, at the same time of day.
			from.add(Calendar.DAY_OF_MONTH, -resources.getInteger(R.integer.BlogEntries_days));

			_request = dataService.getBlogEntries(resources.getString(R.string.BlogEntries_url), from, true);
			_request.getOnComplete().add(new SignalListener<DataServiceRequest<List<BlogEntry>>>(this) {
				@Override
				public void onSignal(DataServiceRequest<List<BlogEntry>> signal) {
					_request = null;
					_result = signal.getResult().getValue();
					// A completed request with no value counts as a failure and leaves the model's
					// list untouched.
					if (_result == null) {
						dispatchOnFailed();
					}
					else {
						// The model is updated before onComplete is dispatched, so complete
						// listeners already read the new list.
						model.latestBlogEntries.setValue(_result);
						dispatchOnComplete();
					}
				}
			});
			_request.getOnFailed().add(new SignalListener<DataServiceRequest<List<BlogEntry>>>(this) {
				@Override
				public void onSignal(DataServiceRequest<List<BlogEntry>> signal) {
					_request = null;
					dispatchOnFailed();
				}
			});
		}

		@Override
		public void cancel() {
			super.cancel();

			if (_request != null) {
				// The listeners go first, so the cancelled request cannot reach this command's
				// dispatch methods.
				_request.removeAllListeners(this);
				dataService.cancelRequest(_request);
				_request = null;
			}
		}

		@Override
		public Command<List<BlogEntry>, Void> clone() {
			// This returns a newly injected instance rather than a copy, so it starts with no
			// request of its own.
			return cloneProvider.get();
		}
	}
}
