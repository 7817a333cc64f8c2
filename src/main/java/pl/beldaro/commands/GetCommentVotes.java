package pl.beldaro.commands;

import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import org.apache.commons.lang3.StringUtils;

import pl.beldaro.lib.R;
import pl.beldaro.model.CommentVote;
import pl.beldaro.model.Comments;
import pl.aldenex.commands.Command;

/**
 * Returns the comment votes, restoring them from shared preferences on first run
 * and dropping the expired ones.
 */
public class GetCommentVotes extends Command<List< CommentVote >, Void>
{
    /**
     * Static, so restoring happens only on the first run in the process, for every comment thread
     * at once. Later runs only clean the injected list.
     */
    private static boolean _votesRestored = false;

    @Inject
    Provider< GetCommentVotes > cloneProvider;

    @Inject
    Resources resources;
    @Inject
    @Named( "comments" )
    SharedPreferences sharedPreferences;
    @Inject
    List< CommentVote > commentVotes;

    private Comments _comments;

    public GetCommentVotes()
    {
    }

    public GetCommentVotes init( Comments comments )
    {
        _comments = comments;

        return this;
    }

    @Override
    public void run()
    {
        super.run();

        // The flag is set only after restoreVotes returns. If restoring throws, the next run tries
        // again.
        if( !_votesRestored )
        {
            restoreVotes();

            _votesRestored = true;
        }

        cleanVotes();

        // The result is the injected list itself, so callers see later additions and removals made
        // to it.
        _result = commentVotes;

        dispatchOnComplete();
    }

    /**
     * Entries are "commentId:threadId:timestamp:votes". The unexpired entries of every thread are
     * added, as cleanVotes saves the whole list back.
     */
    private void restoreVotes()
    {
        long currentTime = System.currentTimeMillis();
        long voteLifeTime = resources.getInteger( R.integer.Comments_vote_lifeTime );

        String votes = sharedPreferences.getString(
                resources.getString( R.string.Comments_sharedPreferences_votes ), "" );

        String[] votesArray = StringUtils.splitByWholeSeparator( votes, "|" );

        for ( String vote : votesArray )
        {
            String[] voteValues = StringUtils.splitByWholeSeparator( vote, ":" );

            long lastTime = Long.valueOf( voteValues[ 2 ] );

            // Age is in milliseconds. With a lifetime of 60000, an entry saved 61000 ms ago is
            // skipped. An entry exactly 60000 ms old is skipped here, but cleanVotes would keep it.
            if( currentTime - lastTime < voteLifeTime )
            {
                CommentVote commentVote = new CommentVote();

                commentVote.commentId = voteValues[ 0 ];
                commentVote.commentsThreadId = voteValues[ 1 ];
                commentVote.timestamp = Long.valueOf( voteValues[ 2 ] );
                commentVote.votes = Integer.valueOf( voteValues[ 3 ] );

                commentVotes.add( commentVote );
            }

        }
    }

    /**
     * Removes expired votes from the shared list and rewrites the stored string from the rest.
     * Pending votes stay in memory but are not saved.
     */
    private void cleanVotes()
    {
        long currentTime = System.currentTimeMillis();
        long voteLifeTime = resources.getInteger( R.integer.Comments_vote_lifeTime );
        StringBuilder sb = new StringBuilder( "" );

        for (ListIterator< CommentVote > iterator = commentVotes.listIterator(); iterator.hasNext();)
        {
            CommentVote commentVote = iterator.next();

            if( currentTime - commentVote.timestamp > voteLifeTime )
                iterator.remove();
            else
            {
                // The separator goes only between entries, e.g. "c1:t1:1000:1|c2:t1:2000:1".
                if( !commentVote.pending )
                    sb.append(  ( sb.length() == 0 ? "" : "|" ) + commentVote.commentId
                            + ":" + commentVote.commentsThreadId
                            + ":" + commentVote.timestamp
                            + ":" + commentVote.votes );
            }
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // The stored value is always replaced, so an empty list clears every saved vote.
        editor.putString( resources.getString( R.string.Comments_sharedPreferences_votes ), sb.toString() );

        editor.commit();
    }

    @Override
    public Command< List< CommentVote >, Void> clone()
    {
        return cloneProvider.get().init( _comments );
    }
}
