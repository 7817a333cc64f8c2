/*
 * Merges a batch of loaded comments into an existing Comments list, then runs CleanPendingComments
 * on that list. init must be called before run; clone re-creates the command with the same three
 * arguments.
 */
package pl.beldaro.commands;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.beldaro.model.Comments;
import pl.aldenex.commands.Command;

public class AppendComments extends Command<Void, Void> {
	
	@Inject
	Provider<AppendComments> cloneProvider;
	
	@Inject
	Provider<CleanPendingComments> cleanPendingComments;
	
	@Inject
	Provider<CorrectCommentVotes> correctCommentVotes;
	
	private Comments _comments;
	private Comments _commentsToAppend;
	private int _position;
	
	public AppendComments() {
		super();
	}
	
	public AppendComments init(
			Comments comments,
			Comments commentsToAppend,
			int position) {
		_comments = comments;
		_commentsToAppend = commentsToAppend;
		_position = position;
		return this;
	}
	
	@Override
	public void run() {
		super.run();
		
		// The merge happens only when there is something to add and a target; CleanPendingComments
		// still runs below in every case.
		if (_commentsToAppend != null &&
				_commentsToAppend.items != null &&
				_commentsToAppend.items.size() > 0 &&
				_comments != null) {
			
			// Votes on the incoming comments are corrected before they are merged.
			correctCommentVotes.get().init(_commentsToAppend).run();
			
			if (_comments.items == null) {
				_comments.items = new ArrayList<>();
			}
			
			// Only the sign of position matters: with incoming [a,b] and existing [c], position 0
			// gives [a,b,c] and position 5 gives [c,a,b].
			if (_position <= 0) { // prepend
				_comments.items.addAll(0, _commentsToAppend.items);
			}
			else { // append
				_comments.items.addAll(_commentsToAppend.items);
			}
		}
		
		cleanPendingComments.get().init(_comments).run();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get().init(_comments, _commentsToAppend, _position);
	}

}
