package pl.beldaro.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.commands.Command;

/**
 * Tells whether the user has voted in the poll given to init; without a poll the answer is false.
 */
public class IsVotedPoll extends PollCommand<Boolean, Void> {

    @Inject Provider<IsVotedPoll> cloneProvider;

    @Override
    public void run() {
        super.run();

        dispatchOnComplete(isPollVoted(poll));
    }

    @Override
    public Command<Boolean, Void> clone() {
        IsVotedPoll clone = cloneProvider.get();
        clone.init(poll);
        return clone;
    }
}
