/*
 * Adds chart voting to the pl.aldenex radio player screen. When the attached view is this
 * package's RadioPlayer, onResume registers listeners on the charts updater and the vote button
 * and fetches the songs already voted for. onPause removes those listeners, using this presenter
 * as the owner key. A vote click runs a ChartVote for the current song, and a completed vote
 * fetches the voted list again. updateVoteButton combines the current song, the model's charts and
 * the cached votes to set the button.
 */
package pl.beldaro.presenters;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.beldaro.commands.ChartVote;
import pl.beldaro.commands.GetChartVotes;
import pl.beldaro.model.Chart;
import pl.beldaro.model.ChartDescription;
import pl.beldaro.model.ChartEntry;
import pl.beldaro.model.Model;
import pl.beldaro.utils.ChartsUpdater;
import pl.beldaro.views.RadioPlayer;
import pl.aldenex.commands.Command;
import pl.aldenex.model.Item;
import pl.aldenex.model.RadioStation;

public class RadioPlayerScreenPresenter extends pl.aldenex.presenters.RadioPlayerScreenPresenter{
    @Inject
    Model model;
    @Inject
    List<ChartDescription> allChartDescriptions;
    @Inject
    Provider<ChartVote> chartVoteProvider;
    @Inject
    Provider<GetChartVotes> getChartVotesProvider;
    @Inject
    ChartsUpdater chartsUpdater;

    /**
     * _view is set only when the attached view is this package's RadioPlayer. It is null otherwise
     * and after detach, which turns off all vote handling in onResume and onPause.
     */
    private RadioPlayer _view;

    private List<ChartVote> _voteCommands = new ArrayList<ChartVote>();
    /**
     * Holds the song ids already voted for, as last returned by GetChartVotes. updateVoteButton
     * disables the button when the current song's id is in this list.
     */
    private List<String> _votes = new ArrayList<String>();

    @Override
    protected void onAttachView(pl.aldenex.views.RadioPlayer view) {
        super.onAttachView(view);

        if(view instanceof RadioPlayer)
            _view = (RadioPlayer)view;
    }

    @Override
    protected void onDetachView(pl.aldenex.views.RadioPlayer view) {
        super.onDetachView(view);
        _view = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(_view!=null){
            chartsUpdater.getOnCommandComplete().add(new SignalListener<Void>(this) {
                @Override
                public void onSignal(Void signal) {
                    updateVoteButton();
                }
            });

            _view.getOnVoteClicked().add(new SignalListener<Void>(this) {
                @Override
                public void onSignal(Void signal) {
                    Item currentSong = null;
                    // Only a RadioStation has a playlist, so for any other station the song stays
                    // null and no vote is sent.
                    if (model.currentStation.getValue() instanceof RadioStation)
                        currentSong = ((RadioStation)model.currentStation.getValue()).playlist.current.getValue();

                    if(currentSong!=null){
                        ChartVote vote = chartVoteProvider.get().init(currentSong);
                        vote.getOnComplete().add(new SignalListener<Command<Void, Void>>(RadioPlayerScreenPresenter.this) {
                            @Override
                            public void onSignal(Command<Void, Void> signal) {
                                updateVotes();
                            }
                        });
                        vote.getOnFailed().add(new SignalListener<Command<Void, Void>>(RadioPlayerScreenPresenter.this) {
                            @Override
                            public void onSignal(Command<Void, Void> signal) {
                                // A failed vote leaves the pending list at once. A completed vote
                                // stays in the list until onPause clears it.
                                _voteCommands.remove(signal);
                            }
                        });
                        // Pending votes are kept so onPause can detach their listeners.
                        _voteCommands.add(vote);
                        vote.run();
                    }
                }
            });

            // The voted list is fetched again on each resume, so the button state comes from fresh
            // data.
            updateVotes();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        if(_view!=null){
            chartsUpdater.getOnCommandComplete().removeAll(this);
            _view.getOnVoteClicked().removeAll(this);

            for(ChartVote vote: _voteCommands) {
                vote.getOnComplete().removeAll(this);
                vote.getOnFailed().removeAll(this);
            }

            _voteCommands.clear();
        }
    }

    @Override
    protected void update() {
        super.update();
        updateVoteButton();
    }

    protected void updateVotes() {
        if(getView()!=null && !isPaused()){
            GetChartVotes getVotes = getChartVotesProvider.get();
            getVotes.getOnComplete().add(new SignalListener<Command<List<String>, Void>>() {
                @Override
                public void onSignal(Command<List<String>, Void> command) {
                    _votes.clear();
                    // The cache is replaced rather than merged, so it matches the last fetched
                    // list.
                    _votes.addAll(command.getResult());
                    updateVoteButton();
                }
            });
            getVotes.run();
        }
    }

    private void updateVoteButton(){
        Item currentSong = null;
        if (model.currentStation.getValue() instanceof RadioStation)
            currentSong = ((RadioStation)model.currentStation.getValue()).playlist.current.getValue();

        // The first chart that holds the song gives the label, as ChartVote votes in it.
        for(ChartDescription chartDescription: allChartDescriptions){
            // Each description's chartId needs an entry in model.charts, because the result of the
            // lookup is dereferenced here.
            Chart chart = model.charts.get(chartDescription.chartId).getValue();

            if(isItemOnChart(currentSong, chart)){
                // Example: with votes [a, b] and current song id b, indexOf gives 1, so the button
                // is disabled. For id c it gives -1, and the button is enabled.
                _view.setVoteButtonEnabled(_votes.indexOf(currentSong.id)==-1);
                _view.setVoteButtonLabel(chartDescription.radioPlayerVoteLabel);
                return;
            }
        }
        // When there is no song, or no chart holds it, the label is cleared and the enabled state
        // is left as it was.
        _view.setVoteButtonLabel(null);
    }

    private boolean isItemOnChart(Item item, Chart chart){
        if(item==null || item.id==null || chart==null || chart.items==null) return false;

        for(ChartEntry chartItem: chart.items){
            // A song matches by identity or else by an equal id, so a separate object for the same
            // song still counts as on the chart.
            if(item==chartItem.song || (chartItem.song !=null && item.id.equals(chartItem.song.id))){
                return true;
            }
        }

        return false;
    }

}
