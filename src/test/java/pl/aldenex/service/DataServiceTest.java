package pl.aldenex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.boot.NetworkResponse;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.CommandStatus;
import pl.aldenex.commands.UpdateStationsList;
import pl.aldenex.commands.UpdateUserFavourites;
import pl.aldenex.commands.UpdateUserInfo;
import pl.aldenex.model.Item;
import pl.aldenex.model.LoginStatus;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.model.StationsList;
import pl.aldenex.model.TVStation;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.stub.ContentServer;
import pl.aldenex.utils.NetworkUtils;

/**
 * The data commands run through DataService, its tasks and parsers against the stand-in content
 * server, started at the port of the Server_baseURL setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataServiceTest {

	private DataService _dataService;
	private Model _model;

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ContentServer.start(Uri.parse(app.getString(R.string.Server_baseURL)).getPort());

		_dataService = new DataService(app, null, new Signal<NetworkResponse>());
		_model = new Model();

		// Robolectric's device has mobile data only; the setting allows it.
		SettingsManager settingsManager = new SettingsManager(app);
		settingsManager.internetConnectionType.setValue(2);
		NetworkUtils.init(app, settingsManager, _dataService, new ApplicationLifecycle(app));
	}

	@After
	public void tearDown() {
		ContentServer.stop();
	}

	private static void run(Command<?, ?> command) throws InterruptedException {
		command.run();
		long end = System.currentTimeMillis() + 10000;
		while (command.getStatus().getValue() == CommandStatus.RUNNING && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static List<String> ids(List<? extends Item> items) {
		List<String> ids = new ArrayList<String>();
		for (Item item : items) ids.add(item.id);
		return ids;
	}

	@Test
	public void stationsListIsParsedIntoGroupsAndStations() throws Exception {
		UpdateStationsList update = new UpdateStationsList(_dataService, _model);
		run(update);

		assertEquals(CommandStatus.COMPLETE, update.getStatus().getValue());
		StationsList list = _model.stationsList;
		assertEquals(8, list.stations.size());
		assertEquals(Arrays.asList("r1", "r2", "r1rock", "r1chill"), ids(list.getRadiosGroupById("music").stations));
		assertEquals(Arrays.asList("t3"), ids(list.getTVsGroupById("tv_sport").stations));

		RadioStation r1 = (RadioStation) list.getStationById("r1");
		Station<?> rock = list.getStationById("r1rock");
		assertSame(rock, r1.stations.get(0));
		assertSame(r1, rock.parent);
		assertTrue(r1.playlistURL.endsWith("/radio/playlist/r1.xml"));
		assertTrue(list.getStationById("t1") instanceof TVStation);
	}

	@Test
	public void favouritesComeForTheLoginAndAWrongPasswordIsRefused() throws Exception {
		UpdateUserInfo wrong = new UpdateUserInfo(_dataService, _model).init("jan", "wrong");
		run(wrong);
		assertEquals(CommandStatus.FAILED, wrong.getStatus().getValue());
		assertEquals(UpdateUserInfo.FailReason.WRONG_USER_OR_PASSWORD, wrong.getFailReason());
		assertEquals(LoginStatus.LOGGED_OUT, _model.user.loginStatus.getValue());

		run(new UpdateUserInfo(_dataService, _model).init("jan", "tajne1"));
		assertEquals(LoginStatus.LOGGED_IN, _model.user.loginStatus.getValue());

		UpdateUserFavourites favourites = new UpdateUserFavourites(_dataService, _model);
		run(favourites);
		assertEquals(CommandStatus.COMPLETE, favourites.getStatus().getValue());
		assertEquals(Arrays.asList("s1", "s3"), ids(_model.user.favourites.getValue()));
	}
}
