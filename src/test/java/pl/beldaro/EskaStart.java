package pl.beldaro;

import static org.junit.Assume.assumeTrue;

import android.view.View;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pl.aldenex.activities.AppDriver;
import pl.aldenex.activities.Main;
import pl.aldenex.stub.ContentServer;
import pl.beldaro.lib.R;

/**
 * pl.beldaro's start command (README): runs the app on its own build as the phone does, from a first
 * start, through Preloader, Welcome, ConnectionType (Wi-Fi only), Preloader and its startup against
 * the stand-in content server, to Main. By the toolbar's items it opens the G20 chart and, by its
 * footer, the candidates; the blog entries list and, by a tap, the first entry with its comments;
 * the latest entry; the radio's stations and, by a tap, the player with its vote button, printing the
 * player's states over 30 s of the app's clock. For each screen it prints the texts a person sees and
 * draws it into target/screen-eska-*.png.
 * Runs only when asked for: mvn -B test -Dtest=EskaStart -Dbeldaro.start
 */
@RunWith(BeldaroTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EskaStart {

	private final AppDriver driver = new AppDriver();

	@Test
	public void start() throws Exception {
		assumeTrue(System.getProperty("beldaro.start") != null);

		ContentServer.start(ContentServer.DEFAULT_PORT);
		try {
			driver.setNetwork(true, true);
			driver.startFromLauncher("eska-");
			if (!(driver.current() instanceof Main))
				return;
			Main main = (Main) driver.current();

			tapToolbar(R.id.g20, "G20");
			driver.waitUntil(() -> find(main.getWindow().getDecorView(), pl.beldaro.views.itemRenderers.G20CurrentChartFooter.class) != null, 10000);
			show("g20");
			System.out.println("  path: " + path(main));

			View footer = find(main.getWindow().getDecorView(), pl.beldaro.views.itemRenderers.G20CurrentChartFooter.class);
			if (footer != null) {
				System.out.println("  [tap] show the candidates");
				footer.findViewById(R.id.showCandidatesButton).performClick();
				waitForData(3000);
				show("g20-candidates");
				System.out.println("  path: " + path(main));
			}

			tapToolbar(R.id.blogEntries, "Blog");
			show("blog-entries");
			System.out.println("  path: " + path(main));

			pl.beldaro.views.BlogEntriesList list = find(main.getWindow().getDecorView(), pl.beldaro.views.BlogEntriesList.class);
			ListView listView = list == null ? null : find(list, ListView.class);
			for (int position = 0; listView != null && position < listView.getCount(); position++) {
				if (listView.getItemAtPosition(position) instanceof pl.beldaro.model.BlogEntry) {
					System.out.println("  [tap] entry: " + ((pl.beldaro.model.BlogEntry) listView.getItemAtPosition(position)).name);
					listView.performItemClick(listView.getChildAt(position - listView.getFirstVisiblePosition()), position, listView.getItemIdAtPosition(position));
					waitForData(3000);
					show("blog-entry");
					System.out.println("  path: " + path(main));
					break;
				}
			}

			tapToolbar(R.id.latestBlogEntry, "Nowy wpis");
			show("current-blog-entry");
			System.out.println("  path: " + path(main));

			tapToolbar(R.id.radio, "Radio");
			show("radio-stations");
			System.out.println("  path: " + path(main));
			ListView stations = find(main.getWindow().getDecorView(), pl.beldaro.views.RadioPlayerStationsList.class);
			if (stations != null && stations.getCount() > 0) {
				System.out.println("  [tap] station: " + ((pl.aldenex.model.Station<?>) stations.getItemAtPosition(0)).name + "; the player's states:");
				driver.printPlayerStates();
				stations.performItemClick(stations.getChildAt(0), 0, stations.getItemIdAtPosition(0));
				waitForData(1000);
				android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
				if (dialog != null && dialog.isShowing()) {
					System.out.println("  [tap] the first of its stations: " + dialog.getListView().getItemAtPosition(0));
					org.robolectric.Shadows.shadowOf(dialog).clickOnItem(0);
				}
				waitForData(3000);
				for (int i = 0; i < 10 && !driver.current().findViewById(R.id.voteButton).isShown(); i++)
					waitForData(1000);
				show("radio-player");
				System.out.println("  path: " + path(main));
				driver.playFor30s();
			}
		} finally {
			ContentServer.stop();
		}
	}

	/** Taps the toolbar's item. */
	private void tapToolbar(int id, String title) {
		System.out.println("  [tap] toolbar: " + title);
		driver.current().findViewById(id).performClick();
		waitForData(3000);
	}

	/** Lets downloads and the main thread run for a while. */
	private void waitForData(long millis) {
		long end = System.currentTimeMillis() + millis;
		driver.waitUntil(() -> System.currentTimeMillis() > end, millis + 1000);
		driver.settle(Duration.ofMillis(1500));
	}

	private void show(String name) throws Exception {
		driver.showScreen("eska-", name);
	}

	private static String path(Main main) {
		return AppDriver.path(main);
	}

	static <T extends View> T find(View view, Class<T> type) {
		return AppDriver.find(view, type);
	}
}
