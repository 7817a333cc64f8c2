/*
 * A click on the station whose id equals the RadioEska_stationId resource keeps the base handling.
 * Any other station fills AldeNex's launch intent with an action extra and a station-id extra,
 * both keyed by resource strings, or runs a store command when AldeNex is not installed.
 */
package pl.beldaro.presenters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.beldaro.lib.R;
import pl.aldenex.commands.GoToGooglePlay;
import pl.aldenex.model.Station;

/**
 * This app plays only the Eska station; any other station clicked is played by the AldeNex app
 * (through its play-station intent), or, without it, AldeNex's store page opens.
 */
public class RadioStationsGroupPresenter extends pl.aldenex.presenters.RadioStationsGroupPresenter {
    private static final String ALDENEX_PACKAGE = "pl.aldenex";

    @Inject
    Context context;
    @Inject
    Resources resources;
    @Inject
    Provider<GoToGooglePlay> goToGooglePlay;

    @Override
    protected void onStationClicked(Station<?> station) {
        // The resource string is the receiver of equals, so a null station id simply fails the
        // match and goes to AldeNex.
        if (resources.getString(R.string.RadioEska_stationId).equals(station.id)) {
            super.onStationClicked(station);
            return;
        }

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(ALDENEX_PACKAGE);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The action extra carries the play-station integer resource; the station id goes into
            // its own extra below.
            intent.putExtra(resources.getString(R.string.Intent_action), resources.getInteger(R.integer.Intent_action_playStation));
            intent.putExtra(resources.getString(R.string.Intent_action_playStation_stationId), station.id);
            context.startActivity(intent);
        } else {
            goToGooglePlay.get().init(ALDENEX_PACKAGE).run();
        }
    }
}
