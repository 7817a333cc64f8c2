/*
 * Runs the app's start through the real sequence of activities, as launched from the launcher. The
 * content server is started before each test, with a bind failure tolerated, and each test then
 * follows the activities the driver sees start, each within a time limit. The welcome screens are
 * either gone through and stored, or skipped by writing their preference flag before the launch.
 * With no network, the start ends on the Error activity.
 */
package pl.aldenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import pl.aldenex.R;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.stub.ContentServer;
import pl.aldenex.views.Settings;

/**
 * The app's start as the phone runs it: launcher, Preloader, the welcome screens on the first run,
 * startup against the stand-in content server, then Main with its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private AppDriver driver;

	@Before
	public void startContentServer() throws Exception {
		// A BindException means the port is already in use, and the test goes on against the
		// server that holds it.
		try {
			ContentServer.start(ContentServer.DEFAULT_PORT);
		} catch (java.net.BindException e) {
			// The server of another test class (in another sandbox) answers on the port.
		}
		driver = new AppDriver();
	}

	@After
	public void stopContentServer() {
		ContentServer.stop();
	}

	@Test
	public void firstStartStoresWelcomeAndConnectionChoiceAndSkipsThemNextTime() {
		driver.setNetwork(true, true);
		driver.launch();
		// follow waits up to the given milliseconds for the next activity to start and returns it.
		assertTrue(driver.follow(5000) instanceof Welcome);

		driver.current().findViewById(R.id.nextButton).performClick();
		assertTrue(driver.follow(5000) instanceof ConnectionType);
		// Option 0 is the first of the list; it is stored as 1, as checked below.
		chooseConnectionType(0);
		driver.current().findViewById(R.id.nextButton).performClick();
		assertTrue(driver.follow(5000) instanceof Preloader);
		assertTrue(driver.follow(20000) instanceof Main);

		assertEquals(Integer.valueOf(1), new SettingsManager(driver.app).internetConnectionType.getValue());
		// The second launch goes straight to Main, because the welcome and the connection choice
		// are stored.
		driver.launch();
		assertEquals(Main.class.getName(), driver.nextActivity(20000));
	}

	@Test
	public void startReachesMainAtHomeWhereDeepLinksOpenScreensAndBackReturns() {
		omitWelcomeScreen();
		driver.setNetwork(true, false);
		driver.launch();
		Main main = (Main) driver.follow(20000);
		assertEquals("HOME", main.path.getLastNode().getType());

		// The group link puts a stations list node on the path, carrying the group's id as its
		// argument.
		driver.deliver(new Intent(Intent.ACTION_VIEW, Uri.parse("aldenex://station_group/music")).setClass(driver.app, Main.class));
		assertEquals("RADIO_STATIONS_LIST", main.path.getLastNode().getType());
		assertEquals("music", main.path.getLastNode().getArguments().getString("stationsGroupId"));

		// Back removes that node and returns to home.
		driver.pressBack();
		assertEquals("HOME", main.path.getLastNode().getType());
	}

	@Test
	public void startupWithoutAllowedConnectionLeadsToError() {
		omitWelcomeScreen();
		driver.setNetwork(false, false);
		driver.launch();
		// nextActivity gives only the class name of the started activity.
		assertEquals(Error.class.getName(), driver.nextActivity(5000));
	}

	private void omitWelcomeScreen() {
		// commit writes the flag at once, before the launch reads it.
		driver.app.getSharedPreferences(driver.app.getString(R.string.Welcome_sharedPreferences), Context.MODE_PRIVATE).edit()
				.putBoolean(driver.app.getString(R.string.Welcome_sharedPreferences_omitWelcomeScreen), true)
				.commit();
	}

	/**
	 * Taps the connection type setting and picks an option of its list.
	 */
	private void chooseConnectionType(int option) {
		// Every Select child of the settings view is clicked; the dialog used afterwards is the
		// latest one, opened by the last of them.
		Settings settings = (Settings) driver.current().findViewById(R.id.settings);
		for (int i = 0; i < settings.getChildCount(); i++) {
			if (settings.getChildAt(i) instanceof pl.aldenex.views.settings.Select)
				settings.getChildAt(i).performClick();
		}
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(option);
		// The 100 ms let the choice be stored before the next step.
		driver.settle(java.time.Duration.ofMillis(100));
	}
}
