/*
 * The command holds a target chart and entry, either passed to the first init or found from an
 * item by findEntry. findEntry scans the injected chart descriptions against the model's loaded
 * charts. run then checks login and sends the vote through DataService. The pending request is
 * kept in _request so cancel can detach this command's listeners and cancel it, and both result
 * listeners clear it first. Stored votes are joined in one preferences string, separated by "|".
 */
package pl.beldaro.commands;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.beldaro.lib.R;
import pl.beldaro.model.Chart;
import pl.beldaro.model.ChartDescription;
import pl.beldaro.model.ChartEntry;
import pl.beldaro.model.Model;
import pl.beldaro.service.DataService;
import pl.beldaro.service.results.ChartVotingResult;
import pl.beldaro.views.ScreenType;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.Item;
import pl.aldenex.model.LoginStatus;
import pl.aldenex.model.Song;
import pl.aldenex.service.DataServiceRequest;

/**
 * Votes for a chart entry as the logged-in user; a user who is not logged in is taken to the login
 * screen and the command fails. A vote the server accepts, or one it reports as already cast, is
 * stored as "chartId:songId" among the chart votes that GetChartVotes reads; only an accepted vote
 * is announced on onChartVoteCompleted.
 */
public class ChartVote extends Command<Void, Void> {

    @Inject Provider<ChartVote> cloneProvider;
    @Inject Provider<NavigateTo> navigateTo;
    @Inject DataService dataService;
    @Inject Model model;
    @Inject Context context;
    @Inject Resources resources;
    @Inject List<ChartDescription> chartDescriptions;
    @Inject @Named("onChartVoteCompleted") Signal<Song> onChartVoteCompleted;

    /**
     * _chart and _entry come from the first init or from findEntry; _item comes only from the
     * second init.
     */
    private Chart _chart;
    private ChartEntry _entry;
    private Item _item;
    private DataServiceRequest<ChartVotingResult> _request;

    public ChartVote init(Chart chart, ChartEntry entry) {
        _chart = chart;
        _entry = entry;
        return this;
    }

    /**
     * Votes for the item in the first chart that holds it (matched by id).
     */
    public ChartVote init(Item item) {
        _item = item;
        return this;
    }

    @Override
    public void run() {
        super.run();

        // The lookup runs only when an item was given and no entry was set, so an entry passed to
        // the first init takes precedence.
        if (_item != null && _entry == null)
            findEntry(_item);

        // The song is required because both storeVote and the completion signal use it.
        if (_chart == null || _entry == null || _entry.voteUrl == null || _entry.song == null) {
            dispatchOnFailed();
            return;
        }

        // The login check comes after the target check, so an invalid target fails without opening
        // the login screen.
        if (model.user.loginStatus.getValue() != LoginStatus.LOGGED_IN) {
            dispatchOnFailed();
            // Failure is dispatched before navigating, so listeners see the failure first.
            navigateTo.get().init(ScreenType.LOGIN).run();
            return;
        }

        _request = dataService.chartVote(_entry, model.user.login, model.user.password);
        // Registering with this as owner lets removeAllListeners(this) in cancel find both
        // listeners.
        _request.getOnComplete().add(new SignalListener<DataServiceRequest<ChartVotingResult>>(this) {
            @Override
            public void onSignal(DataServiceRequest<ChartVotingResult> request) {
                _request = null;
                ChartVotingResult result = request.getResult().getValue();
                // There are three outcomes. OK stores the vote, signals and completes;
                // VOTED_ALREADY stores and completes without signalling; a null result or any
                // other error fails.
                if (result != null && result.status == ChartVotingResult.STATUS.OK) {
                    storeVote();
                    onChartVoteCompleted.dispatch(_entry.song);
                    dispatchOnComplete();
                }
                else if (result != null && result.error == ChartVotingResult.ERROR_CODES.VOTED_ALREADY) {
                    storeVote();
                    dispatchOnComplete();
                }
                else {
                    dispatchOnFailed();
                }
            }
        });
        _request.getOnFailed().add(new SignalListener<DataServiceRequest<ChartVotingResult>>(this) {
            @Override
            public void onSignal(DataServiceRequest<ChartVotingResult> request) {
                _request = null;
                dispatchOnFailed();
            }
        });
    }

    @Override
    public void cancel() {
        super.cancel();

        if (_request != null) {
            _request.removeAllListeners(this);
            dataService.cancelRequest(_request);
            _request = null;
        }
    }

    private void findEntry(Item item) {
        for (ChartDescription chartDescription : chartDescriptions) {
            // The description order decides which chart wins when several hold the song; charts
            // that are not loaded are skipped.
            Chart chart = model.charts.get(chartDescription.chartId) != null ? model.charts.get(chartDescription.chartId).getValue() : null;
            if (chart != null && chart.items != null) {
                for (ChartEntry entry : chart.items) {
                    // The match is on song id; entries without a song and items without an id
                    // never match.
                    if (entry.song != null && item.id != null && item.id.equals(entry.song.id)) {
                        _chart = chart;
                        _entry = entry;
                        return;
                    }
                }
            }
        }
    }

    private void storeVote() {
        SharedPreferences preferences = context.getSharedPreferences(resources.getString(R.string.Charts_sharedPreferences), Context.MODE_PRIVATE);
        String key = resources.getString(R.string.Charts_sharedPreferences_votes);
        String votes = preferences.getString(key, "");
        // Example: a chart "top" and song 42 give "top:42". With "top:17" already stored, the
        // string becomes "top:17|top:42". A repeated vote is appended again.
        String vote = _chart.chartId + ":" + _entry.song.id;
        // commit writes synchronously, on the calling thread.
        preferences.edit().putString(key, votes.length() == 0 ? vote : votes + "|" + vote).commit();
    }

    @Override
    public Command<Void, Void> clone() {
        // The clone gets the same target but no request, so it can run independently.
        ChartVote clone = cloneProvider.get();
        clone._chart = _chart;
        clone._entry = _entry;
        clone._item = _item;
        return clone;
    }
}
