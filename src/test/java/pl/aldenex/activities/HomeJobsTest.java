package pl.aldenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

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
import pl.aldenex.views.PromoBar;
import pl.aldenex.views.RadioStationGroupsList;
import pl.aldenex.views.RadioStationsList;

/**
 * Jobs of Main's home screen as a person does them: the promo bar over the screens; a radio
 * station tapped in its group's list, which plays its audio ad and then its stream, stopped from
 * the player bar and played and stopped again from its notification; and a station whose
 * pre-roll video ad shows before it plays.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	private AppDriver driver;
	private Main main;
	private SharedPreferences adPreferences;

	@Before
	public void startMain() throws Exception {
		AppDriver.startContentServer();
		driver = new AppDriver();
		main = driver.startMain();
		adPreferences = driver.app.getSharedPreferences(driver.app.getString(R.string.UpdateStationsList_sharedPreferences), Context.MODE_PRIVATE);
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
	public void promoBarHiddenAndShownSidewaysComesBack() {
		PromoBar bar = (PromoBar) main.findViewById(R.id.promoBar);
		driver.waitUntil(() -> ((TextView) bar.findViewById(R.id.promoBarInfo)).getText().length() > 0, 10000);
		driver.settle(Duration.ofSeconds(1));

		bar.hide(PromoBar.AnimationDirection.RTL);
		driver.settle(Duration.ofSeconds(1));
		assertEquals(-bar.getWidth(), bar.getTranslationX(), 0f);
		bar.show(PromoBar.AnimationDirection.LTR);
		driver.settle(Duration.ofSeconds(1));
		assertEquals(0f, bar.getTranslationX(), 0.5f);
	}

	/** Taps a group of the home screen, then a station of its list. */
	private void tapStation(int group, int station) {
		RadioStationGroupsList groups = AppDriver.find(main.getWindow().getDecorView(), RadioStationGroupsList.class);
		groups.performItemClick(groups.getChildAt(group), group, groups.getItemIdAtPosition(group));
		driver.settle(Duration.ofMillis(1500));
		ListView stations = AppDriver.find(main.getWindow().getDecorView(), RadioStationsList.class);
		int position = stations.getHeaderViewsCount() + station;
		stations.performItemClick(stations.getChildAt(position), position, stations.getItemIdAtPosition(position));
	}

	@Test
	public void aStationTappedInItsGroupPlaysItsAudioAdThenItsStreamAndThePlayerBarAndNotificationStopAndPlayIt() {
		// "Radio Trzy", the only station of the last group, has audio ads and no video ad.
		tapStation(AppDriver.find(main.getWindow().getDecorView(), RadioStationGroupsList.class).getCount() - 1, 0);
		// The host creates the player's notification service that the station starts.
		ServiceController<NotificationsService> service = Robolectric.buildService(NotificationsService.class, nextStart()).create().startCommand(0, 1);
		driver.passUntil(() -> !ContentServer.AD_TRACKING.isEmpty());
		String ad = ContentServer.AD_TRACKING.get(0).split(" ")[0];
		assertTrue(ad, ad.contains("-r3-"));
		// The hits go out each on its own download, so they may arrive in any order.
		driver.passUntil(() -> ContentServer.AD_TRACKING.containsAll(Arrays.asList(ad + " impression", ad + " start", ad + " complete")));
		// Once the stream plays after the ad, the ad counts as shown.
		driver.passUntil(() -> adPreferences.contains(driver.app.getString(R.string.SmartAd_sharedPreferences_recentAdFinishTimestamp)));

		assertEquals("RADIO_PLAYER", main.path.getLastNode().getType());
		View pause = main.findViewById(R.id.buttonPause);
		assertTrue(pause.isShown());
		// The player bar stops it and plays it again; every listener of the player hears it.
		pause.performClick();
		driver.settle(Duration.ofMillis(500));
		assertTrue(main.findViewById(R.id.buttonPlay).isShown());
		main.findViewById(R.id.buttonPlay).performClick();
		driver.passUntil(() -> main.findViewById(R.id.buttonPause).isShown());

		// The notification's button stops and plays again, and it tells of the playback.
		tapNotificationButton(service, R.id.playPauseButton, 2);
		assertTrue(main.findViewById(R.id.buttonPlay).isShown());
		tapNotificationButton(service, R.id.playPauseButton, 3);
		assertTrue(main.findViewById(R.id.buttonPause).isShown());
		Notification notification = shadowOf(service.get()).getLastForegroundNotification();
		assertEquals(driver.app.getString(R.string.Notification_playbackStartedTicker) + " Radio Trzy", notification.tickerText);
	}

	/**
	 * Taps a button of the service's notification: the phone sends the button's PendingIntent,
	 * whose start the host hands to the running service.
	 */
	private void tapNotificationButton(ServiceController<NotificationsService> service, int button, int startId) {
		Notification notification = shadowOf(service.get()).getLastForegroundNotification();
		notification.contentView.apply(driver.app, null).findViewById(button).performClick();
		service.withIntent(nextStart()).startCommand(0, startId);
		driver.settle(Duration.ofMillis(500));
	}

	/** The next start of NotificationsService (services of other packages may be asked for too). */
	private Intent nextStart() {
		Intent started = shadowOf(driver.app).getNextStartedService();
		while (started.getComponent() == null || !NotificationsService.class.getName().equals(started.getComponent().getClassName()))
			started = shadowOf(driver.app).getNextStartedService();
		return started;
	}

	@Test
	public void aStationWithAVideoAdShowsItsAdThenPlays() {
		// "Radio Dwa", the second station of the first group, carries a video ad.
		tapStation(0, 1);
		assertEquals("RADIO_PLAYER_VIDEO_ADS", main.path.getLastNode().getType());

		driver.settle(Duration.ofMillis(1500));
		assertEquals("RADIO_PLAYER", main.path.getLastNode().getType());
		assertEquals("r2", main.model.currentStation.getValue().id);
		// The shown ad is counted, so the next ads wait for their interval.
		assertTrue(adPreferences.contains(driver.app.getString(R.string.SmartAd_sharedPreferences_recentAdFinishTimestamp)));
	}
}
