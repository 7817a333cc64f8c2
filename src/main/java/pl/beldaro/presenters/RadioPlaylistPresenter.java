/*
 * Voting is wired only while resumed, and only when the view is a RadioPlaylist. Resume hooks
 * chart refreshes and vote clicks, then pushes the current charts and requests the vote list;
 * pause unhooks all of it. A vote click runs a ChartVote, and when it completes the votes are
 * fetched again so the view can drop that song's vote offer.
 */
package pl.beldaro.presenters;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.beldaro.commands.ChartVote;
import pl.beldaro.commands.GetChartVotes;
import pl.beldaro.model.ChartDescription;
import pl.beldaro.model.Model;
import pl.beldaro.utils.ChartsUpdater;
import pl.beldaro.views.RadioPlaylist;
import pl.aldenex.commands.Command;
import pl.aldenex.model.Item;

/**
 * Adds chart voting to the station playlist: songs on a chart get that chart's vote label, and a
 * vote is offered until the song is voted for.
 */
public class RadioPlaylistPresenter extends pl.aldenex.presenters.RadioPlaylistPresenter
{
    @Inject Model model;
    @Inject List<ChartDescription> allChartDescriptions;
    @Inject ChartsUpdater chartsUpdater;
    @Inject Provider<ChartVote> chartVoteProvider;
    @Inject Provider<GetChartVotes> getChartVotesProvider;

    /**
     * This holds the votes started while resumed. A failed vote removes itself, and onPause
     * empties the list after detaching from each vote.
     */
    private List<ChartVote> _voteCommands = new ArrayList<ChartVote>();

    @Override
    protected void onResume()
    {
        super.onResume();

        // Playlist views of other types keep only the base behaviour.
        if (!(getView() instanceof RadioPlaylist))
            return;

        // Each finished charts update pushes the refreshed charts to the view.
        chartsUpdater.getOnCommandComplete().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void signal)
            {
                updateCharts();
            }
        });

        ((RadioPlaylist) getView()).getOnVoteClicked().add(new SignalListener<Item>(this)
        {
            @Override
            public void onSignal(Item item)
            {
                ChartVote vote = chartVoteProvider.get().init(item);
                vote.getOnComplete().add(new SignalListener<Command<Void, Void>>(RadioPlaylistPresenter.this)
                {
                    @Override
                    public void onSignal(Command<Void, Void> signal)
                    {
                        updateVotes();
                    }
                });
                vote.getOnFailed().add(new SignalListener<Command<Void, Void>>(RadioPlaylistPresenter.this)
                {
                    @Override
                    public void onSignal(Command<Void, Void> signal)
                    {
                        // The signal carries the failed command itself, and that is how it is
                        // found in the list.
                        _voteCommands.remove(signal);
                    }
                });
                _voteCommands.add(vote);
                vote.run();
            }
        });

        // Both calls run once on resume, so the view is filled before any signal arrives.
        updateCharts();
        updateVotes();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        if (!(getView() instanceof RadioPlaylist))
            return;

        chartsUpdater.getOnCommandComplete().removeAll(this);
        ((RadioPlaylist) getView()).getOnVoteClicked().removeAll(this);

        // Votes still in the list lose their listeners here, so a late completion cannot call
        // updateVotes on a paused presenter.
        for (ChartVote vote : _voteCommands)
        {
            vote.getOnComplete().removeAll(this);
            vote.getOnFailed().removeAll(this);
        }
        _voteCommands.clear();
    }

    private void updateCharts()
    {
        // This makes one setChart call per configured chart description, each with the model's
        // current chart for that id.
        for (ChartDescription chartDescription : allChartDescriptions)
            ((RadioPlaylist) getView()).setChart(chartDescription.chartId, model.charts.get(chartDescription.chartId).getValue());
    }

    private void updateVotes()
    {
        // The same checks repeat when the result arrives, because the presenter may have paused,
        // or its view changed, while the request ran.
        if (getView() instanceof RadioPlaylist && !isPaused())
        {
            GetChartVotes getVotes = getChartVotesProvider.get();
            getVotes.getOnComplete().add(new SignalListener<Command<List<String>, Void>>()
            {
                @Override
                public void onSignal(Command<List<String>, Void> command)
                {
                    if (getView() instanceof RadioPlaylist && !isPaused())
                        ((RadioPlaylist) getView()).setVotes(command.getResult());
                }
            });
            getVotes.run();
        }
    }
}
