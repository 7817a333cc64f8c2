package pl.beldaro;

import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import pl.aldenex.activities.AppDriver;
import pl.aldenex.activities.ConnectionType;
import pl.aldenex.activities.Main;
import pl.aldenex.activities.Welcome;
import pl.aldenex.commands.NavigateTo;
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
	private int screens = 0;

	@Test
	public void start() throws Exception {
		assumeTrue(System.getProperty("beldaro.start") != null);

		ContentServer.start(ContentServer.DEFAULT_PORT);
		try {
			driver.setNetwork(true, true);
			driver.launch();
			show("preloader");

			Activity next = driver.follow(30000);
			if (next instanceof Welcome) {
				show("welcome");
				tap(R.id.nextButton, "Dalej");
				next = driver.follow(5000);
				if (next instanceof ConnectionType) {
					show("connection-type");
					ViewGroup settings = (ViewGroup) driver.current().findViewById(R.id.settings);
					for (int i = 0; i < settings.getChildCount(); i++) {
						if (settings.getChildAt(i) instanceof pl.aldenex.views.settings.Select)
							settings.getChildAt(i).performClick();
					}
					AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
					System.out.println("  [tap] the connection setting; choose the first option");
					shadowOf(dialog).clickOnItem(0);
					driver.settle(Duration.ofMillis(100));
					tap(R.id.nextButton, "Dalej");
					driver.follow(5000);
				}
				show("preloader");
				driver.follow(30000);
			}

			show(driver.current().getClass().getSimpleName().toLowerCase());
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
		String file = String.format("eska-%02d-%s", ++screens, name);
		List<String> texts = driver.visibleTexts();
		System.out.println("== " + driver.current().getClass().getSimpleName() + " -> " + driver.screenshot(file));
		for (String text : texts)
			System.out.println("  | " + text.replace("\n", " / "));
	}

	private void tap(int id, String what) {
		System.out.println("  [tap] " + what);
		driver.current().findViewById(id).performClick();
		driver.settle(Duration.ofMillis(500));
	}

	@SuppressWarnings("unchecked")
	private static String path(Main main) throws Exception {
		java.lang.reflect.Field field = Main.class.getDeclaredField("path");
		field.setAccessible(true);
		StringBuilder result = new StringBuilder();
		gartevo.droidLegs.extensions.path.PathIterator<gartevo.droidLegs.extensions.classicPath.PathNode> iterator =
				((gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>) field.get(main)).pathIterator();
		while (iterator.hasNext()) {
			gartevo.droidLegs.extensions.classicPath.PathNode node = iterator.next();
			result.append(result.length() == 0 ? "" : " > ").append(node.getType());
		}
		return result.toString();
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return (T) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
