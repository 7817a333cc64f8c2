package pl.beldaro;

import static org.junit.Assume.assumeTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pl.aldenex.activities.AppDriver;
import pl.aldenex.activities.Main;
import pl.aldenex.stub.ContentServer;
import pl.beldaro.lib.R;
import pl.beldaro.views.ScreenType;

/**
 * pl.beldaro's start command (README): runs the app as the phone does, from a first start, through
 * Preloader, Welcome, ConnectionType (Wi-Fi only), Preloader and its startup against the stand-in
 * content server, to Main. There it opens the G20 chart and, by its footer, the candidates; the
 * blog entries list and, by a tap, the first entry with its comments; and the latest entry. For
 * each screen it prints the texts a person sees and draws it into target/screen-eska-*.png.
 * Runs only when asked for: mvn -B test -Dtest=EskaStart -Dbeldaro.start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Eska.class, qualifiers = "w360dp-h640dp-mdpi")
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

			navigate(ScreenType.G20, null);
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

			navigate(ScreenType.BLOG_ENTRIES_LIST, null);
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

			navigate(ScreenType.CURRENT_BLOG_ENTRY, null);
			show("current-blog-entry");
			System.out.println("  path: " + path(main));
		} finally {
			ContentServer.stop();
		}
	}

	/** Opens a screen as the app's own menus do: with its NavigateTo command. */
	private void navigate(ScreenType screen, Bundle arguments) {
		System.out.println("  [navigate] " + screen.name());
		((Eska) driver.app).graph.get(pl.aldenex.commands.NavigateToPhone.class).init(screen, arguments).run();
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
