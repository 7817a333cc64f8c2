/*
 * Checks whether an Intent asks to play a station, looks the station up by the id in its extras,
 * and starts the matching action. The result is true when the intent is taken and false when it
 * isn't about playing. init must precede run. navigateToPlayer picks between playing a radio
 * station directly and only making it the current station.
 */
package pl.aldenex.commands;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.R;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.model.TVStation;
import pl.aldenex.utils.StationsUtils;
import pl.aldenex.views.ScreenType;

public class HandlePlayStationIntent extends Command<Boolean, Void> {
	
	@Inject
	Provider<HandlePlayStationIntent> cloneProvider;

	private Intent intent;

	@Inject
	Resources resources;

	@Inject
	Model model;

	@Inject
	Provider<PlayRadioStation> playRadioStationProvider;

	@Inject
	Provider<PlayTVStation> playTVStationProvider;
	
	@Inject
	Provider<NavigateTo> navigateToProvider;
	
	@Inject
	Provider<SetCurrentStation> setCurrentStation;
	
	private boolean navigateToPlayer;
	

	public Command<Boolean, Void> init(Intent _intent, boolean navigateToPlayer) {
		intent = _intent;
		this.navigateToPlayer = navigateToPlayer;
		return this;
	}

	@Override
	public void run() {
		super.run();

		int action = intent.getIntExtra(resources.getString(R.string.Intent_action), -1);

		// The intent is taken when the action extra matches playStation, or when a stationId
		// string is present even without any action extra.
		if (action != resources.getInteger(R.integer.Intent_action_playStation) && intent.getStringExtra(resources.getString(R.string.Intent_action_playStation_stationId)) == null) {
			_result = false;
			dispatchOnComplete();
		} else {
			Bundle extras = intent.getExtras();

			playStation(extras);

			_result = true;

			dispatchOnComplete();
		}
	}

	protected void playStation(Bundle params) {
		String stationId = params.getString(resources.getString(R.string.Intent_action_playStation_stationId));

		Station<?> station = model.stationsList.getStationById(stationId);

		// A TV station always switches to the TV screen first and then plays, whatever
		// navigateToPlayer says.
		if (station instanceof TVStation) {
			navigateToProvider.get().init(ScreenType.TV).run();
			playTVStationProvider.get().init(station).run();
		} else if (navigateToPlayer) {
			if (station instanceof RadioStation) {
				playRadioStationProvider.get().init((RadioStation) station).run();
			}
		} else {
			// a station with substations is replaced by its default substation
			if (station != null && station.stations != null && station.stations.size() > 0)
				station = StationsUtils.getDefaultSubstation(station);

			if (station instanceof RadioStation){
				setCurrentStation.get().init(station).run();
			}
		}
	}

	@Override
	public Command<Boolean, Void> clone() {
		return cloneProvider.get().init(intent, navigateToPlayer);
	}
}
