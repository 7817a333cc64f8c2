package pl.aldenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import pl.aldenex.R;
import pl.aldenex.notifications.NotificationsService;
import pl.aldenex.stub.ContentServer;

/**
 * Jobs of Main's home screen as a person does them: the promo bar over the screens, and a radio
 * station tapped in its group's list, stopped from the player bar and played and stopped again
 * from its notification.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	private AppDriver driver;
	private Main main;

	@Before
	public void startMain() throws Exception {
		AppDriver.startContentServer();
		driver = new AppDriver();
		main = driver.startMain();
	}

	@After
	public void stopContentServer() {
		ContentServer.stop();
	}

	@Test
	public void promoBarShowsTheCurrentPromotionAndOpensItsPage() {
		View bar = main.findViewById(R.id.promoBar);
		driver.waitUntil(() -> ((TextView) bar.findViewById(R.id.promoBarInfo)).getText().length() > 0, 10000);
		driver.settle(Duration.ofSeconds(1));

		assertTrue(bar.isShown());
		assertEquals(0f, bar.getTranslationY(), 0f);
		bar.performClick();
		Intent page = shadowOf(driver.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getData().toString().startsWith("http://127.0.0.1:" + ContentServer.DEFAULT_PORT + "/"));
	}

	@Test
	public void aStationTappedInItsGroupPlaysInThePlayerScreenAndThePlayerBarStopsIt() {
		pl.aldenex.views.RadioStationGroupsList groups = AppDriver.find(main.getWindow().getDecorView(), pl.aldenex.views.RadioStationGroupsList.class);
		int talk = groups.getCount() - 1;
		groups.performItemClick(groups.getChildAt(talk), talk, groups.getItemIdAtPosition(talk));
		driver.settle(Duration.ofMillis(1500));
		ListView stations = AppDriver.find(main.getWindow().getDecorView(), pl.aldenex.views.RadioStationsList.class);
		int first = stations.getHeaderViewsCount();
		stations.performItemClick(stations.getChildAt(first), first, stations.getItemIdAtPosition(first));
		driver.settle(Duration.ofMillis(1500));

		assertEquals("RADIO_PLAYER", main.path.getLastNode().getType());
		View pause = main.findViewById(R.id.buttonPause);
		assertTrue(pause.isShown());
		// The player bar stops it; every listener of the player hears the stop.
		pause.performClick();
		driver.settle(Duration.ofMillis(500));
		assertTrue(main.findViewById(R.id.buttonPlay).isShown());

		// The player's notification, whose service the station started: its buttons play and
		// stop again, and it tells of the playback.
		Intent started = shadowOf(driver.app).getNextStartedService();
		while (started.getComponent() == null || !NotificationsService.class.getName().equals(started.getComponent().getClassName()))
			started = shadowOf(driver.app).getNextStartedService();
		ServiceController<NotificationsService> service = Robolectric.buildService(NotificationsService.class, started).create().startCommand(0, 1);
		service.withIntent(new Intent(driver.app, NotificationsService.class).putExtra("action", NotificationsService.ACTION_PLAY)).startCommand(0, 2);
		driver.settle(Duration.ofMillis(500));
		assertTrue(main.findViewById(R.id.buttonPause).isShown());
		Notification notification = shadowOf(service.get()).getLastForegroundNotification();
		assertEquals(driver.app.getString(R.string.Notification_playbackStartedTicker) + " Radio Trzy", notification.tickerText);
		service.withIntent(new Intent(driver.app, NotificationsService.class).putExtra("action", NotificationsService.ACTION_STOP)).startCommand(0, 3);
		driver.settle(Duration.ofMillis(500));
		assertTrue(main.findViewById(R.id.buttonPlay).isShown());
	}
}
