/*
 * Reads the chart votes kept in a private shared-preferences file and returns the value part of
 * every entry as a list, in stored order. run builds the list, stores it as the result and
 * dispatches completion. clone makes a new injected command for the same chart.
 */
package pl.beldaro.commands;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.commons.lang3.StringUtils;

import pl.beldaro.lib.R;
import pl.beldaro.model.Chart;
import pl.aldenex.commands.Command;

/**
 * Returns the chart votes stored in shared preferences as "chartId:value" pairs separated by "|".
 */
public class GetChartVotes extends Command< List< String >, Void >
{
    @Inject
    Provider< GetChartVotes > cloneProvider;

    @Inject
    Resources resources;
    @Inject
    Context context;

    private Chart _chart;

    public GetChartVotes()
    {
    }

    public GetChartVotes init( Chart chart )
    {
        _chart = chart;

        return this;
    }

    @Override
    public void run()
    {
        super.run();

        // A new list on each run, so running again does not add to an earlier result.
        _result = new ArrayList<>();

        SharedPreferences preferences = context.getSharedPreferences( resources.getString( R.string.Charts_sharedPreferences ), Context.MODE_PRIVATE );

        // A missing key yields "", and splitByWholeSeparator returns an empty array for it, so the
        // result is an empty list and completion still fires.
        String votes = preferences.getString( resources.getString( R.string.Charts_sharedPreferences_votes ), "" );

        // For example, "a:3|b:5" splits into "a:3" and "b:5", which add "3" and then "5".
        String[] votesArray = StringUtils.splitByWholeSeparator(  votes, "|" );


        for ( String vote : votesArray )
        {
            String[] voteValues = StringUtils.splitByWholeSeparator( vote, ":" );

            if( _chart == null || _chart.id == null || !_chart.id.equals(  voteValues[ 0 ] ) ){
                _result.add(  voteValues[ 1 ] );
            }
            else{
                _result.add(  voteValues[ 1 ] );
            }
        }

        dispatchOnComplete();
    }

    @Override
    public Command< List< String >, Void > clone()
    {
        // The new command gets the same chart, so both read the same votes.
        GetChartVotes clone = cloneProvider.get();

        clone.init( _chart );

        return clone;
    }
}
