package pl.aldenex.activities;

import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import pl.aldenex.R;
import pl.aldenex.stub.ContentServer;
import pl.aldenex.views.Settings;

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
	private int screens = 0;

	@Test
	public void start() throws Exception {
		assumeTrue(System.getProperty("aldenex.start") != null);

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
					Settings settings = (Settings) driver.current().findViewById(R.id.settings);
					for (int i = 0; i < settings.getChildCount(); i++) {
						if (settings.getChildAt(i) instanceof pl.aldenex.views.settings.Select)
							settings.getChildAt(i).performClick();
					}
					AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
					System.out.println("  [tap] the connection setting; options: " + optionsOf(dialog) + "; choose the first");
					shadowOf(dialog).clickOnItem(0);
					driver.settle(java.time.Duration.ofMillis(100));
					show("connection-type-chosen");
					tap(R.id.nextButton, "Dalej");
					next = driver.follow(5000);
				}
				show("preloader");
				next = driver.follow(30000);
			}

			show(driver.current().getClass().getSimpleName().toLowerCase());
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
		String file = String.format("%02d-%s", ++screens, name);
		List<String> texts = driver.visibleTexts();
		System.out.println("== " + driver.current().getClass().getSimpleName() + " -> " + driver.screenshot(file));
		for (String text : texts)
			System.out.println("  | " + text.replace("\n", " / "));
	}

	private void tap(int id, String what) {
		System.out.println("  [tap] " + what);
		driver.current().findViewById(id).performClick();
		driver.settle(java.time.Duration.ofMillis(500));
	}

	private static String optionsOf(AlertDialog dialog) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < dialog.getListView().getCount(); i++)
			result.append(i == 0 ? "" : " | ").append(dialog.getListView().getItemAtPosition(i));
		return result.toString();
	}

	private static String path(Main main) {
		StringBuilder result = new StringBuilder();
		gartevo.droidLegs.extensions.path.PathIterator<gartevo.droidLegs.extensions.classicPath.PathNode> iterator = main.path.pathIterator();
		while (iterator.hasNext()) {
			gartevo.droidLegs.extensions.classicPath.PathNode node = iterator.next();
			result.append(result.length() == 0 ? "" : " > ").append(node.getType());
			if (node.getArguments() != null && !node.getArguments().isEmpty())
				result.append(node.getArguments().toString().replace("Bundle", ""));
		}
		return result.toString();
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View view, Class<T> type) {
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
