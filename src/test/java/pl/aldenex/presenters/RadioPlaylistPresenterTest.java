/*
 * Checks that a RadioPlaylist screen fills its list with a station's songs from the stub
 * ContentServer. Setup starts the server on the port of the app's Server_baseURL and takes the
 * app's Dagger ObjectGraph, so the presenter, the command and the Model the test reads are the
 * ones the app itself uses. The test loads the stations list first, picks a radio station with a
 * playlist URL, inflates the screen tagged with a PathNode naming that station, then polls until
 * rows appear and compares their count with the station's loaded playlist.
 */
package pl.aldenex.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dagger.ObjectGraph;
import gartevo.droidLegs.DroidLegs;
import gartevo.droidLegs.extensions.classicPath.PathNode;

import pl.aldenex.AldeNex;
import pl.aldenex.R;
import pl.aldenex.commands.CommandStatus;
import pl.aldenex.commands.UpdateStationsList;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.stub.ContentServer;
import pl.aldenex.views.RadioPlaylist;

/**
 * The playlist screen of a station, put in an activity's window, gets its presenter, which loads
 * the station's playlist from the content server and shows its songs.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioPlaylistPresenterTest {

	private Application app;
	private ObjectGraph graph;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ContentServer.start(Uri.parse(app.getString(R.string.Server_baseURL)).getPort());
		// The graph sits in a private field of AldeNex, read by reflection.
		Field droidLegs = AldeNex.class.getDeclaredField("_droidLegs");
		droidLegs.setAccessible(true);
		graph = ((DroidLegs) droidLegs.get(app)).getObjectGraph();
	}

	@After
	public void tearDown() {
		ContentServer.stop();
	}

	@Test
	public void showsTheStationsPlaylistFromTheServer() throws Exception {
		RadioPlaylistPresenter presenter = graph.get(RadioPlaylistPresenter.class);
		Model model = presenter.model;
		// Robolectric's device has mobile data only; this setting allows it.
		graph.get(SettingsScreenPresenter.class).settingsManager.internetConnectionType.setValue(2);

		UpdateStationsList update = graph.get(UpdateStationsList.class);
		update.run();
		// waitFor pumps the main looper until the command's status leaves RUNNING or 10 s pass.
		waitFor(update);
		RadioStation station = null;
		// Keeps the first match; with none, station stays null and the test fails at station.id.
		for (Station<?> candidate : model.stationsList.stations.values())
			if (station == null && candidate instanceof RadioStation && ((RadioStation) candidate).playlistURL != null)
				station = (RadioStation) candidate;

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RadioPlaylist view = (RadioPlaylist) LayoutInflater.from(activity).inflate(R.layout.screen_radio_station_playlist, null);
		Bundle arguments = new Bundle();
		arguments.putString("stationId", station.id);
		// The tag is set before setContentView attaches the view, so the node is in place when the
		// screen is shown.
		view.setTag(new PathNode("RADIO_STATION_PLAYLIST", arguments));
		activity.setContentView(view);

		ListView list = (ListView) view.findViewById(R.id.listView);
		// Header and footer rows also count in the adapter, so only a count above their sum means
		// songs arrived; each round sleeps 10 ms and runs what is queued on the main looper, for
		// at most 10 s.
		for (long end = System.currentTimeMillis() + 10000; list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() && System.currentTimeMillis() < end; ) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		int songs = station.playlist.items.getValue().size();
		assertTrue(songs > 0);
		assertEquals(songs, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	private static void waitFor(UpdateStationsList command) throws InterruptedException {
		// Returns on timeout as well, leaving the test to fail later on what did not load.
		for (long end = System.currentTimeMillis() + 10000; command.getStatus().getValue() == CommandStatus.RUNNING && System.currentTimeMillis() < end; ) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
