/*
 * Refreshes one Comments thread on a schedule through CommandScheduler. CommentsUpdater receives
 * its Comments through init, which also hands it to the UpdateComments prototype, and takes its
 * scheduling settings from resources. A static map shared by every instance records when each
 * comments id was last updated, and start, needsUpdate and the command all read it. start clears
 * comments not updated within 1.5 lifetimes. Each successful UpdateComments run merges the fetched
 * page through AppendComments and stamps the map.
 */
package pl.beldaro.utils;

import android.content.res.Resources;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.beldaro.commands.AppendComments;
import pl.beldaro.lib.R;
import pl.beldaro.model.Comment;
import pl.beldaro.model.Comments;
import pl.beldaro.model.Model;
import pl.beldaro.service.DataService;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.CommandScheduler;
import pl.aldenex.service.DataServiceRequest;

public class CommentsUpdater extends CommandScheduler<Comments, Void> {


	/**
	 * Static and keyed by Comments id, so a new CommentsUpdater for a thread seen before still
	 * knows its last update time. A missing entry is read as 0, meaning never updated.
	 */
	protected static HashMap<String, Long> updateTimestampsByCommentsId = new HashMap<String, Long>();

	private Comments _comments;
	private Model _model;
	private Resources _resources;


	@Inject
	public CommentsUpdater(
			UpdateComments commandPrototype,
			Resources resources,
			Model model) {

		super(null);

		commandPrototype.init(_comments);

		setCommandPrototype(commandPrototype);

		_resources = resources;
		_model = model;

		setRetryEnabled(resources.getBoolean(R.bool.Comments_retryEnabled));
		setAutoRefresh(resources.getBoolean(R.bool.Comments_autoRefresh));
		setInterval(resources.getInteger(R.integer.Comments_lifeTime));
		setRetryDelay(resources.getInteger(R.integer.Comments_retryDelay));
	}

	public void init(Comments comments) {
		_comments = comments;
		((UpdateComments)getCommandPrototype()).init(_comments);
	}

	public Comments getComments() {
		return _comments;
	}

	@Override
	public void start(long delay) {
		// Outdated data is discarded only on a first start, not when start is called on a
		// scheduler that is already running.
		if (!isStarted()) discardOutdatedComments();
		super.start(delay);
	}
	
	protected void discardOutdatedComments() {
		
		Long updateTimestamp = (_comments != null) ? updateTimestampsByCommentsId.get(_comments.id) : null;
		long timeStamp = (updateTimestamp != null) ? updateTimestamp : 0;
		int lifetime = _resources.getInteger(R.integer.Comments_lifeTime);
		// The threshold is 1.5 lifetimes. With a 60000 ms lifetime, comments updated more than
		// 90000 ms ago, or never (timestamp 0), lose their items and pending comments, so run()
		// then treats the thread as empty.
		if (_comments != null && System.currentTimeMillis() - timeStamp > lifetime * 1.5) {
			if (_comments.items != null) _comments.items.clear();
			List<Comment> _pendingComments = _model.pendingComments.get(_comments.id);
			if (_pendingComments != null) _pendingComments.clear();
		}
	}

	public boolean needsUpdate() {
		// Requires init to have been called, since _comments is dereferenced here without a null
		// check.
		Long updateTimestamp = updateTimestampsByCommentsId.get(_comments.id);
		long timeStamp = (updateTimestamp != null) ? updateTimestamp : 0;
		int lifetime = _resources.getInteger(R.integer.Comments_lifeTime);
		return _comments.items == null || _comments.items.size() == 0 || System.currentTimeMillis() - timeStamp > lifetime;
	}

	public static class UpdateComments extends Command<Comments, Void> {

		@Inject Provider<AppendComments> appendComments;
		@Inject Provider<UpdateComments> cloneProvider;
		@Inject DataService dataService;
		@Inject Model model;
		@Inject Resources resources;

		private DataServiceRequest<Comments> _request;
		private Comments _comments;
		
		public void init(Comments comments) {
			_comments = comments;
		}

		@Override
		public void run() {
			
			super.run();

			Long updateTimestamp = updateTimestampsByCommentsId.get(_comments.id);
			long timeStamp = (updateTimestamp != null) ? updateTimestamp : 0;

			long lifetime = resources.getInteger(R.integer.Comments_lifeTime);

			// With items present, the request is anchored on the first item's id and gets a limit
			// of -1. With none, it gets a null anchor and the Comments_limit value. The last
			// argument is true when the thread is stale or empty, matching needsUpdate.
			_request = dataService.getComments(
					_comments.url,
					null,
					(_comments.items != null && _comments.items.size() > 0) ? _comments.items.get(0).id : null,
					(_comments.items != null && _comments.items.size() > 0) ? -1 : resources.getInteger(R.integer.Comments_limit),
					(System.currentTimeMillis() - timeStamp > lifetime || _comments.items == null || _comments.items.size() == 0));

			_request.getOnComplete().add(new SignalListener<DataServiceRequest<Comments>>(this) {
				@Override
				public void onSignal(DataServiceRequest<Comments> signal) {

					if(signal.getResult().getValue() == null) {
						
						dispatchOnFailed();
					}
					else {
						
						if (_comments.addCommentUrl == null) {
							_comments.addCommentUrl = signal.getResult().getValue().addCommentUrl;
						}
						// The fetched object takes the id of the held Comments before
						// AppendComments merges it into _comments.
						signal.getResult().getValue().id = _comments.id;
						
						appendComments.get().init(_comments, signal.getResult().getValue(), -1).run();
						
						// Stamped only on success, so a failed or empty response leaves the thread
						// counted as stale.
						updateTimestampsByCommentsId.put(_comments.id, System.currentTimeMillis());
						
						_result = _comments;
						
						dispatchOnComplete();
					}
				}
			});

			_request.getOnFailed().add(new SignalListener<DataServiceRequest<Comments>>(this) {
				@Override
				public void onSignal(DataServiceRequest<Comments> signal) {
					dispatchOnFailed();
				}
			});
		}

		@Override
		public void cancel() {

			super.cancel();

			if (_request != null) {
				_request.removeAllListeners(this);
				dataService.cancelRequest(_request);
				// Clearing _request makes a second cancel a no-op.
				_request = null;
			}
		}

		@Override
		public Command<Comments, Void> clone() {
			final UpdateComments clone = cloneProvider.get();
			// Unlike UpdateCharts, the clone must carry the same Comments, because nothing is
			// injected for it.
			clone.init(_comments);
			return clone;
		}
	}

}
