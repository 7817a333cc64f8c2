package pl.beldaro.commands;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.beldaro.model.Comment;
import pl.beldaro.model.CommentVote;
import pl.beldaro.model.Comments;
import pl.aldenex.commands.Command;

/**
 * Adds the user's pending votes (sent, not yet confirmed by the server) to the vote counts of a
 * freshly fetched page of comments, so the counts shown do not fall back while a vote is on its
 * way.
 */
public class CorrectCommentVotes extends Command<Void, Void> {

    @Inject Provider<CorrectCommentVotes> cloneProvider;
    @Inject List<CommentVote> commentVotes;

    private Comments _comments;

    public CorrectCommentVotes init(Comments comments) {
        _comments = comments;
        return this;
    }

    @Override
    public void run() {
        super.run();

        if (_comments != null && _comments.items != null) {
            for (CommentVote vote : commentVotes) {
                if (!vote.pending)
                    continue;
                for (Comment comment : _comments.items) {
                    if (vote.commentId.equals(comment.id)) {
                        comment.votes += vote.votes;
                    }
                }
            }
        }

        dispatchOnComplete();
    }

    @Override
    public Command<Void, Void> clone() {
        return cloneProvider.get().init(_comments);
    }
}
