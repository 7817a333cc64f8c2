/*
 * Boot extension whose init registers a lifecycle listener. On stop, the listener ends the station
 * list updates. On start, it restarts both the station list and the current playlist item updates,
 * but only when the model already holds a non-empty station list. The three fields must be
 * injected before init runs, because the listener reads them.
 */
package pl.aldenex.boot;

import android.app.Activity;

import dagger.Module;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.aldenex.model.Model;

@Module(injects = {pl.aldenex.utils.StationsUpdater.class, StationsUpdater.class}, complete = false, library = true)
public class StationsUpdater implements Extension {

	@Inject
	ApplicationLifecycle applicationLifecycle;

	@Inject
	pl.aldenex.utils.StationsUpdater stationsUpdater;

	@Inject
	Model model;

	public void init() {
		applicationLifecycle.addApplicationLifecycleListener(new ApplicationLifecycle.ApplicationLifecycleListener() {

			@Override
			public void onStop() {
				stationsUpdater.stopStationsListUpdates();
			}

			@Override
			public void onStart() {
				if (model.stationsList.stations != null
						&& model.stationsList.stations.size() != 0) {
					stationsUpdater.startStationsListUpdates();
					stationsUpdater.startStationPlaylistCurrentItemsUpdates();
				}
			}

			@Override
			public void onActivityUnregistered(Activity activity) {
			}

			@Override
			public void onActivityRegistered(Activity activity) {
			}

		});

	}


}
