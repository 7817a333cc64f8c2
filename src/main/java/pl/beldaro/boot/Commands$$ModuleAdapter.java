/*
 * Describes the Commands module to Dagger's object graph: the members-injection keys it may serve,
 * with no static injections, no included modules and no overriding, marked incomplete and library.
 * newModule creates the Commands instance the graph keeps.
 */
package pl.beldaro.boot;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of the {@code complete=false} module {@link Commands}; it provides nothing.
 */
@SuppressWarnings("ALL")
public final class Commands$$ModuleAdapter extends ModuleAdapter<Commands> {
  /**
   * There is one "members/" key per command class, the same set as the injects list in Commands.
   * The two must change together or the graph cannot inject a command that is listed in only one
   * of them.
   */
  private static final String[] INJECTS = {
      "members/pl.beldaro.commands.AddComment",
      "members/pl.beldaro.commands.AppendComments",
      "members/pl.beldaro.commands.ChartVote",
      "members/pl.beldaro.commands.CleanPendingComments",
      "members/pl.beldaro.commands.CorrectCommentVotes",
      "members/pl.beldaro.commands.FacebookLogin",
      "members/pl.beldaro.commands.FacebookShareListeningAction",
      "members/pl.beldaro.commands.FacebookSharePage",
      "members/pl.beldaro.commands.FacebookShareVote",
      "members/pl.beldaro.commands.GetChartVotes",
      "members/pl.beldaro.commands.GetCommentVotes",
      "members/pl.beldaro.commands.IsVotedPoll",
      "members/pl.beldaro.commands.PlaySong",
      "members/pl.beldaro.commands.ShowNewBlogEntryNotification",
      "members/pl.beldaro.commands.VoteOnComment",
      "members/pl.beldaro.commands.VotePoll",
  };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public Commands$$ModuleAdapter() {
    super(Commands.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  /** Returns a new instance of the module class. */
  @Override public Commands newModule() {
    return new Commands();
  }
}
