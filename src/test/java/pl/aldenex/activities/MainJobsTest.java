/*
 * Robolectric tests that drive Main through AppDriver and check what a person sees and what the
 * system is asked for. Before each test, the content server is started and a new AppDriver reaches
 * Main past the welcome screens; after each test, the server is stopped. The tests check that the
 * what's-new notice is not shown again, the About dialog, an alarm scheduled from its settings
 * screen that rings into AlarmActivity, and deep links delivered to the running Main. Some of the
 * app's work ends on other threads, so tests use waitUntil, which runs the main looper until a
 * condition holds.
 */
package pl.aldenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import pl.aldenex.R;
import pl.aldenex.stub.ContentServer;
import pl.aldenex.utils.Alarm.AlarmPreferences;
import pl.aldenex.utils.Alarm.AlarmReceiver;
import pl.aldenex.utils.Alarm.AlarmService;
import pl.aldenex.views.itemRenderers.MovieView;

/**
 * Jobs of Main as a person does them: the what's new notice on the first start of a version, the
 * side menu's About and a repeating alarm that rings in its screen, and a series' seasons.
 */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

	private AppDriver driver;
	private Main main;

	@Before
	public void startMain() throws Exception {
		AppDriver.startContentServer();
		driver = new AppDriver();
		main = driver.startMain();
	}

	@After
	public void stopContentServer() {
		ContentServer.stop();
	}

	/**
	 * Keeps every shown AlertDialog whose message equals the what's-new text. Counting these tells
	 * how many times the notice was shown, not only whether one is open now.
	 */
	private List<Dialog> whatsNewDialogs() {
		List<Dialog> dialogs = new ArrayList<Dialog>();
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof AlertDialog && main.getString(R.string.WhatsNew_dialog_message).equals(shadowOf((AlertDialog) dialog).getMessage().toString()))
				dialogs.add(dialog);
		return dialogs;
	}

	@Test
	public void whatsNewShowsOnTheFirstStartOfAVersionUntilClosed() {
		assertEquals(1, whatsNewDialogs().size());
		AlertDialog dialog = (AlertDialog) whatsNewDialogs().get(0);
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		driver.settle(Duration.ofMillis(100));

		// A second launch goes through Preloader to a new Main. The count stays at 1 only if no
		// further notice was shown once the first was closed.
		driver.launch();
		assertTrue(driver.follow(20000) instanceof Main);
		assertEquals(1, whatsNewDialogs().size());
	}

	@Test
	public void theSideMenuOpensAbout() {
		driver.sideMenu(main.getString(R.string.Menu_about));

		AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertEquals(main.getString(R.string.About_title), shadowOf(about).getTitle().toString());
		assertEquals("1.0", ((TextView) about.findViewById(R.id.aboutVersion)).getText().toString());
	}

	@Test
	public void aRepeatingAlarmIsSetAgainAfterItRings() throws Exception {
		driver.sideMenu(main.getString(R.string.Menu_alarm));
		assertEquals("ALARM_SETTINGS", main.path.getLastNode().getType());
		// The repeat switch is tapped before the enable switch, and the 500 ms settle lets the
		// alarm be scheduled before it is read.
		main.findViewById(R.id.repeat).performClick();
		main.findViewById(R.id.enabled).performClick();
		driver.settle(Duration.ofMillis(500));

		ShadowAlarmManager alarms = shadowOf((AlarmManager) driver.app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(alarm.getTriggerAtMs());
		// The trigger time is read with Calendar in the default time zone and must match the shown
		// HH:mm, so a trigger at 07:05 local formats to "07:05".
		assertEquals(((TextView) main.findViewById(R.id.alarm_time)).getText().toString(), String.format("%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)));

		// It rings: the system sends the alarm's broadcast, which reaches AlarmReceiver; the
		// service that it starts (the host creates it) opens the ringing alarm at its time.
		alarm.operation.send();
		driver.settle(Duration.ofMillis(100));
		// Started services without a component are skipped; the first explicit one must be
		// AlarmService.
		Intent service = shadowOf(driver.app).getNextStartedService();
		while (service.getComponent() == null)
			service = shadowOf(driver.app).getNextStartedService();
		assertEquals(AlarmService.class.getName(), service.getComponent().getClassName());
		// The test builds and starts AlarmService itself from that intent, with start id 1. It
		// then waits, up to 10 s, for the service to ask for an activity.
		Robolectric.buildService(AlarmService.class, service).create().startCommand(0, 1);
		driver.waitUntil(() -> shadowOf(driver.app).peekNextStartedActivity() != null, 10000);
		Intent ringing = shadowOf(driver.app).getNextStartedActivity();
		assertEquals(AlarmActivity.class.getName(), ringing.getComponent().getClassName());
		// The ALARM_TIME extra saved in the alarm's PendingIntent must arrive unchanged in the
		// ringing activity's intent.
		assertEquals(shadowOf(alarm.operation).getSavedIntent().getStringExtra(AlarmPreferences.ALARM_TIME), ringing.getStringExtra(AlarmPreferences.ALARM_TIME));

		ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
		assertNotNull(next);
		// The next time it rings is its time, on the next day once that time has passed.
		assertEquals(alarm.getTriggerAtMs(), next.getTriggerAtMs());
	}

	@Test
	public void theSeasonScreenShowsTheSeriesSeasonsAndATappedOnesEpisodes() {
		// The link is handed to the running Main as a new intent. The wait until a MovieView
		// appears means episodes have arrived from the content server.
		driver.deliver(new Intent(Intent.ACTION_VIEW, Uri.parse("aldenex://series_season/house/1")).setClass(driver.app, Main.class));
		assertEquals("SEASON", main.path.getLastNode().getType());
		driver.waitUntil(() -> AppDriver.find(main.getWindow().getDecorView(), MovieView.class) != null, 10000);

		List<String> seasons = new ArrayList<String>();
		TextView second = null;
		// all() lists views parent first, in child order, so the season numbers come in layout
		// order.
		for (View view : all(main.findViewById(R.id.seasonsContainer))) {
			if (view instanceof TextView) {
				seasons.add(((TextView) view).getText().toString());
				if ("2".equals(((TextView) view).getText().toString()))
					second = (TextView) view;
			}
		}
		assertEquals("[1, 2]", seasons.toString());
		second.performClick();
		// Tapping season 2 loads its episodes later, so the test waits until the first of them is
		// on screen.
		driver.waitUntil(() -> episodes().contains("house_s2e1"), 10000);
		assertEquals("[house_s2e1, house_s2e2]", episodes().toString());
	}

	@Test
	public void linksToTheSitesHomePageOrToASeriesWithoutASeasonLeaveTheScreenAsItIs() {
		// Neither link moves Main's path; the last node stays HOME after each one.
		driver.deliver(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.aldenex.pl/")).setClass(driver.app, Main.class));
		assertEquals("HOME", main.path.getLastNode().getType());
		driver.deliver(new Intent(Intent.ACTION_VIEW, Uri.parse("aldenex://series_season/house")).setClass(driver.app, Main.class));
		assertEquals("HOME", main.path.getLastNode().getType());
	}

	/**
	 * Returns the view and all its descendants in pre-order, including hidden ones.
	 */
	private static List<View> all(View view) {
		List<View> views = new ArrayList<View>();
		views.add(view);
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				views.addAll(all(((android.view.ViewGroup) view).getChildAt(i)));
		return views;
	}

	/**
	 * Only shown MovieViews that hold a movie are counted, so the ids are those of the episodes on
	 * screen.
	 */
	private List<String> episodes() {
		List<String> ids = new ArrayList<String>();
		for (View view : all(main.getWindow().getDecorView()))
			if (view instanceof MovieView && view.isShown() && ((MovieView) view).getMovie() != null)
				ids.add(((MovieView) view).getMovie().id);
		return ids;
	}
}
