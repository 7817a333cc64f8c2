package pl.aldenex.activities;

import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import pl.aldenex.R;
import pl.aldenex.model.Model;
import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.stub.ContentServer;

/**
 * The app's start command (README): runs pl.aldenex as the phone does, from a first start, and for
 * each screen it comes to prints the texts a person sees and draws it into target/screen-*.png.
 * It goes through Welcome and ConnectionType (Wi-Fi only), Preloader and startup against the
 * stand-in content server, to Main with its home screen; there it taps the first radio group, goes
 * back, opens a deep link (aldenex://station_group/ID, or -Daldenex.link=URI), then plays each radio
 * station by its link and prints the player's states over 30 s of the app's clock.
 * Runs only when asked for: mvn -B test -Dtest=AldeNexStart -Daldenex.start (on a tablet:
 * -Daldenex.start=tablet)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AldeNexStart {

	private final AppDriver driver = new AppDriver();

	@Test
	public void start() throws Exception {
		assumeTrue(System.getProperty("aldenex.start") != null && !"tablet".equals(System.getProperty("aldenex.start")));

		ContentServer.start(ContentServer.DEFAULT_PORT);
		try {
			driver.setNetwork(true, true);
			driver.startFromLauncher("");
			if (!(driver.current() instanceof Main))
				return;
			Main main = (Main) driver.current();
			System.out.println("  path: " + path(main));

			AdapterView<?> grid = find(main.getWindow().getDecorView(), pl.aldenex.views.RadioStationGroupsList.class);
			if (grid != null && grid.getChildCount() > 0) {
				System.out.println("  [tap] the first radio group");
				grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
				driver.settle(java.time.Duration.ofMillis(1500));
				show("main-radio-group");
				System.out.println("  path: " + path(main));
			}

			System.out.println("  [back]");
			driver.pressBack();
			show("main-back");
			System.out.println("  path: " + path(main));

			String link = System.getProperty("aldenex.link", "aldenex://station_group/music");
			System.out.println("  [deep link] " + link);
			driver.deliver(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(driver.app, Main.class));
			show("main-deep-link");
			System.out.println("  path: " + path(main));

			playEachStation();
		} finally {
			ContentServer.stop();
		}
	}

	/**
	 * The start on a tablet held sideways (-Daldenex.start=tablet): from Main a radio group with its
	 * stations, a station played, the TV screen with the catch-up search (from the side menu), the
	 * VOD screen with its wide rotator and a movie watched.
	 */
	@Test
	@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
	public void tablet() throws Exception {
		assumeTrue("tablet".equals(System.getProperty("aldenex.start")));

		ContentServer.start(ContentServer.DEFAULT_PORT);
		try {
			driver.setNetwork(true, true);
			driver.startFromLauncher("tablet-");
			if (!(driver.current() instanceof Main))
				return;
			Main main = (Main) driver.current();
			System.out.println("  path: " + path(main));

			AdapterView<?> groups = find(main.getWindow().getDecorView(), pl.aldenex.views.RadioStationGroupsList.class);
			System.out.println("  [tap] the first radio group");
			groups.performItemClick(groups.getChildAt(0), 0, groups.getItemIdAtPosition(0));
			showTablet(main, "radio-group");

			android.widget.ListView stations = find(main.getWindow().getDecorView(), pl.aldenex.views.RadioStationsList.class);
			int first = stations.getHeaderViewsCount();
			System.out.println("  [tap] its first station");
			stations.performItemClick(stations.getChildAt(first), first, stations.getItemIdAtPosition(first));
			driver.settle(java.time.Duration.ofMillis(500));
			AlertDialog substations = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			if (substations != null && substations.isShowing()) {
				System.out.println("  [dialog] " + substations.getListView().getCount() + " substations; choose the first: " + substations.getListView().getItemAtPosition(0));
				shadowOf(substations).clickOnItem(0);
			}
			showTablet(main, "station-played");

			System.out.println("  [tap] the toolbar's TV");
			main.findViewById(R.id.toolbar).findViewById(R.id.tv).performClick();
			showTablet(main, "tv");
			System.out.println("  [tap] the menu button, then " + driver.app.getString(R.string.Menu_tvCatchup));
			find(main.findViewById(R.id.toolbar), android.widget.ImageButton.class).performClick();
			driver.settle(java.time.Duration.ofMillis(500));
			driver.showScreen("tablet-", "side-menu");
			AppDriver.tapText(find(main.getWindow().getDecorView(), pl.aldenex.views.SideMenu.class), driver.app.getString(R.string.Menu_tvCatchup));
			driver.waitUntil(() -> find(main.getWindow().getDecorView(), pl.aldenex.views.itemRenderers.TVCatchupProgramView.class) != null, 10000);
			showTablet(main, "tv-catchup");
			System.out.println("  [tap] the first search option, then its second value");
			main.findViewById(R.id.paramValue).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			driver.settle(java.time.Duration.ofMillis(500));
			driver.waitUntil(() -> find(main.getWindow().getDecorView(), pl.aldenex.views.itemRenderers.TVCatchupProgramView.class) != null, 10000);
			showTablet(main, "tv-catchup-searched");

			System.out.println("  [tap] the toolbar's VOD");
			main.findViewById(R.id.toolbar).findViewById(R.id.vod).performClick();
			driver.waitUntil(() -> find(main.getWindow().getDecorView(), pl.aldenex.views.itemRenderers.MovieView.class) != null, 10000);
			showTablet(main, "vod");
			System.out.println("  [tap] the first movie");
			find(main.getWindow().getDecorView(), pl.aldenex.views.itemRenderers.MovieView.class).performClick();
			driver.waitUntil(() -> main.findViewById(R.id.watchMovie) != null && main.findViewById(R.id.watchMovie).isShown(), 10000);
			showTablet(main, "movie");
			System.out.println("  [tap] watch, then the first language");
			main.findViewById(R.id.watchMovie).performClick();
			driver.settle(java.time.Duration.ofMillis(500));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			driver.follow(5000);
			driver.showScreen("tablet-", "video");
		} finally {
			ContentServer.stop();
		}
	}

	/**
	 * Opens each radio station of the app's groups by its link (choosing its first substation
	 * where it offers them) and prints the player's states over 30 s of the app's clock.
	 */
	private void playEachStation() {
		Set<Station<?>> stations = new LinkedHashSet<Station<?>>();
		for (StationsGroup group : driver.graph().get(Model.class).stationsList.radioGroups)
			stations.addAll(group.stations);
		for (Station<?> station : stations) {
			System.out.println("  [deep link] aldenex://station/" + station.id + " (" + station.name + "), the player's states:");
			driver.printPlayerStates();
			driver.deliver(new Intent(Intent.ACTION_VIEW, Uri.parse("aldenex://station/" + station.id)).setClass(driver.app, Main.class));
			AlertDialog substations = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			if (substations != null && substations.isShowing()) {
				System.out.println("    [dialog] choose the first: " + substations.getListView().getItemAtPosition(0));
				shadowOf(substations).clickOnItem(0);
			}
			driver.playFor30s();
		}
	}

	private void showTablet(Main main, String name) throws Exception {
		driver.settle(java.time.Duration.ofMillis(1500));
		// Lets the images load.
		long loaded = System.currentTimeMillis() + 1500;
		driver.waitUntil(() -> System.currentTimeMillis() > loaded, 5000);
		driver.showScreen("tablet-", name);
		System.out.println("  path: " + path(main));
	}

	private void show(String name) throws Exception {
		driver.showScreen("", name);
	}

	private static String path(Main main) {
		return AppDriver.path(main);
	}

	private static <T extends View> T find(View view, Class<T> type) {
		return AppDriver.find(view, type);
	}
}
