/*
 * Drives a chart pager view from a chart that each subclass supplies through getChart, and turns
 * view clicks into favourite, vote and playback commands. onResume registers listeners on the
 * chart updater, the user favourites model and the view, all tagged with this presenter as owner.
 * onPause removes them by that owner and detaches pending votes, so resume and pause calls must
 * alternate. updateChart either shows a preloader while the updater refreshes, or pushes a new
 * chart and requests its votes. Vote results reach the view only while it exists and the presenter
 * is not paused.
 */
package pl.beldaro.presenters;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.data.IValueChangeListener;
import gartevo.signals.SignalListener;

import pl.beldaro.commands.ChartVote;
import pl.beldaro.commands.GetChartVotes;
import pl.beldaro.commands.PlaySong;
import pl.beldaro.model.Chart;
import pl.beldaro.model.ChartEntry;
import pl.beldaro.model.Model;
import pl.beldaro.utils.ChartsUpdater;
import pl.beldaro.views.ChartPager;
import pl.aldenex.commands.AddItemToUserFavourites;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.RemoveItemFromUserFavourites;
import pl.aldenex.model.Song;
import pl.aldenex.presenters.ScreenPagerPresenter;
import pl.aldenex.views.ScreenType;

public abstract class ChartPagerPresenter<ViewType extends ChartPager> extends ScreenPagerPresenter<ViewType>
{
    /**
     * Read by updateChart, the vote handler and updateVotes; it must return a chart with an id
     * whenever the updater reports that no update is needed, since chart.id is dereferenced.
     */
    protected abstract Chart getChart();

    @Inject
    Resources resources;

    @Inject
    ChartsUpdater updater;

    @Inject
    Model model;

    @Inject
    Provider<AddItemToUserFavourites> addItemToUserFavourites;

    @Inject
    Provider<RemoveItemFromUserFavourites> removeItemFromFavourites;

    @Inject
    Provider<ChartVote> chartVoteProvider;

    @Inject
    Provider<GetChartVotes> getChartVotesProvider;

    @Inject
    Provider<PlaySong> playSongProvider;

    /**
     * Votes started since the last resume, kept so onPause can detach their listeners; failed
     * votes leave early, completed ones stay until pause clears the list.
     */
    private List<ChartVote> _votes = new ArrayList<ChartVote>();

    @Override
    protected void onResume()
    {
        super.onResume();

        // Passing this as owner lets onPause remove the listener with removeAll(this); on
        // completion updateChart finds no pending update and shows the fresh chart.
        updater.getOnCommandComplete().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void signal)
            {
                updateChart();
            }
        });

        updater.getOnCommandFailed().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void signal)
            {
                // An error replaces the screen only when no chart is displayed; a failed refresh
                // leaves an already shown chart in place.
                if (getView().getChart() == null)
                {
                    getView().showError();
                }
            }
        });

        // Runs after the updater listeners are attached, so a completion or failure caused by the
        // update started here reaches them.
        updateChart();

        model.user.favourites.addListener(new IValueChangeListener<List<Song>>()
        {
            @Override
            public void onChange(List<Song> items)
            {
                getView().setUserFavouriteItems(items);
            }
        }, this);
        // Seeds the view with the current favourites; the listener registered above delivers later
        // changes.
        getView().setUserFavouriteItems(model.user.favourites.getValue());

        getView().getOnTryAgainClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void signal)
            {
                updateChart();
            }
        });

        getView().getOnAddToFavouritesClicked().add(new SignalListener<Song>(this)
        {
            @Override
            public void onSignal(Song song)
            {
                // Each click takes a command from the provider, initialises it with the clicked
                // song and runs it.
                addItemToUserFavourites.get().init(song).run();
            }
        });

        getView().getOnRemoveFromFavouritesClicked().add(new SignalListener<Song>(this)
        {
            @Override
            public void onSignal(Song song)
            {
                removeItemFromFavourites.get().init(song).run();
            }
        });

        getView().getOnVoteUpClicked().add(new SignalListener<ChartEntry>(this)
        {
            @Override
            public void onSignal(ChartEntry entry)
            {
                ChartVote vote = chartVoteProvider.get().init(getChart(), entry);

                // The owner is ChartPagerPresenter.this, because inside this anonymous class this
                // would be the listener, and onPause removes vote listeners by the presenter.
                vote.getOnComplete().add(new SignalListener<Command<Void, Void>>(ChartPagerPresenter.this)
                {
                    @Override
                    public void onSignal(Command<Void, Void> signal)
                    {
                        // A successful vote triggers a fresh vote fetch, so the view shows counts
                        // that include it.
                        updateVotes();
                    }
                });

                vote.getOnFailed().add(new SignalListener<Command<Void, Void>>(ChartPagerPresenter.this)
                {
                    @Override
                    public void onSignal(Command<Void, Void> signal)
                    {
                        // A failed vote is dropped from the list at once, so onPause does not
                        // detach it again.
                        _votes.remove(signal);
                    }
                });

                // Recorded before run, so a vote still pending at pause can have its listeners
                // removed.
                _votes.add(vote);

                vote.run();
            }
        });

        getView().getOnListenClicked().add(new SignalListener<Song>(this)
        {
            @Override
            public void onSignal(Song song)
            {
                playSongProvider.get().init(song).run();
            }
        });
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // removeAll(this) drops only the listeners registered with this presenter as owner in
        // onResume.
        getView().getOnTryAgainClicked().removeAll(this);
        getView().getOnAddToFavouritesClicked().removeAll(this);
        getView().getOnRemoveFromFavouritesClicked().removeAll(this);
        getView().getOnVoteUpClicked().removeAll(this);
        getView().getOnListenClicked().removeAll(this);

        model.user.favourites.removeAllListeners(this);

        updater.getOnCommandComplete().removeAll(this);
        updater.getOnCommandFailed().removeAll(this);

        // Detach each vote's completion and failure listeners so a late result does not call
        // updateVotes on a paused presenter. Clearing the list lets the next resume start empty.
        for (ChartVote vote : _votes)
        {
            vote.getOnComplete().removeAll(this);
            vote.getOnFailed().removeAll(this);
        }
        _votes.clear();
    }

    /**
     * After the base class records the new screen type, updateChart reads getChart again and swaps
     * the shown chart only if its id differs.
     */
    @Override
    protected void setCurrentScreenType(ScreenType screenType)
    {
        super.setCurrentScreenType(screenType);

        updateChart();
    }

    /**
     * Example: if the view shows chart id "a" and getChart returns id "a", nothing happens; if it
     * returns "b", chart "b" is set, votes are requested and content is shown. If an update is
     * pending, the view is cleared, the preloader is shown and updater.skip(true) is called, and
     * its completion signal calls back here.
     */
    private void updateChart()
    {
        if (updater.needsUpdate())
        {
            getView().setChart(null);
            getView().setVotes(null);
            getView().showPreloader();

            updater.skip(true);
        }
        else
        {
            Chart chart = getChart();

            // The null test comes first, so the id comparison never dereferences a missing chart.
            if ((getView().getChart() == null) || !chart.id.equals(getView().getChart().id))
            {
                getView().setChart(chart);
                updateVotes();
                getView().showContent();
            }
        }
    }

    /**
     * Skipped when there is no view or the presenter is paused, so a vote completion that arrives
     * late starts no fetch.
     */
    private void updateVotes()
    {
        if (getView() != null && !isPaused())
        {
            Chart chart = getChart();

            GetChartVotes getVotes = getChartVotesProvider.get().init(chart);
            // This listener has no owner, so onPause cannot remove it; the check inside is what
            // stops a result that arrives after pause.
            getVotes.getOnComplete().add(new SignalListener<Command<List<String>, Void>>()
            {
                @Override
                public void onSignal(Command<List<String>, Void> command)
                {
                    if (getView() != null && !isPaused())
                    {
                        getView().setVotes(command.getResult());
                    }
                }
            });
            getVotes.run();
        }
    }
}
