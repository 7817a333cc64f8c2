package gartevo.droidLegs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import javax.inject.Inject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import dagger.Module;
import dagger.Provides;
import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.activityInjector.ActivityInjector;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycleExtension;
import gartevo.droidLegs.extensions.applicationProvider.ApplicationProvider;
import gartevo.droidLegs.extensions.classicPath.ClassicPath;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.droidLegs.extensions.resourcesProvider.ResourcesProvider;
import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserverExtension;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DroidLegsTest {

	static final ArrayList<String> events = new ArrayList<String>();

	public static class TestView extends View {
		public TestView(Context context) {
			super(context);
		}
	}

	public static class TestPresenter extends PathNodeViewPresenter<TestView, PathNode> {
		@Inject Resources resources;

		@Override protected void onPostConstruct() { events.add("postConstruct " + (resources != null)); }
		@Override protected void onAttachView(TestView view) { events.add("attach " + getPathNode().getType()); }
		@Override protected void onResume() { events.add("resume"); }
		@Override protected void onPause() { events.add("pause"); }
		@Override protected void onDetachView(TestView view) { events.add("detach"); }
		@Override protected void onRelease() { events.add("release"); }
		@Override protected Parcelable onSaveInstanceState() { Bundle state = new Bundle(); state.putString("saved", "state"); return state; }
		@Override protected void onRestoreInstanceState(Parcelable state) { events.add("restore " + ((Bundle) state).getString("saved")); }
	}

	public static class TestActivity extends Activity {
		@Inject ApplicationLifecycle lifecycle;
		FrameLayout container;
		TestView view;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			container = new FrameLayout(this);
			container.setTag(new PathNode("SONG"));
			view = new TestView(this);
			container.addView(view);
			setContentView(container);
		}
	}

	@Module(library = true, complete = false, injects = { TestExtension.class, TestActivity.class, TestPresenter.class })
	public static class TestExtension implements Extension {
		@Inject Resources resources;
		@Inject ViewPresenterMap viewPresenterMap;
		boolean initialisedAfterInjection;

		@Override
		public void init() {
			initialisedAfterInjection = resources != null;
			viewPresenterMap.map(TestView.class, TestPresenter.class);
		}

		@Provides
		Path<PathNode> providePath() {
			return new ClassicPath<PathNode>();
		}
	}

	private TestExtension _extension;

	@Before
	public void startDroidLegs() {
		events.clear();
		_extension = new TestExtension();
		DroidLegs droidLegs = new DroidLegs(false);
		droidLegs.addExtensions(new ApplicationProvider(RuntimeEnvironment.getApplication()));
		droidLegs.addExtensions(new ActivityInjector(), new ApplicationLifecycleExtension(), new ResourcesProvider());
		droidLegs.addExtensions(new ViewHierarchyObserverExtension(), new ViewPresenterMapExtension(), _extension);
		droidLegs.init();
	}

	@Test
	public void extensionsAreInjectedFromTheGraphBeforeTheirInit() {
		assertTrue(_extension.initialisedAfterInjection);
	}

	@Test
	public void activitiesAreInjectedAndMappedViewsGetPresentersKeepingStateInTheirNode() {
		ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).create().start().resume();
		TestActivity activity = controller.get();

		assertSame(activity, activity.lifecycle.getCurrentActivity());
		assertEquals("[postConstruct true, attach SONG, resume]", events.toString());

		activity.container.removeView(activity.view);
		assertEquals("[postConstruct true, attach SONG, resume, pause, detach, release]", events.toString());

		// A new view for the same node gets a new presenter, which is given the state of the last.
		events.clear();
		activity.container.addView(new TestView(activity));
		assertEquals("[postConstruct true, restore state, attach SONG, resume]", events.toString());

		controller.pause();
		assertNull(activity.lifecycle.getCurrentActivity());
	}
}
