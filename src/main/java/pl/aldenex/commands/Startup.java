package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.aldenex.utils.NetworkUtils;
import pl.aldenex.utils.StationsUpdater;

/**
 * Loads what the app needs before Main opens: the stations list. It fails at once when no allowed
 * connection is up, or when the list cannot be loaded. Once the list is in, its periodic updates
 * and those of the current playlist items go on (boot.StationsUpdater starts them on later
 * starts of the app).
 */
public class Startup extends Command<Void, Void> {

	@Inject StationsUpdater stationsUpdater;
	@Inject Provider<Startup> cloneProvider;

	@Override
	public void run() {
		super.run();

		if (!NetworkUtils.isConnectionAllowed()) {
			dispatchOnFailed();
			return;
		}

		stationsUpdater.onStationsListUpdateComplete.addOnce(new SignalListener<Void>(this) {
			@Override
			public void onSignal(Void signal) {
				stationsUpdater.onStationsListUpdateError.removeAll(Startup.this);
				if (getStatus().getValue() == CommandStatus.RUNNING) {
					stationsUpdater.startStationPlaylistCurrentItemsUpdates();
					dispatchOnComplete();
				}
			}
		});
		stationsUpdater.onStationsListUpdateError.addOnce(new SignalListener<Void>(this) {
			@Override
			public void onSignal(Void signal) {
				stationsUpdater.onStationsListUpdateComplete.removeAll(Startup.this);
				stationsUpdater.stopStationsListUpdates();
				if (getStatus().getValue() == CommandStatus.RUNNING)
					dispatchOnFailed();
			}
		});

		stationsUpdater.startStationsListUpdates();
	}

	@Override
	public void cancel() {
		stationsUpdater.onStationsListUpdateComplete.removeAll(this);
		stationsUpdater.onStationsListUpdateError.removeAll(this);
		if (getStatus().getValue() == CommandStatus.RUNNING)
			stationsUpdater.stopStationsListUpdates();
		super.cancel();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get();
	}
}
