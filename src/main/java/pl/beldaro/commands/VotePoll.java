/*
 * Command that sends one vote for a poll answer and reports the outcome through the command's
 * completion or failure signals. init stores the poll and the answer, and must be called before
 * run. run finishes at once when an input is missing or the poll is already voted; otherwise it
 * fires a request to the answer's vote URL. The two listeners record or clear the voted state,
 * show a toast and dispatch the matching signal.
 */
package pl.beldaro.commands;

import android.widget.Toast;

import javax.inject.Inject;

import gartevo.signals.SignalListener;

import pl.beldaro.lib.R;
import pl.beldaro.model.Poll;
import pl.beldaro.model.PollAnswer;
import pl.beldaro.service.DataService;
import pl.aldenex.commands.Command;
import pl.aldenex.service.DataServiceRequest;

public class VotePoll extends PollCommand<Void, Void> {
    @Inject
    DataService dataService;
    private PollAnswer answer;

    /**
     * Returns this so the call can be chained onto the injected instance before running it.
     */
    public VotePoll init(PollAnswer answer, Poll poll) {
        super.init(poll);
        this.answer = answer;
        return this;
    }

    @Override
    public void run() {
        super.run();

        // A missing answer or poll fails immediately, without any request.
        if (answer == null || poll == null) {
            dispatchOnFailed();
            return;
        }

        if (!isPollVoted(poll)) {
            DataServiceRequest<byte[]> request = dataService.getUrl(answer.voteUrl, true);
            request.getOnComplete().add(requestOnCompleteListener);
            request.getOnFailed().add(requestOnFailedListener);
        } else {
            dispatchOnComplete();
        }
    }

    private SignalListener<DataServiceRequest<byte[]>> requestOnCompleteListener = new SignalListener<DataServiceRequest<byte[]>>() {
        @Override
        public void onSignal(DataServiceRequest<byte[]> signal) {
            // Stores the voted state before completion is signalled, so listeners of the signal
            // already see it.
            storeVotedPoll(poll);
            Toast.makeText(context, resources.getString(R.string.BlogEntry_poll_vote_completed),
                    Toast.LENGTH_LONG).show();
            dispatchOnComplete();
        }
    };

    private SignalListener<DataServiceRequest<byte[]>> requestOnFailedListener = new SignalListener<DataServiceRequest<byte[]>>() {
        @Override
        public void onSignal(DataServiceRequest<byte[]> signal) {
            // Clears the voted state on a failed request before failure is signalled.
            removeVotedPoll(poll);
            Toast.makeText(context, resources.getString(R.string.BlogEntry_poll_vote_failed),
                    Toast.LENGTH_LONG).show();
            dispatchOnFailed();
        }
    };

    @Override
    public Command<Void, Void> clone() {
        return null;
    }
}
