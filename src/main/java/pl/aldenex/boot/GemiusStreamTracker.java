/*
 * Reads four Gemius configuration strings from resources when the extension starts and passes the
 * same values, in the same order, to both the station tracker and the video tracker. This way
 * radio and video measurements are reported under one identity. The injected fields must be set
 * before init runs.
 */
package pl.aldenex.boot;

import android.content.res.Resources;

import dagger.Module;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;

import pl.aldenex.R;
import pl.aldenex.utils.gemius.GemiusStationTracker;
import pl.aldenex.utils.gemius.GemiusVideoTracker;

/**
 * Stream measurement: starts the Gemius trackers of radio stations and of videos with the app's
 * Gemius identifiers.
 */
@Module(
	library = true,
	complete = false,
	injects = {
		GemiusStreamTracker.class,
	}
)
public class GemiusStreamTracker implements Extension {

	@Inject Resources resources;
	@Inject GemiusStationTracker stationTracker;
	@Inject GemiusVideoTracker videoTracker;

	@Override
	public void init() {
		// Each value comes from a string resource, so the identity can be changed without touching
		// code. A missing resource throws Resources.NotFoundException before either tracker has
		// been initialized.
		String appId = resources.getString(R.string.GemiusStreamTracker_appId);
		String gemiusId = resources.getString(R.string.GemiusStreamTracker_gemiusId);
		String hitCollector = resources.getString(R.string.GemiusStreamTracker_hitCollector);
		String brn = resources.getString(R.string.GemiusStreamTracker_brn);

		stationTracker.init(appId, gemiusId, hitCollector, brn);
		videoTracker.init(appId, gemiusId, hitCollector, brn);
	}
}
