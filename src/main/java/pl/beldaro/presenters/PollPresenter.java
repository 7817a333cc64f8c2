/*
 * Shows the poll of the current blog entry and sends the reader's vote. setBlogEntry stores the
 * poll and runs IsVotedPoll, and a true result disables voting. A click on an answer disables the
 * poll at once and runs VotePoll. The voteOnComplete and voteOnFailed listeners then keep the poll
 * disabled or enable it again. The poll field is shared between setBlogEntry and the click
 * listener, so a vote goes to the poll that was set last.
 */
package pl.beldaro.presenters;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.signals.SignalListener;

import pl.beldaro.commands.IsVotedPoll;
import pl.beldaro.commands.VotePoll;
import pl.beldaro.model.BlogEntry;
import pl.beldaro.model.Poll;
import pl.beldaro.model.PollAnswer;
import pl.beldaro.views.PollView;
import pl.aldenex.commands.Command;

public class PollPresenter extends BlogEntrySubpresenter<PollView, PathNode> {
    @Inject
    Provider<VotePoll> votePollProvider;
    @Inject
    Provider<IsVotedPoll> isVotedPollProvider;

    protected Poll poll;

    @Override
    protected void onAttachView(PollView view) {
        super.onAttachView(view);

        view.getOnPollClicked().add(new SignalListener<PollAnswer>(this) {
            @Override
            public void onSignal(PollAnswer signal) {
                if (isPaused()) return;
                // Disabling the poll before the command runs stops a second click from starting
                // another vote.
                getView().setPollEnabled(false);
                VotePoll votePoll = votePollProvider.get().init(signal, poll);
                votePoll.getOnComplete().add(voteOnComplete);
                votePoll.getOnFailed().add(voteOnFailed);
                votePoll.run();
            }
        });
    }

    @Override
    protected void onDetachView(PollView view) {
        super.onDetachView(view);

        view.getOnPollClicked().removeAll(this);
    }

    @Override
    protected void setBlogEntry(BlogEntry blogEntry) {
        super.setBlogEntry(blogEntry);

        if(blogEntry!=null){
            getView().setPoll(blogEntry.poll);
            poll = blogEntry.poll;

            IsVotedPoll command =  isVotedPollProvider.get();
            command.init(poll);
            command.getOnComplete().add(new SignalListener<Command<Boolean, Void>>() {
                @Override
                public void onSignal(Command<Boolean, Void> signal) {
                    // A true result means the poll was already voted, so the poll is disabled.
                    getView().setPollEnabled(!signal.getResult());
                }
            });
            command.run();
        }
    }

    private SignalListener<Command<Void, Void>> voteOnComplete = new SignalListener<Command<Void, Void>>() {
        @Override
        public void onSignal(Command<Void, Void> signal) {
            if (isPaused()) return;
            getView().setPollEnabled(false);
        }
    };

    private SignalListener<Command<Void, Void>> voteOnFailed = new SignalListener<Command<Void, Void>>() {
        @Override
        public void onSignal(Command<Void, Void> signal) {
            if (isPaused()) return;
            // A failed vote enables the poll again so the reader can retry.
            getView().setPollEnabled(true);
        }
    };
}
