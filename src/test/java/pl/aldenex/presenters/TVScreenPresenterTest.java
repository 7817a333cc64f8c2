package pl.aldenex.presenters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gartevo.droidLegs.extensions.classicPath.PathNode;

import pl.aldenex.R;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;
import pl.aldenex.views.TVScreen;

/**
 * A subscreen of an outer pager stays in the TV pager's path node.
 */
@RunWith(RobolectricTestRunner.class)
public class TVScreenPresenterTest {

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
