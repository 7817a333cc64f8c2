package pl.aldenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.aldenex.R;
import pl.aldenex.stub.ContentServer;
import pl.aldenex.views.RadioStationGroupsList;
import pl.aldenex.views.RadioStationsList;

/**
 * Ads before a radio station as a person meets them: the pre-roll video ad of a station that has
 * one, and the audio ad that the ad server gives for a station before its live stream.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

	private AppDriver driver;
	private Main main;
	private SharedPreferences adPreferences;

	@Before
	public void startMain() throws Exception {
		try {
			ContentServer.start(ContentServer.DEFAULT_PORT);
		} catch (java.net.BindException e) {
			// The server of another test class (in another sandbox) answers on the port.
		}
		driver = new AppDriver();
		driver.app.getSharedPreferences(driver.app.getString(R.string.Welcome_sharedPreferences), Context.MODE_PRIVATE).edit()
				.putBoolean(driver.app.getString(R.string.Welcome_sharedPreferences_omitWelcomeScreen), true).commit();
		driver.setNetwork(true, false);
		driver.launch();
		main = (Main) driver.follow(20000);
		adPreferences = driver.app.getSharedPreferences(driver.app.getString(R.string.UpdateStationsList_sharedPreferences), Context.MODE_PRIVATE);
	}

	@After
	public void stopContentServer() {
		ContentServer.stop();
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

	@Test
	public void anAudioAdPlaysBeforeTheStreamAndIsTracked() {
		// "Radio Trzy", the only station of the last group, has audio ads and no video ad.
		tapStation(AppDriver.find(main.getWindow().getDecorView(), RadioStationGroupsList.class).getCount() - 1, 0);
		passUntil(driver, () -> !ContentServer.AD_TRACKING.isEmpty());
		String ad = ContentServer.AD_TRACKING.get(0).split(" ")[0];
		assertTrue(ad, ad.contains("-r3-"));
		// The hits go out each on its own download, so they may arrive in any order.
		passUntil(driver, () -> ContentServer.AD_TRACKING.containsAll(java.util.Arrays.asList(ad + " impression", ad + " start", ad + " complete")));
		// Once the stream plays after the ad, the ad counts as shown.
		passUntil(driver, () -> adPreferences.contains(driver.app.getString(R.string.SmartAd_sharedPreferences_recentAdFinishTimestamp)));
	}

	/**
	 * Lets time pass until the condition holds: ExoPlayer's playback thread and the app's delayed
	 * work go by the shadowed clock, so the clock moves on with the time that passes.
	 */
	static void passUntil(AppDriver driver, java.util.function.BooleanSupplier condition) {
		driver.waitUntil(() -> {
			driver.settle(Duration.ofMillis(10));
			return condition.getAsBoolean();
		}, 20000);
	}
}
