package pl.aldenex.service.tasks;

import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A stations list that is not well formed, or lacks a part, parses to nothing rather than to a
 * partial list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetStationsListTaskTest {

	@Test
	public void malformedOrIncompleteDocumentGivesNoResult() {
		GetStationsListTask task = new GetStationsListTask("http://127.0.0.1/");

		assertNull(task.parseData("<StationsList><stations><Station><id>r1</id></stations>"));
		assertNull(task.parseData("<StationsList><stations/><radios/></StationsList>"));
	}
}
