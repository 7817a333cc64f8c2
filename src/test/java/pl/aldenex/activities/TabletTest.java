package pl.aldenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.aldenex.R;
import pl.aldenex.stub.ContentServer;
import pl.aldenex.views.RadioStationGroupsList;
import pl.aldenex.views.RadioStationsGroupTablet;
import pl.aldenex.views.RadioStationsList;
import pl.aldenex.views.SideMenu;
import pl.aldenex.views.TVCatchupScreenTablet;
import pl.aldenex.views.itemRenderers.TVCatchupProgramView;

/**
 * The tablet path as a person takes it on a large screen: a radio group shows its stations beside
 * it and plays the one tapped; the TV's catch-up, opened from the side menu, shows its search
 * beside the programmes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
public class TabletTest {

	@After
	public void stopContentServer() {
		ContentServer.stop();
	}

	@Test
	public void aGroupPlaysItsStationAndTheTvOpensOnItsCatchupSearch() throws Exception {
		try {
			ContentServer.start(ContentServer.DEFAULT_PORT);
		} catch (java.net.BindException e) {
			// The server of another test class (in another sandbox) answers on the port.
		}
		AppDriver driver = new AppDriver();
		driver.app.getSharedPreferences(driver.app.getString(R.string.Welcome_sharedPreferences), Context.MODE_PRIVATE).edit()
				.putBoolean(driver.app.getString(R.string.Welcome_sharedPreferences_omitWelcomeScreen), true).commit();
		driver.setNetwork(true, false);
		driver.launch();
		Main main = (Main) driver.follow(20000);
		assertEquals("RADIO_GROUPS_LIST", AppDriver.path(main));

		RadioStationGroupsList groups = AppDriver.find(main.getWindow().getDecorView(), RadioStationGroupsList.class);
		groups.performItemClick(groups.getChildAt(0), 0, groups.getItemIdAtPosition(0));
		driver.settle(Duration.ofMillis(1500));
		assertTrue(AppDriver.find(main.getWindow().getDecorView(), RadioStationsGroupTablet.class).isShown());
		ListView stations = AppDriver.find(main.getWindow().getDecorView(), RadioStationsList.class);
		// The second station: the first one has substations to choose from.
		int second = stations.getHeaderViewsCount() + 1;
		stations.performItemClick(stations.getChildAt(second), second, stations.getItemIdAtPosition(second));
		driver.settle(Duration.ofMillis(1500));
		assertEquals("RADIO_PLAYER", main.path.getLastNode().getType());
		assertTrue(main.findViewById(R.id.buttonPause).isShown());

		// The side menu's catch-up is a page of the TV, which opens on it.
		AppDriver.find(main.findViewById(R.id.toolbar), ImageButton.class).performClick();
		driver.settle(Duration.ofMillis(500));
		AppDriver.tapText(AppDriver.find(main.getWindow().getDecorView(), SideMenu.class), driver.app.getString(R.string.Menu_tvCatchup));
		driver.waitUntil(() -> AppDriver.find(main.getWindow().getDecorView(), TVCatchupProgramView.class) != null, 10000);
		assertEquals("TV[{screenType=TV_CATCHUP}]", AppDriver.path(main));
		TVCatchupScreenTablet catchup = AppDriver.find(main.getWindow().getDecorView(), TVCatchupScreenTablet.class);
		assertTrue(((ViewGroup) catchup.findViewById(R.id.searchPanel)).getChildCount() > 0);
	}
}
