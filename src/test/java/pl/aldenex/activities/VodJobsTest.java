/*
 * Drives Main's VOD tab through AppDriver against the stub ContentServer and checks where each
 * action lands by the type of the last node of main.path, and by the Movie argument for an opened
 * movie. Each test starts with the server running, Main started, the toolbar's VOD item clicked
 * and a MovieView present within 10 s, then settles 1.5 s; the server stops after each test.
 */
package pl.aldenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import pl.aldenex.R;
import pl.aldenex.stub.ContentServer;
import pl.aldenex.views.VODRotator;
import pl.aldenex.views.itemRenderers.MovieView;
import pl.aldenex.views.itemRenderers.VODGroupPickerView;

/**
 * VOD jobs from Main's VOD tab as a person does them: the rotator opens its item, a series
 * picked in the series category opens its first season, and a movie is watched in the Video player.
 */
@RunWith(RobolectricTestRunner.class)
public class VodJobsTest {

	private AppDriver driver;
	private Main main;

	@Before
	public void openVod() throws Exception {
		AppDriver.startContentServer();
		driver = new AppDriver();
		main = driver.startMain();
		// The VOD item of the toolbar.
		main.findViewById(R.id.toolbar).findViewById(R.id.vod).performClick();
		// A MovieView anywhere in the window is the sign that the VOD lists have loaded; 10000 is
		// the limit in ms.
		driver.waitUntil(() -> AppDriver.find(main.getWindow().getDecorView(), MovieView.class) != null, 10000);
		driver.settle(Duration.ofMillis(1500));
	}

	@After
	public void stopContentServer() {
		ContentServer.stop();
	}

	@Test
	public void theRotatorOpensItsItemAndAPickedSeriesItsFirstSeason() {
		// A tap opens the item the rotator shows.
		VODRotator rotator = AppDriver.find(main.getWindow().getDecorView(), VODRotator.class);
		long time = SystemClock.uptimeMillis();
		float x = rotator.getWidth() / 2f, y = rotator.getHeight() / 2f;
		// Down and up share their downTime and position and come 50 ms apart, so the rotator
		// receives them as one tap at its centre.
		rotator.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		rotator.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
		driver.settle(Duration.ofMillis(1500));
		assertEquals("MOVIE", main.path.getLastNode().getType());
		driver.pressBack();

		// The series category lists series; a picked one opens its first season.
		driver.tapText("Seriale");
		// A fixed pause: the condition turns true only once 2000 ms of wall clock have passed,
		// well inside the 10000 ms limit.
		long loaded = System.currentTimeMillis() + 2000;
		driver.waitUntil(() -> System.currentTimeMillis() > loaded, 10000);
		AppDriver.find(main.getWindow().getDecorView(), VODGroupPickerView.class).performClick();
		// The picker opens as an AlertDialog; item 0 is the first series.
		AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(picker).clickOnItem(0);
		driver.settle(Duration.ofMillis(1500));
		assertEquals("SEASON", main.path.getLastNode().getType());
		driver.waitUntil(() -> AppDriver.find(main.getWindow().getDecorView(), MovieView.class) != null, 10000);
	}

	@Test
	public void aMovieIsWatchedInTheVideoPlayer() {
		AppDriver.find(main.getWindow().getDecorView(), MovieView.class).performClick();
		driver.waitUntil(() -> main.findViewById(R.id.watchMovie) != null && main.findViewById(R.id.watchMovie).isShown(), 10000);
		main.findViewById(R.id.watchMovie).performClick();
		driver.settle(Duration.ofMillis(500));
		AlertDialog language = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(language).clickOnItem(0);

		// The activity that follow gives within 5000 ms must be the Video player, and it must not
		// be finishing already.
		assertTrue(driver.follow(5000) instanceof Video);
		assertFalse(driver.current().isFinishing());
	}

	@Test
	public void aGroupsShowAllListsItsMoviesAndOpensOne() {
		// The first group, the newest movies.
		driver.tapText(driver.app.getString(R.string.VOD_showAll));
		assertEquals("MOVIES_LIST", main.path.getLastNode().getType());
		driver.waitUntil(() -> driver.visibleTexts().contains("Wielka ucieczka"), 10000);
		assertTrue(driver.visibleTexts().contains("Nowości"));

		driver.tapText("Wielka ucieczka");
		assertEquals("MOVIE", main.path.getLastNode().getType());
		// The opened node carries the tapped Movie as a Serializable under "movie"; m2 is the id
		// of the row titled Wielka ucieczka.
		assertEquals("m2", ((pl.aldenex.model.Movie) main.path.getLastNode().getArguments().getSerializable("movie")).id);
	}
}
