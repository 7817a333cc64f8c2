/*
 * Drives the side menu of a running Main under Robolectric and checks what each of its items leads
 * to. Before each test the content server and then Main are started through a new AppDriver, and
 * the server is stopped after it. Pages, the store and mail are checked as the intents the app
 * starts, read in order from the shadow application's queue. Dialogs are reached through
 * ShadowAlertDialog's latest dialog, so each step acts on the dialog opened just before it.
 */
package pl.aldenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import pl.aldenex.R;
import pl.aldenex.commands.PlayAlarmSound;
import pl.aldenex.model.LoginStatus;
import pl.aldenex.model.Model;
import pl.aldenex.model.User;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.stub.ContentServer;
import pl.aldenex.utils.Alarm.AlarmPlayer;

/**
 * Jobs of the side menu: the pages to register, logging in and out, the settings
 * with the rating of the app, the alarm sound's preview; and the update prompt and leaving the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	/**
	 * Made anew for each test; the tests reach the app, its object graph and the activities it
	 * starts through it.
	 */
	private AppDriver driver;
	/**
	 * The activity the driver started; the tests read its navigation path and find its views.
	 */
	private Main main;

	@Before
	public void startMain() throws Exception {
		// Started before the driver, so Main's start-up has content to load.
		AppDriver.startContentServer();
		driver = new AppDriver();
		main = driver.startMain();
	}

	@After
	public void stopContentServer() {
		// Stopping the server after each test frees its port for the server of the next test.
		ContentServer.stop();
	}

	/**
	 * Takes the next started intent off the queue, so each call consumes one. It fails the test
	 * unless that intent is a view action, and it returns the intent's data URI.
	 */
	private String startedPage() {
		Intent page = shadowOf(driver.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		return page.getDataString();
	}

	@Test
	public void theLoginScreenOpensThePagesToRegisterAndRecoverThePassword() {
		driver.sideMenu("Zaloguj się");

		// The register page is checked before the recovery page is tapped, because startedPage
		// reads the intents in the order they were started.
		driver.tap(R.id.registerButton, "register");
		assertEquals(driver.app.getString(R.string.Login_registerURL), startedPage());
		driver.tap(R.id.passwordRecoveryButton, "password recovery");
		assertEquals(driver.app.getString(R.string.Login_passwordRecoveryURL), startedPage());
	}

	@Test
	public void aUserLogsInAfterAWrongPasswordIsWelcomedByLoginAndLogsOut() {
		driver.sideMenu("Zaloguj się");
		assertEquals("LOGIN", main.path.getLastNode().getType());
		TextView message = (TextView) main.findViewById(R.id.loginMessage);

		((EditText) main.findViewById(R.id.loginInput)).setText("jan");
		((EditText) main.findViewById(R.id.passwordInput)).setText("zle");
		// The answer to a login comes from the server later, so the message is polled until it is
		// shown and is not empty.
		main.findViewById(R.id.loginButton).performClick();
		driver.passUntil(() -> message.isShown() && message.getText().length() > 0);
		assertEquals(main.getString(R.string.Login_wrongLoginOrPassword), message.getText().toString());

		((EditText) main.findViewById(R.id.passwordInput)).setText("tajne1");
		main.findViewById(R.id.loginButton).performClick();
		// The welcome replaces the earlier error in the same message view.
		driver.passUntil(() -> message.getText().toString().startsWith("Witaj"));
		assertEquals("Witaj, jan!", message.getText().toString());
		// The login screen closes once the user is welcomed.
		driver.settle(Duration.ofSeconds(3));

		// Logging out resets the model's user: its status becomes logged out and its login becomes
		// null.
		driver.sideMenu("Wyloguj się");
		User user = driver.graph().get(Model.class).user;
		assertEquals(LoginStatus.LOGGED_OUT, user.loginStatus.getValue());
		assertEquals(null, user.login);
		// The menu's item leads to the login screen again.
		driver.sideMenu("Zaloguj się");
		assertEquals("LOGIN", main.path.getLastNode().getType());
	}

	@Test
	public void aLoginAfterTheAppCameBackFromTheBackgroundClosesOnlyTheLoginScreen() {
		// The group is opened first, so the screen under the login screen is not home; its path is
		// kept and compared after the login.
		driver.deliver(new Intent(Intent.ACTION_VIEW, Uri.parse("aldenex://station_group/music")).setClass(driver.app, Main.class));
		String stations = AppDriver.path(main);
		driver.sideMenu("Zaloguj się");
		assertEquals("LOGIN", main.path.getLastNode().getType());
		// The driver keeps its ActivityController in a private field, read here by reflection;
		// pause and resume act as the trip to the background.
		org.robolectric.android.controller.ActivityController<?> controller = ReflectionHelpers.getField(driver, "current");
		controller.pause().resume();

		((EditText) main.findViewById(R.id.loginInput)).setText("jan");
		((EditText) main.findViewById(R.id.passwordInput)).setText("tajne1");
		main.findViewById(R.id.loginButton).performClick();
		// The test waits for any screen other than login to be on top. The path must then equal
		// the one from before the login, so only the login node was removed.
		driver.passUntil(() -> !"LOGIN".equals(main.path.getLastNode().getType()));
		assertEquals(stations, AppDriver.path(main));
	}

	@Test
	public void theSettingsChangeTheConnectionType() {
		driver.sideMenu("Ustawienia");
		driver.tapText("Sposób łączenia z internetem");
		// Item 1 is the second option of the list, and the setting stores 2 for it: stored values
		// are one above the list index, as item 0 stores 1 in the start test.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		driver.settle(Duration.ofMillis(100));

		// The label shown while no option is chosen disappears once one is stored.
		assertFalse(driver.visibleTexts().contains("Nie wybrano"));
		assertEquals(Integer.valueOf(2), new SettingsManager(driver.app).internetConnectionType.getValue());
	}

	@Test
	public void aHighRatingLeadsToTheStoreAndALowOneToAMessage() {
		driver.sideMenu("Ustawienia");
		rate(5);
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=" + driver.app.getPackageName(), startedPage());

		rate(2);
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		// A low rating starts a chooser, which wraps the mail intent in EXTRA_INTENT; the mail
		// intent is unwrapped from it here.
		Intent mail = shadowOf(driver.app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertTrue(mail.getDataString().startsWith("mailto:" + driver.app.getString(R.string.RateThisApp_feedbackEmail)));
	}

	/**
	 * Clicks a button of the most recent dialog, then lets 500 ms pass so its effects, such as a
	 * started activity or the next dialog, have taken place.
	 */
	private void pressDialogButton(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
		driver.settle(Duration.ofMillis(500));
	}

	private static String latestDialogMessage() {
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private void rate(int stars) {
		driver.tapText(driver.app.getString(R.string.Settings_rateApp_label));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The rating bar is found in the dialog's own window, because it is not part of the
		// activity's views.
		RatingBar bar = AppDriver.find(dialog.getWindow().getDecorView(), RatingBar.class);
		// As a touch on the n-th star: the bar's listener hears a rating from the user.
		bar.setRating(stars);
		((RatingBar.OnRatingBarChangeListener) ReflectionHelpers.getField(bar, "mOnRatingBarChangeListener")).onRatingChanged(bar, stars, true);
		driver.settle(Duration.ofMillis(500));
	}

	@Test
	public void theAlarmsVolumeIsPreviewedWithItsSound() {
		// Robolectric's MediaPlayer plays a source once told its length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		driver.sideMenu("Budzik");
		// PlayAlarmSound's private map of players, read by reflection. It is empty until a preview
		// starts.
		HashMap<UUID, AlarmPlayer> players = ReflectionHelpers.getField(driver.graph().get(PlayAlarmSound.class), "_alarmPlayers");
		assertTrue(players.isEmpty());

		((SeekBar) main.findViewById(R.id.volumeBar)).setProgress(6);
		driver.settle(Duration.ofMillis(300));
		assertEquals(6, ((AudioManager) driver.app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_ALARM));
		assertEquals(1, players.size());
		AlarmPlayer player = players.values().iterator().next();
		assertTrue(player.isPlaying());
		// The preview stops on its own.
		driver.settle(Duration.ofSeconds(2));
		assertFalse(player.isPlaying());
	}

	@Test
	public void aNewerVersionInTheAppSettingsIsOfferedFromTheStore() {
		// The stand-in lists a newer version, which Main offers when the app settings come while it
		// is in front: at start when they come after it, else an hour later, when they come again.
		String prompt = driver.app.getString(R.string.Update_prompt);
		// Which dialog is on top at start depends on the order in which the settings and Main
		// arrive.
		if (!prompt.equals(latestDialogMessage())) {
			// The what's new notice of this version's first start is closed first.
			assertEquals(driver.app.getString(R.string.WhatsNew_dialog_message), latestDialogMessage());
			pressDialogButton(DialogInterface.BUTTON_POSITIVE);
			// 61 minutes is one minute past the hour after which the settings come again.
			driver.settle(Duration.ofMinutes(61));
			// The prompt is polled for up to 10000 ms once the clock has moved on.
			driver.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
		}
		assertEquals(prompt, latestDialogMessage());

		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=" + driver.app.getPackageName(), startedPage());
	}

	@Test
	public void backOnTheHomeScreenAsksAndLeavesTheApp() {
		// Back on the home screen asks first; the negative button keeps the activity running.
		driver.pressBack();
		pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());

		driver.pressBack();
		// The positive button finishes Main, and two seconds later the process is killed.
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		driver.settle(Duration.ofSeconds(2));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
