package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.StationsUtils;
import pl.aldenex.views.ScreenType;

/**
 * Goes on from the ringing alarm to the radio: plays the current station, or else the station
 * listened to last, or else the default one, and opens the radio player. With no radio station to
 * play the command fails.
 */
public class StartAlarmInRadioPlayer extends Command<Void, Void>
{
	@Inject Provider<StartAlarmInRadioPlayer> cloneProvider;
	@Inject Model model;
	@Inject SettingsManager settingsManager;
	@Inject Provider<SetCurrentStation> setCurrentStation;
	@Inject Provider<RadioPlayerStart> radioPlayerStart;
	@Inject Provider<NavigateTo> navigateTo;

	@Override
	public void run()
	{
		super.run();

		Station<?> station = model.currentStation.getValue();

		if (station != null)
		{
			radioPlayerStart.get().run();
		}
		else
		{
			String recentStationId = settingsManager.recentStation.getValue();
			station = recentStationId != null ? model.stationsList.getStationById(recentStationId) : null;
			if (station == null)
				station = StationsUtils.getDefaultStation();
			if (station != null && station.stations != null && station.stations.size() > 0)
				station = StationsUtils.getDefaultSubstation(station);

			if (!(station instanceof RadioStation))
			{
				dispatchOnFailed();
				return;
			}

			setCurrentStation.get().init(station).run();
		}

		navigateTo.get().init(ScreenType.RADIO_PLAYER).run();

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone()
	{
		return cloneProvider.get();
	}
}
