/*
 * Drives the comments view for the current blog entry's Comments thread. setBlogEntry swaps the
 * thread and restarts the CommentsUpdater. showComments redraws items, pending comments and the
 * show-more button from _comments and model.pendingComments, then starts a GetCommentVotes run.
 * onResume starts the updater and onPause stops it and cancels any in-flight show-more request; at
 * most one of each exists at a time. Adding a comment, appending a page and voting each run an
 * injected command and redraw on its signals.
 */
package pl.beldaro.presenters;

import android.content.res.Resources;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.signals.SignalListener;

import pl.beldaro.commands.AddComment;
import pl.beldaro.commands.AppendComments;
import pl.beldaro.commands.GetCommentVotes;
import pl.beldaro.commands.VoteOnComment;
import pl.beldaro.lib.R;
import pl.beldaro.model.BlogEntry;
import pl.beldaro.model.Comment;
import pl.beldaro.model.CommentVote;
import pl.beldaro.model.Comments;
import pl.beldaro.service.DataService;
import pl.beldaro.utils.CommentsUpdater;
import pl.aldenex.commands.Command;
import pl.aldenex.service.DataServiceRequest;

/**
 * Shows the comments of the blog entry: the user's pending comments first, then those loaded,
 * kept fresh by a CommentsUpdater while resumed. "Show more" appends the next, older page. Sends
 * new comments and comment votes; a comment voted on can't be voted again.
 */
public class CommentsPresenter extends BlogEntrySubpresenter<pl.beldaro.views.Comments, PathNode> {

    @Inject Provider<CommentsUpdater> commentsUpdaterProvider;
    @Inject Provider<AddComment> addCommentProvider;
    @Inject Provider<AppendComments> appendCommentsProvider;
    @Inject Provider<VoteOnComment> voteOnCommentProvider;
    @Inject Provider<GetCommentVotes> getCommentVotesProvider;
    @Inject DataService dataService;
    @Inject Resources resources;

    /**
     * Null while no updater runs; startUpdater uses this to avoid a second updater.
     */
    private CommentsUpdater _updater;
    private Comments _comments;
    /**
     * Non-null only while a show-more page is outstanding, which blocks a duplicate request.
     */
    private DataServiceRequest<Comments> _moreCommentsRequest;

    @Override
    protected void onAttachView(pl.beldaro.views.Comments view) {
        super.onAttachView(view);

        view.getOnAddCommentClicked().add(new SignalListener<String>(this) {
            @Override
            public void onSignal(String text) {
                // Ignores clicks while paused or before a thread is known.
                if (!isPaused() && _comments != null)
                    addComment(text);
            }
        });

        view.getOnShowMoreCommentsClicked().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void signal) {
                if (!isPaused() && _comments != null)
                    loadMoreComments();
            }
        });

        view.getOnCommentVoteUpClicked().add(new SignalListener<Comment>(this) {
            @Override
            public void onSignal(Comment comment) {
                // Up sends +1 and down sends -1.
                vote(comment, 1);
            }
        });

        view.getOnCommentVoteDownClicked().add(new SignalListener<Comment>(this) {
            @Override
            public void onSignal(Comment comment) {
                vote(comment, -1);
            }
        });

        // Draws the current thread as soon as the view attaches.
        showComments();
    }

    @Override
    protected void onDetachView(pl.beldaro.views.Comments view) {
        super.onDetachView(view);

        view.getOnAddCommentClicked().removeAll(this);
        view.getOnShowMoreCommentsClicked().removeAll(this);
        view.getOnCommentVoteUpClicked().removeAll(this);
        view.getOnCommentVoteDownClicked().removeAll(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        startUpdater();
    }

    @Override
    protected void onPause() {
        super.onPause();

        stopUpdater();
        // The listeners are removed before the request is cancelled, so no callback reaches the
        // presenter after pause.
        if (_moreCommentsRequest != null) {
            _moreCommentsRequest.removeAllListeners(this);
            dataService.cancelRequest(_moreCommentsRequest);
            _moreCommentsRequest = null;
        }
    }

    @Override
    protected void setBlogEntry(BlogEntry blogEntry) {
        super.setBlogEntry(blogEntry);

        Comments comments = blogEntry != null ? blogEntry.comments : null;
        // The comparison is by reference, so a new Comments object restarts the updater even when
        // its id is unchanged.
        if (comments != _comments) {
            stopUpdater();
            _comments = comments;
            if (getView() != null)
                showComments();
            // When the view is missing or the presenter is paused, the updater waits for onResume.
            if (getView() != null && !isPaused())
                startUpdater();
        }
    }

    /**
     * Calls getView without a null check, so every caller must make sure a view is attached.
     */
    private void showComments() {
        getView().setComments(_comments != null ? _comments.items : null);
        // Pending comments are looked up by thread id; without a thread, none are shown.
        getView().setPendingComments(_comments != null ? model.pendingComments.get(_comments.id) : null);
        getView().hidePreloader(false);

        int limit = resources.getInteger(R.integer.Comments_limit);
        // A full page suggests more exist. For example, with a limit of 20, 20 items show the
        // button and 19 hide it.
        if (_comments != null && _comments.items != null && _comments.items.size() >= limit)
            getView().showShowMoreButton();
        else
            getView().hideShowMoreButton();

        // Every redraw also refreshes the vote markers.
        if (_comments != null)
            updateVotes();
    }

    private void startUpdater() {
        // Needs both id and url; if an updater already runs, repeated resumes do nothing, so
        // updaters never stack.
        if (_comments == null || _comments.id == null || _comments.url == null || _updater != null)
            return;

        _updater = commentsUpdaterProvider.get();
        _updater.init(_comments);
        // Each completed update redraws the whole thread.
        _updater.getOnCommandComplete().add(new SignalListener<Comments>(this) {
            @Override
            public void onSignal(Comments comments) {
                showComments();
            }
        });
        // A stale thread is refreshed right away through skip(true); otherwise the updater just
        // starts.
        if (_updater.needsUpdate())
            _updater.skip(true);
        else
            _updater.start();
    }

    private void stopUpdater() {
        if (_updater != null) {
            // Listeners are removed before stop, so a late completion cannot redraw after the
            // updater is dropped.
            _updater.getOnCommandComplete().removeAll(this);
            _updater.stop();
            _updater = null;
        }
    }

    private void addComment(String text) {
        // The input text is cleared only on completion, so a failed send keeps what the user
        // typed.
        getView().showSendingPreloader();
        AddComment addComment = addCommentProvider.get().init(_comments, text);
        addComment.getOnComplete().add(new SignalListener<Command<Void, Void>>(this) {
            @Override
            public void onSignal(Command<Void, Void> command) {
                // The view may have detached before the command ends.
                if (getView() != null) {
                    getView().clearInputText();
                    getView().showSendButton();
                    showComments();
                }
            }
        });
        addComment.getOnFailed().add(new SignalListener<Command<Void, Void>>(this) {
            @Override
            public void onSignal(Command<Void, Void> command) {
                if (getView() != null)
                    getView().showSendButton();
            }
        });
        addComment.run();
    }

    /**
     * Asks for the page of comments older than the last one held.
     */
    private void loadMoreComments() {
        if (_moreCommentsRequest != null)
            return;

        final int limit = resources.getInteger(R.integer.Comments_limit);
        // Pages from the id of the last item held, or from null when nothing is held yet.
        String lastId = _comments.items != null && _comments.items.size() > 0 ? _comments.items.get(_comments.items.size() - 1).id : null;
        getView().showPreloader();
        _moreCommentsRequest = dataService.getComments(_comments.url, lastId, null, limit, true);
        _moreCommentsRequest.getOnComplete().add(new SignalListener<DataServiceRequest<Comments>>(this) {
            @Override
            public void onSignal(DataServiceRequest<Comments> request) {
                _moreCommentsRequest = null;
                Comments page = request.getResult().getValue();
                if (page != null)
                    appendCommentsProvider.get().init(_comments, page, 1).run();
                showComments();
                // A short or missing page ends paging. For example, with a limit of 20, a page of
                // 7 hides the button.
                if (page == null || page.items == null || page.items.size() < limit)
                    getView().hideShowMoreButton();
            }
        });
        _moreCommentsRequest.getOnFailed().add(new SignalListener<DataServiceRequest<Comments>>(this) {
            @Override
            public void onSignal(DataServiceRequest<Comments> request) {
                // Clearing the request lets a later click try again.
                _moreCommentsRequest = null;
                getView().hidePreloader(true);
            }
        });
    }

    private void vote(Comment comment, int value) {
        // Votes are ignored while paused or before a thread is known.
        if (isPaused() || _comments == null)
            return;

        VoteOnComment vote = voteOnCommentProvider.get().init(_comments, comment, value);
        // The same listener handles success and failure, so a vote reversed by takeBack is also
        // redrawn.
        SignalListener<Command<Void, Void>> onEnd = new SignalListener<Command<Void, Void>>(this) {
            @Override
            public void onSignal(Command<Void, Void> command) {
                if (getView() != null && !isPaused())
                    showComments();
            }
        };
        vote.getOnComplete().add(onEnd);
        vote.getOnFailed().add(onEnd);
        vote.run();
        // The vote counts at once (pending), so the row shows it before the server answers.
        showComments();
    }

    private void updateVotes() {
        GetCommentVotes getVotes = getCommentVotesProvider.get().init(_comments);
        // This listener has no owner, so no removeAll drops it; the null-view check guards a late
        // result.
        getVotes.getOnComplete().add(new SignalListener<Command<List<CommentVote>, Void>>() {
            @Override
            public void onSignal(Command<List<CommentVote>, Void> command) {
                if (getView() != null)
                    getView().setVotes(command.getResult());
            }
        });
        getVotes.run();
    }
}
