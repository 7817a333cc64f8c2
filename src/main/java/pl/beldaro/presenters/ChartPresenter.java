/*
 * Drives a single chart view from a chart that each subclass supplies through getChart, and turns
 * view clicks into favourite, vote and playback commands. onResume attaches listeners to the chart
 * updater, the user favourites model and the view, each owned by this presenter. onPause removes
 * them by owner and detaches pending votes, so the two calls must alternate. updateChart shows a
 * preloader while the updater refreshes; otherwise it pushes a chart whose id differs from the
 * shown one and then loads its votes. Vote results reach the view only while it exists and the
 * presenter is not paused.
 */
package pl.beldaro.presenters;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.beldaro.commands.ChartVote;
import pl.beldaro.commands.GetChartVotes;
import pl.beldaro.commands.PlaySong;
import pl.beldaro.model.ChartEntry;
import pl.beldaro.model.Model;
import pl.beldaro.utils.ChartsUpdater;
import pl.beldaro.views.Chart;
import pl.aldenex.commands.AddItemToUserFavourites;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.RemoveItemFromUserFavourites;
import pl.aldenex.model.Song;

/**
 * The view type is pl.beldaro.views.Chart, so the model class of the same simple name is written
 * fully qualified throughout.
 */
public abstract class ChartPresenter<ViewType extends Chart> extends PathNodeViewPresenter<ViewType, PathNode>
{
    /**
     * Used by updateChart, the vote handler and updateVotes; its id is dereferenced whenever no
     * update is pending, so it must not be null then.
     */
    protected abstract pl.beldaro.model.Chart getChart();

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
     * Holds votes started since the last resume; failed ones are removed right away, finished ones
     * remain until onPause clears the list.
     */
    private List<ChartVote> _votes = new ArrayList<ChartVote>();

    @Override
    protected void onResume()
    {
        super.onResume();

        // Owned by this, so onPause can remove it; once the updater completes, updateChart finds
        // nothing pending and displays the chart.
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
                // The error screen appears only if no chart is shown yet; an existing chart
                // survives a failed refresh.
                if (getView().getChart() == null)
                {
                    getView().showError();
                }
            }
        });

        // Called once the updater listeners exist, so signals from an update started here are not
        // missed.
        updateChart();

        model.user.favourites.addListener(new IValueChangeListener<List<Song>>()
        {
            @Override
            public void onChange(List<Song> items)
            {
                getView().setUserFavouriteItems(items);
            }
        }, this);
        // Gives the view the current favourites now; the listener above handles later changes.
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
                // Takes a command from the provider on every click, initialises it with the song
                // and runs it.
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

                // ChartPresenter.this is the owner because this inside the anonymous class is the
                // listener, and onPause detaches by presenter.
                vote.getOnComplete().add(new SignalListener<Command<Void, Void>>(ChartPresenter.this)
                {
                    @Override
                    public void onSignal(Command<Void, Void> signal)
                    {
                        // After a successful vote the counts are fetched again, so the view
                        // reflects the new vote.
                        updateVotes();
                    }
                });

                vote.getOnFailed().add(new SignalListener<Command<Void, Void>>(ChartPresenter.this)
                {
                    @Override
                    public void onSignal(Command<Void, Void> signal)
                    {
                        // A failed vote leaves the list immediately, so onPause does not detach it
                        // a second time.
                        _votes.remove(signal);
                    }
                });

                // Added before run, so a vote still in flight at pause can still be detached.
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

        // Each removeAll(this) removes just the listeners this presenter registered in onResume.
        getView().getOnTryAgainClicked().removeAll(this);
        getView().getOnAddToFavouritesClicked().removeAll(this);
        getView().getOnRemoveFromFavouritesClicked().removeAll(this);
        getView().getOnVoteUpClicked().removeAll(this);
        getView().getOnListenClicked().removeAll(this);

        model.user.favourites.removeAllListeners(this);

        updater.getOnCommandComplete().removeAll(this);
        updater.getOnCommandFailed().removeAll(this);

        // Pending votes lose their completion and failure listeners so that a late result does not
        // refresh votes after pause.
        for (ChartVote vote : _votes)
        {
            vote.getOnComplete().removeAll(this);
            vote.getOnFailed().removeAll(this);
        }

        _votes.clear();
    }

    /**
     * Example: the view shows id "x" and getChart returns "x", so nothing changes; with "y", chart
     * "y" is set, votes are loaded and content is shown. With an update pending, the view is
     * cleared, the preloader is shown and updater.skip(true) is called, whose completion re-enters
     * this method.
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
            pl.beldaro.model.Chart chart = getChart();

            // Checking for null first keeps the id comparison from failing when no chart is
            // displayed.
            if ((getView().getChart() == null) || !chart.id.equals(getView().getChart().id))
            {
                getView().setChart(chart);
                updateVotes();
                getView().showContent();
            }
        }
    }

    private void updateVotes()
    {
        // Does nothing without a view or while paused, so a vote that completes late starts no
        // fetch.
        if (getView() != null && !isPaused())
        {
            pl.beldaro.model.Chart chart = getChart();

            GetChartVotes getVotes = getChartVotesProvider.get().init(chart);
            // Registered without an owner, so onPause cannot remove it; the inner check blocks
            // results that arrive after pause.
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
