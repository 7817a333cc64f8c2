/*
 * Checks the TV screens reached from the side menu, using the programmes of the station schedules
 * and catch-up lists from the content server. Helpers find a screen's list or top menu within the
 * window, collect the list's EPGProgram rows while skipping other rows, and tap a row after
 * scrolling to it. On-air checks compare the programmes' times with the system clock at the moment
 * of the check. The catch-up tests first switch the day to the one before today, because today's
 * list may still be empty.
 */
package pl.aldenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zehfernando.data.xml.XML;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import pl.aldenex.R;
import pl.aldenex.model.CatchupSearchParam;
import pl.aldenex.model.DailyTVStationSchedule;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.Model;
import pl.aldenex.model.TVStation;
import pl.aldenex.service.parsers.CatchupSearchParamsXMLParser;
import pl.aldenex.stub.ContentServer;
import pl.aldenex.views.TVCatchupScreen;
import pl.aldenex.views.TVProgram;
import pl.aldenex.views.TVSchedule;
import pl.aldenex.views.TVScreenTopMenu;
import pl.aldenex.views.TVStationSchedule;

/**
 * TV jobs from the side menu, which closes on the screen it opens: the stations list, the
 * schedule of all stations, the catch-up search, a programme's details and watching a station's
 * programme on air.
 */
@RunWith(RobolectricTestRunner.class)
public class TvJobsTest {

	/**
	 * Made anew for each test in startMain.
	 */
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
	 * Finds the first ListView inside the first view of the given screen class in the window.
	 */
	private ListView listOf(Class<? extends android.view.View> screen) {
		return AppDriver.find(AppDriver.find(main.getWindow().getDecorView(), screen), ListView.class);
	}

	private TVScreenTopMenu topMenuOf(Class<? extends android.view.View> screen) {
		return AppDriver.find(AppDriver.find(main.getWindow().getDecorView(), screen), TVScreenTopMenu.class);
	}

	/**
	 * Keeps only the adapter's EPGProgram items, skipping rows of other types.
	 */
	private static List<EPGProgram> programs(ListView list) {
		List<EPGProgram> programs = new ArrayList<EPGProgram>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof EPGProgram)
				programs.add((EPGProgram) list.getAdapter().getItem(i));
		return programs;
	}

	/**
	 * The interval includes its start and excludes its end, so of two adjacent programmes only one
	 * is on air: with 10:00 to 11:00 and now at 11:00 exactly, the result is false.
	 */
	private static boolean onAir(EPGProgram program, long now) {
		return program.beginTime.getTimeInMillis() <= now && program.endTime.getTimeInMillis() > now;
	}

	/**
	 * Scrolls the list to the given row, as a person does, and taps it.
	 */
	private void tapRow(ListView list, Object item) {
		// The row is found by identity, not by equals, so the item must come from this same
		// adapter.
		int position = 0;
		while (list.getAdapter().getItem(position) != item)
			position++;
		list.setSelection(position);
		driver.settle(Duration.ofMillis(500));
		// The child index is the position minus the first visible position: position 12 with row
		// 10 at the top gives child 2.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
		driver.settle(Duration.ofMillis(1500));
	}

	@Test
	public void theSideMenuClosesOnTheScheduleWhichShowsWhatEachStationHasOnAir() {
		driver.sideMenu("Program TV");
		// The schedule is a screen type argument of the home node, not a node of its own.
		assertEquals("HOME", main.path.getLastNode().getType());
		assertEquals("TV_SCHEDULE", main.path.getLastNode().getArguments().getString("screenType"));
		assertFalse(((pl.aldenex.views.Main) main.findViewById(R.id.mainView)).isSideMenuOpened());
		TVStation first = (TVStation) driver.graph().get(Model.class).stationsList.getStationById("t1");
		driver.waitUntil(() -> first.schedule != null, 10000);
		driver.settle(Duration.ofMillis(500));

		// If several programmes matched, the last one found would be kept; on-air programmes do
		// not overlap, so at most one is expected.
		String onAir = null;
		for (DailyTVStationSchedule day : first.schedule)
			for (EPGProgram program : day.programs)
				if (onAir(program, System.currentTimeMillis()))
					onAir = program.name;
		assertTrue(onAir + " in " + driver.visibleTexts(), driver.visibleTexts().contains(onAir));
	}

	@Test
	public void theSchedulesTopMenuOpensTheCatchupWhoseButtonItSelects() {
		driver.sideMenu("Program TV");
		driver.waitUntil(() -> topMenuOf(TVSchedule.class) != null, 10000);
		topMenuOf(TVSchedule.class).findViewById(R.id.catchupButton).performClick();
		driver.waitUntil(() -> topMenuOf(TVCatchupScreen.class) != null, 10000);
		assertEquals("TV_CATCHUP", main.path.getLastNode().getArguments().getString("screenType"));
		assertTrue(topMenuOf(TVCatchupScreen.class).findViewById(R.id.catchupButton).isSelected());
	}

	/**
	 * The catch-up screen with yesterday's programmes (today's may not have any yet).
	 */
	private ListView catchupOfYesterday() {
		// Item 1 of the day dialog is the day before today.
		driver.sideMenu("Archiwum TV");
		ListView list = listOf(TVCatchupScreen.class);
		driver.waitUntil(() -> driver.visibleTexts().contains("Dziś"), 10000);
		driver.tapText("Dziś");
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		driver.settle(Duration.ofMillis(100));
		java.util.Calendar today = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("Europe/Warsaw"));
		// Today's midnight in Warsaw time; the list is ready once its first programme ends no
		// later than this.
		today.set(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DAY_OF_MONTH), 0, 0, 0);
		driver.waitUntil(() -> programs(list).size() > 0 && !programs(list).get(0).endTime.after(today), 10000);
		return list;
	}

	@Test
	public void theCatchupListsTheEndedProgrammesOfTheStationChosen() {
		ListView list = catchupOfYesterday();
		driver.tapText("Wszystkie stacje");
		// After a station is chosen, the test waits until the list's first programme belongs to
		// t2, so the earlier list is no longer shown.
		driver.chooseInDialog("Kanał Drugi");
		driver.waitUntil(() -> programs(list).size() > 0 && programs(list).get(0).station.id.equals("t2"), 10000);
		long now = System.currentTimeMillis();
		for (EPGProgram program : programs(list)) {
			assertEquals("t2", program.station.id);
			// Catch-up holds only programmes that have ended by now.
			assertTrue(program.endTime.getTimeInMillis() <= now);
		}
	}

	@Test
	public void aCatchupSearchParamWithoutOptionsLeavesTheOtherParams() {
		// The first parameter has no options element; the parser still keeps it and goes on to the
		// second.
		List<CatchupSearchParam> params = CatchupSearchParamsXMLParser.parse(new XML("<QueryParams>"
				+ "<QueryParam><id>genre</id><label>Gatunek</label></QueryParam>"
				+ "<QueryParam><id>station</id><label>Stacja</label><options><Option><value>t2</value><label>Kanał Drugi</label></Option></options></QueryParam>"
				+ "</QueryParams>"));
		assertEquals(2, params.size());
		assertEquals("t2", params.get(1).items.get(0).value);
	}

	@Test
	public void aCatchupProgrammeShowsItsDetails() {
		ListView list = catchupOfYesterday();
		EPGProgram program = programs(list).get(0);
		tapRow(list, program);

		assertEquals("TV_PROGRAM", main.path.getLastNode().getType());
		assertEquals(program.name, ((TextView) main.findViewById(R.id.programName)).getText().toString());
		assertEquals(program.station.name, ((TextView) main.findViewById(R.id.stationName)).getText().toString());
	}

	@Test
	public void aProgrammesDetailsShowTheProgrammeThatFollowsIt() {
		driver.sideMenu("Telewizja");
		driver.tapText("Kanał Drugi");
		ListView list = listOf(TVStationSchedule.class);
		driver.waitUntil(() -> programs(list).size() > 1, 10000);
		// The second programme of the station's schedule is the one that follows the first.
		EPGProgram next = programs(list).get(1);
		tapRow(list, programs(list).get(0));

		TextView nextName = (TextView) AppDriver.find(main.getWindow().getDecorView(), TVProgram.class).findViewById(R.id.nextProgramName);
		assertTrue(nextName.isShown());
		assertEquals(next.name, nextName.getText().toString());
	}

	@Test
	public void theStationsListOpensAStationsScheduleWhoseProgrammeOnAirIsWatchedInTheQualityChosenAndRemembered() {
		driver.sideMenu("Telewizja");
		List<String> texts = driver.visibleTexts();
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Kanał Pierwszy", "Kanał Drugi", "Kanał Sport")));
		driver.tapText("Kanał Drugi");
		assertEquals("TV_STATION_SCHEDULE", main.path.getLastNode().getType());
		assertEquals("t2", main.path.getLastNode().getArguments().getString("stationId"));
		// The station's schedule comes for it alone.
		ListView list = listOf(TVStationSchedule.class);
		driver.waitUntil(() -> programs(list).size() > 0, 10000);
		for (EPGProgram program : programs(list))
			assertEquals("t2", program.station.id);
		long now = System.currentTimeMillis();
		// Only the programme on air is tapped; at most one is expected to match.
		for (EPGProgram program : programs(list))
			if (onAir(program, now))
				tapRow(list, program);
		assertEquals("TV_PROGRAM", main.path.getLastNode().getType());

		driver.tap(R.id.watchMovie, "watch");
		AlertDialog quality = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) quality.findViewById(R.id.checkbox)).setChecked(true);
		ListView qualities = (ListView) quality.findViewById(R.id.list);
		// Row 1 is the second quality; its stream link carries /tv/t2/hd.
		qualities.performItemClick(qualities.getChildAt(1), 1, 1);
		driver.waitUntil(() -> shadowOf(driver.app).peekNextStartedActivity() != null, 10000);
		Intent watched = shadowOf(driver.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, watched.getAction());
		assertTrue(watched.getDataString(), watched.getDataString().contains("/tv/t2/hd"));

		// Clears the dialog record, so the null check below sees whether the second watch asks
		// again.
		ShadowAlertDialog.reset();
		driver.tap(R.id.watchMovie, "watch");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		driver.waitUntil(() -> shadowOf(driver.app).peekNextStartedActivity() != null, 10000);
		// The same stream, its secure link signed anew (its expiry may be a second later).
		assertEquals(watched.getData().getPath(), shadowOf(driver.app).getNextStartedActivity().getData().getPath());
	}
}
