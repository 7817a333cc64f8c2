package pl.aldenex.activities;

import static org.junit.Assume.assumeTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pl.aldenex.stub.ContentServer;

/**
 * The app's start command (README): runs pl.aldenex as the phone does, from a first start, and for
 * each screen it comes to prints the texts a person sees and draws it into target/screen-*.png.
 * It goes through Welcome and ConnectionType (Wi-Fi only), Preloader and startup against the
 * stand-in content server, to Main with its home screen; there it taps the first radio group, goes
 * back, and opens a deep link (aldenex://station_group/ID, or -Daldenex.link=URI).
 * Runs only when asked for: mvn -B test -Dtest=AldeNexStart -Daldenex.start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AldeNexStart {

	private final AppDriver driver = new AppDriver();

	@Test
	public void start() throws Exception {
		assumeTrue(System.getProperty("aldenex.start") != null);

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
		} finally {
			ContentServer.stop();
		}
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
