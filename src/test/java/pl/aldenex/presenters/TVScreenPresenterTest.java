package pl.aldenex.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dagger.ObjectGraph;
import gartevo.droidLegs.DroidLegs;
import gartevo.droidLegs.extensions.classicPath.PathNode;

import pl.aldenex.AldeNex;
import pl.aldenex.R;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;
import pl.aldenex.views.TVCatchupScreen;
import pl.aldenex.views.TVSchedule;
import pl.aldenex.views.TVScreen;

/**
 * The TV pager opens the subscreen its path node names, runs that subscreen's presenter while it
 * is shown, and switches on "goToSubscreen", keeping the new subscreen in the node; a subscreen of
 * an outer pager stays in the node.
 */
@RunWith(RobolectricTestRunner.class)
public class TVScreenPresenterTest {

	@Test
	public void opensTheSubscreenOfItsNodeAndSwitchesOnGoToSubscreen() throws Exception {
		Field droidLegs = AldeNex.class.getDeclaredField("_droidLegs");
		droidLegs.setAccessible(true);
		ObjectGraph graph = ((DroidLegs) droidLegs.get(RuntimeEnvironment.getApplication())).getObjectGraph();
		TVScreenPresenter anyPresenter = graph.get(TVScreenPresenter.class);

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TVScreen view = (TVScreen) LayoutInflater.from(activity).inflate(R.layout.screen_tv, null);
		Bundle arguments = new Bundle();
		arguments.putString("screenType", ScreenType.TV_SCHEDULE.name());
		view.setTag(new PathNode(ScreenType.TV.name(), arguments));
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(ScreenType.TV_SCHEDULE, view.getCurrentScreenType().getValue());
		assertTrue(view.getCurrentScreen() instanceof TVSchedule);
		assertFalse(anyPresenter.lifecycleController.getPresenter(view.getCurrentScreen()).isPaused());

		anyPresenter.goToSubscreen.dispatch(ScreenType.TV_CATCHUP);
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(view.getCurrentScreen() instanceof TVCatchupScreen);
		assertEquals(ScreenType.TV_CATCHUP.name(), arguments.getString("screenType"));
		assertFalse(anyPresenter.lifecycleController.getPresenter(view.getCurrentScreen()).isPaused());
	}

	@Test
	public void leavesTheOuterPagersSubscreenInTheNode() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TVScreen view = (TVScreen) LayoutInflater.from(activity).inflate(R.layout.screen_tv, null);
		Bundle arguments = new Bundle();
		arguments.putString("screenType", ScreenType.RADIO_GROUPS_LIST.name());
		view.setTag(new PathNode(ScreenType.HOME.name(), arguments));
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();

		// The TV pager on a home page opens its default subscreen, and the node still names the
		// home page being shown.
		assertEquals(ScreenDescription.valueOf(ScreenType.TV).getDefaultSubscreen(false).type, view.getCurrentScreenType().getValue());
		assertEquals(ScreenType.RADIO_GROUPS_LIST.name(), arguments.getString("screenType"));
	}
}
