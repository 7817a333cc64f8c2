package pl.beldaro.commands;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import javax.inject.Inject;

import pl.beldaro.model.Poll;
import pl.aldenex.commands.Command;

/**
 * Base of the poll commands: holds the poll and remembers, in the "polls" preferences, the ids of
 * the polls the user has voted in.
 */
public abstract class PollCommand<R, F> extends Command<R, F> {
    private static final String PREFERENCES = "polls";

    @Inject Context context;
    @Inject Resources resources;

    protected Poll poll;

    public PollCommand<R, F> init(Poll poll) {
        this.poll = poll;
        return this;
    }

    protected boolean isPollVoted(Poll poll) {
        // An entry without a poll asks too (its poll view stays empty).
        return poll != null && getPreferences().getBoolean(poll.id, false);
    }

    protected void storeVotedPoll(Poll poll) {
        getPreferences().edit().putBoolean(poll.id, true).commit();
    }

    protected void removeVotedPoll(Poll poll) {
        getPreferences().edit().remove(poll.id).commit();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
