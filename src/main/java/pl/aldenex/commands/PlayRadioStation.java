/*
 * Starts playback of a radio station by choosing and running follow-up commands. run resolves a
 * default substation, opens the substation list when none is set, and fails when there is no
 * station or no stream. Otherwise it plays a video ad first, or it sets the current station and
 * opens the configured screen. Follow-up commands come from injected providers, so each run uses
 * new instances, and clone copies only the station.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import pl.aldenex.R;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.utils.DialogAutoClose;
import pl.aldenex.utils.NetworkUtils;
import pl.aldenex.utils.SmartAdUtils;
import pl.aldenex.utils.StationsUtils;
import pl.aldenex.utils.VideoAds;
import pl.aldenex.views.ScreenType;

public class PlayRadioStation extends Command<Void, Void> {

	@Inject Provider<PlayRadioStation> cloneProvider;
	@Inject @Named("current")  Activity currentActivity;
	@Inject Provider<PlayVideoAds> playVideoAdsProvider;
	@Inject Provider<SetCurrentStation> setCurrentStationProvider;
	@Inject Provider<NavigateTo> navigateToProvider;
	@Inject Resources resources;
	@Inject VideoAds videoAds;
	@Inject SmartAdUtils smartAdUtils;

	private RadioStation _station;

	//Public

	public PlayRadioStation init(RadioStation station)
	{
		_station = station;
		return this;
	}

	@Override
	public void run() {
		super.run();

		if (_station == null)
		{
			dispatchOnFailed();
		}
		else
		{
			Station<?> stat = StationsUtils.getDefaultSubstation(_station);

			// A station that has substations but no default opens the list screen keyed by its id,
			// then still reaches dispatchOnComplete below rather than failing.
			if (_station.stations != null && _station.stations.size() > 0 && stat == null)
			{
				Bundle args = new Bundle();
				args.putString("stationId",  _station.id);
				navigateToProvider.get().init(ScreenType.RADIO_STATION_SUBSTATIONS_LIST, args).run();
			}
			else
			{				
				// A default substation replaces _station, so the stream check, the started
				// commands and any later clone all use the substation.
				if (stat instanceof RadioStation)
					_station = (RadioStation)stat;

				if (_station.streams == null || _station.streams.size() == 0)
				{
					dispatchOnFailed();
					return;
				}

				// On this path SetCurrentStation and the screen change are not run here; only
				// PlayVideoAds receives the station.
				if (videoAds.shouldShowRadioVideoAds(_station))
				{
					if (!NetworkUtils.isConnectionAllowed())
					{
						showErrorAlert();
						dispatchOnFailed();
						return;
					} 
					playVideoAdsProvider.get().init(_station).run();
				}
				else
				{
					setCurrentStationProvider.get().init(_station).run();
					// The screen name comes from a string resource, and Enum.valueOf throws
					// IllegalArgumentException if it matches no ScreenType constant.
					navigateToProvider.get().init(ScreenType.valueOf(resources.getString(R.string.DefaultScreenAfterRadioStarted))).run();
				}
			}
			dispatchOnComplete();
		}
	}

	@Override
	public Command<Void, Void> clone()
	{
		return cloneProvider.get().init(_station);
	}

	protected void showErrorAlert()
	{
		AlertDialog alert = new AlertDialog.Builder(currentActivity).create();
		alert.setTitle(R.string.RadioVideoAds_noConenctionAlert_title);
		alert.setMessage(resources.getString(R.string.RadioVideoAds_noConenctionAlert_message));
		// With a null listener the button still dismisses the dialog.
		alert.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.RadioVideoAds_noConenctionAlert_button), (DialogInterface.OnClickListener)null);
		alert.setIcon(null);
		alert.setCanceledOnTouchOutside(true);
		alert.show();

		DialogAutoClose.cancelOnActivityPause(alert);
		DialogAutoClose.cancelOnPathTraversal(alert);
	}
}
