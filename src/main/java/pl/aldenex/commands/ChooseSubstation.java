/*
 * Shows an alert dialog in the current activity listing the names of a station's substations.
 * Picking one runs SetDefaultSubstation and PlayRadioStation with that substation, then completes.
 * A null station fails, an empty or null list completes at once, and cancelling the dialog cancels
 * the command.
 */
package pl.aldenex.commands;

import android.app.AlertDialog;
import android.content.DialogInterface;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.aldenex.R;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.utils.DialogAutoClose;

public class ChooseSubstation extends Command<Void, Void> {

	/**
	 * Set by init; its stations list supplies both the dialog labels and the element chosen by
	 * index on click.
	 */
	private Station<?> _station;
	private AlertDialog _alertDialog;
	private Provider<SetDefaultSubstation> _setDefaultSubstation;
	private ApplicationLifecycle _applicationLifecycle;
	private Provider<PlayRadioStation> _playRadioStation;

	@Inject
	public ChooseSubstation(ApplicationLifecycle $applicationLifecycle,
			Provider<SetDefaultSubstation> $setDefaultSubstation,
			Provider<PlayRadioStation> $playRadioStation) {

		_setDefaultSubstation = $setDefaultSubstation;
		_applicationLifecycle = $applicationLifecycle;
		_playRadioStation = $playRadioStation;
	}

	@Override
	public Command<Void, Void> clone() {
		return null;
	}

	public ChooseSubstation init(Station<?> $station) {
		_station = $station;
		return this;
	}

	@Override
	public void run() {
		super.run();

		// Without init the command fails immediately; there is no fail reason, since it is Void.
		if (_station == null)
			dispatchOnFailed();
		else {
			if (_station.stations == null
					|| _station.stations.size() == 0) {
				dispatchOnComplete();
				return;
			}

			// Positions in this array match positions in stations, so the click's "which" index
			// maps back to the same substation.
			CharSequence[] substations = new String[_station.stations.size()];

			for (int i = 0; i < _station.stations.size(); i++) {
				substations[i] = _station.stations.get(i).name;
			}

			// Uses whatever activity is current at run time as the dialog's context.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					_applicationLifecycle.getCurrentActivity());
			builder.setTitle(_applicationLifecycle
					.getCurrentActivity().getResources()
					.getString(R.string.SubstationsList_alertHeader));
			builder.setItems(substations,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Each click takes fresh commands from the providers and runs them
							// without listening to their outcome, so this command completes
							// whether or not they succeed.
							_setDefaultSubstation.get()
									.init(_station, _station.stations.get(which))
									.run();
							_playRadioStation.get()
									.init((RadioStation) _station.stations.get(which))
									.run();
							dispatchOnComplete();
						}
					});

			_alertDialog = builder.create();
			// Touching outside the dialog or pressing back cancels it, and the cancel listener
			// turns that into cancel() on this command, which dispatches onCancelled.
			_alertDialog.setCanceledOnTouchOutside(true);
			_alertDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							cancel();
						}
					});

			_alertDialog.show();

			DialogAutoClose.cancelOnActivityStop(_alertDialog);
			DialogAutoClose.cancelOnPathTraversal(_alertDialog);
		}
	}
}
