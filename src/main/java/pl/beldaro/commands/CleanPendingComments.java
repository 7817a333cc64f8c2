package pl.beldaro.commands;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.beldaro.model.Comment;
import pl.beldaro.model.Comments;
import pl.beldaro.model.Model;
import pl.aldenex.commands.Command;

/**
 * Drops from the pending comments of a thread those that the thread's loaded comments now hold
 * (same id), so a comment sent by the user is not shown twice.
 */
public class CleanPendingComments extends Command<Void, Void> {

    @Inject Provider<CleanPendingComments> cloneProvider;
    @Inject Model model;

    private Comments _comments;

    public CleanPendingComments init(Comments comments) {
        _comments = comments;
        return this;
    }

    @Override
    public void run() {
        super.run();

        List<Comment> pendingComments = _comments != null ? model.pendingComments.get(_comments.id) : null;
        if (pendingComments != null && _comments.items != null) {
            for (Iterator<Comment> iterator = pendingComments.iterator(); iterator.hasNext();) {
                Comment pending = iterator.next();
                for (Comment comment : _comments.items) {
                    if (pending.id != null && pending.id.equals(comment.id)) {
                        iterator.remove();
                        break;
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
