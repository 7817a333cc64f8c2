package pl.aldenex.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import dagger.ObjectGraph;
import gartevo.droidLegs.DroidLegs;

import pl.aldenex.AldeNex;
import pl.aldenex.R;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.notifications.NotificationsService;
import pl.aldenex.player.PlayerState;
import pl.aldenex.stub.ContentServer;

/**
 * Playing a radio station of the stations list: the player starts with it and the player
 * notification service is started; the notification's buttons stop and restart the player, and
 * the notification tells of the restart.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioPlaybackTest {

	private Application app;
	private ObjectGraph graph;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ContentServer.start(Uri.parse(app.getString(R.string.Server_baseURL)).getPort());
		Field droidLegs = AldeNex.class.getDeclaredField("_droidLegs");
		droidLegs.setAccessible(true);
		graph = ((DroidLegs) droidLegs.get(app)).getObjectGraph();
	}

	@After
	public void tearDown() {
		ContentServer.stop();
	}

	@Test
	public void playingAStationStartsThePlayerAndItsNotification() throws Exception {
		RadioPlayerStart start = graph.get(RadioPlayerStart.class);
		// Robolectric's device has mobile data only; this setting allows it.
		graph.get(StartAlarmInRadioPlayer.class).settingsManager.internetConnectionType.setValue(2);

		UpdateStationsList update = graph.get(UpdateStationsList.class);
		update.run();
		for (long end = System.currentTimeMillis() + 10000; update.getStatus().getValue() == CommandStatus.RUNNING && System.currentTimeMillis() < end; ) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Station<?> station = null;
		for (Station<?> candidate : start.model.stationsList.radioGroups.get(0).stations)
			if (station == null && candidate instanceof RadioStation && candidate.streams != null && candidate.streams.size() > 0)
				station = candidate;
		assertEquals(PlayerState.STOPPED, start.player.state.getValue());

		graph.get(SetCurrentStation.class).init(station).run();

		assertSame(station, start.model.currentStation.getValue());
		assertEquals(PlayerState.BUFFERING, start.player.state.getValue());
		assertNotNull(start.player.getCurrentPlaylistItem());

		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(NotificationsService.class.getName(), started.getComponent().getClassName());
		ServiceController<NotificationsService> service = Robolectric.buildService(NotificationsService.class, started).create().startCommand(0, 1);

		// The notification's buttons: stop, then play again.
		service.withIntent(new Intent(app, NotificationsService.class).putExtra("action", NotificationsService.ACTION_STOP)).startCommand(0, 2);
		assertEquals(PlayerState.STOPPED, start.player.state.getValue());

		service.withIntent(new Intent(app, NotificationsService.class).putExtra("action", NotificationsService.ACTION_PLAY)).startCommand(0, 3);
		assertEquals(PlayerState.BUFFERING, start.player.state.getValue());
		Notification notification = shadowOf(service.get()).getLastForegroundNotification();
		assertEquals(app.getString(R.string.Notification_playbackStartedTicker) + " " + station.name, notification.tickerText);
	}
}
