/*
 * Applies a vote before the server answers. It adds a pending CommentVote to the injected vote
 * list and changes the comment's count, then sends the request. An OK status marks the vote stored
 * and refreshes the thread's votes through GetCommentVotes. A null result, any other status or a
 * failed request reverses both changes in takeBack and signals failure. init must run before run.
 */
package pl.beldaro.commands;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.beldaro.model.Comment;
import pl.beldaro.model.CommentVote;
import pl.beldaro.model.Comments;
import pl.beldaro.service.DataService;
import pl.beldaro.service.results.VoteOnCommentResult;
import pl.aldenex.commands.Command;
import pl.aldenex.service.DataServiceRequest;

/**
 * Votes a comment up (value above 0) or down. The vote counts at once, as a pending vote among the
 * comment votes; when the server accepts it, it is stored (through GetCommentVotes) so the comment
 * can't be voted again while the vote lives. A refused or failed vote is taken back.
 */
public class VoteOnComment extends Command<Void, Void> {

    @Inject Provider<VoteOnComment> cloneProvider;
    @Inject Provider<GetCommentVotes> getCommentVotes;
    @Inject DataService dataService;
    /**
     * isVoted searches this list and takeBack removes from it, so any vote recorded here blocks a
     * second run for the same comment id.
     */
    @Inject List<CommentVote> commentVotes;

    private Comments _comments;
    private Comment _comment;
    private int _value;

    public VoteOnComment init(Comments comments, Comment comment, int value) {
        _comments = comments;
        _comment = comment;
        // Any positive value becomes 1 and zero or a negative value becomes -1; for example,
        // init(..., 5) votes +1 and init(..., 0) votes -1.
        _value = value > 0 ? 1 : -1;
        return this;
    }

    @Override
    public void run() {
        super.run();

        // Fails without changing any state when the comment already has a vote in the list,
        // whether that vote is pending or stored.
        if (_comments == null || _comment == null || _comment.id == null || isVoted()) {
            dispatchOnFailed();
            return;
        }

        final CommentVote vote = new CommentVote();
        vote.commentId = _comment.id;
        vote.commentsThreadId = _comments.id;
        vote.votes = _value;
        vote.pending = true;
        vote.timestamp = System.currentTimeMillis();
        // The vote is added before the request is sent, so isVoted rejects a second click while
        // the first request is still in flight.
        commentVotes.add(vote);
        _comment.votes += _value;

        DataServiceRequest<VoteOnCommentResult> request = dataService.voteOnComment(_comment, _value);
        request.getOnComplete().add(new SignalListener<DataServiceRequest<VoteOnCommentResult>>(this) {
            @Override
            public void onSignal(DataServiceRequest<VoteOnCommentResult> request) {
                VoteOnCommentResult result = request.getResult().getValue();
                // Any status other than OK counts as a refusal, the same as a missing result.
                if (result != null && result.status == VoteOnCommentResult.STATUS.OK) {
                    vote.pending = false;
                    vote.timestamp = System.currentTimeMillis();
                    // Refreshes the thread's votes only after the vote is no longer pending.
                    getCommentVotes.get().init(_comments).run();
                    dispatchOnComplete();
                }
                else {
                    takeBack(vote);
                }
            }
        });
        request.getOnFailed().add(new SignalListener<DataServiceRequest<VoteOnCommentResult>>(this) {
            @Override
            public void onSignal(DataServiceRequest<VoteOnCommentResult> request) {
                takeBack(vote);
            }
        });
    }

    /**
     * Matches on the comment id alone, not on the thread id as well.
     */
    private boolean isVoted() {
        for (CommentVote vote : commentVotes) {
            if (_comment.id.equals(vote.commentId))
                return true;
        }
        return false;
    }

    /**
     * Subtracts exactly the normalized value that was added; for example, a count of 10 becomes 11
     * after a +1 vote and returns to 10 here.
     */
    private void takeBack(CommentVote vote) {
        commentVotes.remove(vote);
        _comment.votes -= vote.votes;
        dispatchOnFailed();
    }

    @Override
    public Command<Void, Void> clone() {
        // The copy gets fresh injected fields and the same thread, comment and normalized value.
        return cloneProvider.get().init(_comments, _comment, _value);
    }
}
