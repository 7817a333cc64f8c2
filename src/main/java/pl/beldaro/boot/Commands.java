/*
 * Declares to Dagger which command classes may be built or member-injected from the object graph.
 * It contributes no bindings of its own. complete = false lets the commands depend on bindings
 * from other modules, and library = true keeps the graph from reporting bindings here that nothing
 * uses.
 */
package pl.beldaro.boot;

import dagger.Module;

import gartevo.droidLegs.extensions.Extension;

import pl.beldaro.commands.AddComment;
import pl.beldaro.commands.AppendComments;
import pl.beldaro.commands.ChartVote;
import pl.beldaro.commands.CleanPendingComments;
import pl.beldaro.commands.CorrectCommentVotes;
import pl.beldaro.commands.FacebookLogin;
import pl.beldaro.commands.FacebookShareListeningAction;
import pl.beldaro.commands.FacebookSharePage;
import pl.beldaro.commands.FacebookShareVote;
import pl.beldaro.commands.GetChartVotes;
import pl.beldaro.commands.GetCommentVotes;
import pl.beldaro.commands.IsVotedPoll;
import pl.beldaro.commands.PlaySong;
import pl.beldaro.commands.ShowNewBlogEntryNotification;
import pl.beldaro.commands.VoteOnComment;
import pl.beldaro.commands.VotePoll;

/**
 * Lists the commands of this app, so each can be taken from the graph; their bindings come from
 * their own adapters or by reflection.
 */
@Module(
    complete = false,
    library = true,
    injects = {
        AddComment.class,
        AppendComments.class,
        ChartVote.class,
        CleanPendingComments.class,
        CorrectCommentVotes.class,
        FacebookLogin.class,
        FacebookShareListeningAction.class,
        FacebookSharePage.class,
        FacebookShareVote.class,
        GetChartVotes.class,
        GetCommentVotes.class,
        IsVotedPoll.class,
        PlaySong.class,
        ShowNewBlogEntryNotification.class,
        VoteOnComment.class,
        VotePoll.class,
    }
)
public class Commands implements Extension {

    // Nothing is set up at startup; the module exists for its injects list.
    @Override
    public void init() {}
}
