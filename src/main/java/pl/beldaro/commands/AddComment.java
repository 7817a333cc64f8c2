/*
 * Posts a user's comment to a comment thread as a one-shot command. The caller obtains an injected
 * instance, calls init with the target Comments and the text, then calls run. run rejects empty
 * text, and when the user is not logged in it shows a prompt instead of sending. Otherwise it
 * starts a DataService request and reports the outcome later, through dispatchOnComplete or
 * dispatchOnFailed from the request's listeners, so run returns before the result is known.
 */
package pl.beldaro.commands;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.signals.SignalListener;

import pl.beldaro.lib.R;
import pl.beldaro.model.Comment;
import pl.beldaro.model.Comments;
import pl.beldaro.model.Model;
import pl.beldaro.service.DataService;
import pl.beldaro.service.results.AddCommentResult;
import pl.beldaro.views.ScreenType;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.LoginStatus;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.utils.DialogAutoClose;

public class AddComment extends Command<Void, Void> {
	
	@Inject
	ApplicationLifecycle applicationLifecycle;
	
	@Inject
	Provider<AddComment> cloneProvider;
	@Inject
	Provider<NavigateTo> navigateTo;
	@Inject
	Provider<CleanPendingComments> cleanPendingComments;
	
	@Inject
	Model model;
	@Inject
	Context context;
	@Inject
	DataService dataService;
	@Inject
	Resources resources;
	
	/**
	 * Set by init and read by run and by the request listeners after run has returned.
	 */
	private Comments _comments;
	private String _text;
	private DataServiceRequest<AddCommentResult> _addCommentRequest;
	
	public AddComment() {
		super();
	}
	
	public AddComment init(
			Comments comments,
			String text) {
		_text = text;
		_comments = comments;
		return this;
	}
	
	@Override
	public void run() {
		super.run();
		
		// Both null and "" count as empty; text made only of whitespace passes this check and is
		// sent.
		if (_text == null || _text.equals("")) {
			Toast.makeText(context, resources.getString(R.string.Comments_addComment_emptyTextNotAllowed), Toast.LENGTH_LONG).show();
			this.dispatchOnFailed();
			return;
		}
		
		// When not logged in, the prompt takes over, and each of its exits ends the command as
		// failed.
		if (model.user.loginStatus.getValue() != LoginStatus.LOGGED_IN) {
			showLoginPrompt();
			return;
		}
		
		_addCommentRequest = dataService.addComment(_comments, _text, model.user);
		_addCommentRequest.getOnComplete().add(new SignalListener<DataServiceRequest<AddCommentResult>>() {
			@Override
			public void onSignal(DataServiceRequest<AddCommentResult> request) {
				AddCommentResult result = request.getResult().getValue();
				// Status 1 means accepted: the returned comment is stored in model.pendingComments
				// under the thread id, created on first use and inserted at index 0 ahead of older
				// pending ones, and CleanPendingComments then runs on the same thread.
				if (result.status == 1) {
					List<Comment> pendingComments = model.pendingComments.get(_comments.id);
					if (pendingComments == null) {
						pendingComments = new ArrayList<Comment>();
						model.pendingComments.put(_comments.id, pendingComments);
					}
					pendingComments.add(0, result.comment);
					cleanPendingComments.get().init(_comments).run();
					
					dispatchOnComplete();
				}
				else if (result.error == 2) {
					// Reached when status is not 1 and error is 2: a moderation notice is shown
					// and the command still completes, although no pending comment is stored.
					Toast.makeText(context, resources.getString(R.string.Comments_addComment_inModeration), Toast.LENGTH_LONG).show();
					dispatchOnComplete();
				}
				else {
					Toast.makeText(context, resources.getString(R.string.Comments_addComment_failed), Toast.LENGTH_LONG).show();
					dispatchOnFailed();
				}
			}
		});
		_addCommentRequest.getOnFailed().add(new SignalListener<DataServiceRequest<AddCommentResult>>() {
			@Override
			public void onSignal(DataServiceRequest<AddCommentResult> request) {
				// A failed request ends the command as failed with no message shown, unlike the
				// rejected case above.
				dispatchOnFailed();
			}
		});
	}
	
	public void showLoginPrompt() {
		AlertDialog dialog = new AlertDialog.Builder(applicationLifecycle.getCurrentActivity()).create();
		// Touching outside cancels the dialog, which reaches the cancel listener below and so also
		// fails the command.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setMessage(resources.getString(R.string.Comments_addComment_mustLogIn));
		
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dispatchOnFailed();
			}
		});
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The command fails first and only then navigates to the login screen; the comment
				// is not resent after logging in.
				dispatchOnFailed();
				navigateTo.get().init(ScreenType.LOGIN).run();
			}
		});
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Anuluj", new DialogInterface.OnClickListener() {
        	@Override
        	public void onClick(DialogInterface dialog, int which) {
        		dispatchOnFailed();
        	}
        });
		dialog.setIcon(null);
		dialog.show();
		DialogAutoClose.cancelOnActivityPause(dialog);
		DialogAutoClose.cancelOnPathTraversal(dialog);
	}

	@Override
	public Command<Void, Void> clone() {
		// Returns a fresh injected AddComment without copying _comments or _text, so the copy
		// needs its own init call before run.
		return cloneProvider.get();
	}

}
