package pl.beldaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.List;
import java.util.function.BooleanSupplier;

import dagger.ObjectGraph;
import gartevo.signals.SignalListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import pl.aldenex.commands.Command;
import pl.aldenex.model.LoginStatus;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.stub.ContentServer;
import pl.beldaro.commands.AddComment;
import pl.beldaro.commands.ChartVote;
import pl.beldaro.lib.R;
import pl.beldaro.model.BlogEntry;
import pl.beldaro.model.Chart;
import pl.beldaro.model.Comment;
import pl.beldaro.model.Model;
import pl.beldaro.service.DataService;
import pl.beldaro.utils.BlogEntriesUpdater;
import pl.beldaro.utils.ChartsUpdater;
import pl.beldaro.views.ScreenType;

/**
 * pl.beldaro's jobs against the stand-in content server: a chart vote, and a blog entry read from
 * the list with a comment added to it.
 */
@RunWith(BeldaroTestRunner.class)

public class EskaContentTest {

	private ObjectGraph graph;
	private Model model;

	@Before
	public void start() throws Exception {
		ContentServer.start(ContentServer.DEFAULT_PORT);
		Eska app = (Eska) RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		graph = app.graph;
		model = graph.get(Model.class);
	}

	@After
	public void stop() {
		ContentServer.stop();
	}

	@Test
	public void aChartVoteNeedsTheRightPasswordAndIsRemembered() {
		ChartsUpdater charts = graph.get(ChartsUpdater.class);
		charts.getCommandPrototype().clone().run();
		await(() -> !charts.needsUpdate());
		Chart chart = model.charts.get(ScreenType.G20_CURRENT_CHART.name()).getValue();

		logIn("jan", "wrong");
		assertEquals("failed", run(graph.get(ChartVote.class).init(chart, chart.items.get(0))));
		assertEquals("", votes());

		logIn("jan", "tajne1");
		assertEquals("completed", run(graph.get(ChartVote.class).init(chart, chart.items.get(0))));
		assertEquals(ScreenType.G20_CURRENT_CHART.name() + ":" + chart.items.get(0).song.id, votes());
	}

	@Test
	public void readsAnEntryOfTheListAndAddsAComment() throws Exception {
		BlogEntriesUpdater entries = graph.get(BlogEntriesUpdater.class);
		entries.getCommandPrototype().clone().run();
		await(() -> model.latestBlogEntries.getValue() != null);
		List<BlogEntry> list = model.latestBlogEntries.getValue();
		assertEquals(3, list.size());

		// The entry screen's presenter reads it so (the graph gives the data service only to the classes it injects).
		java.lang.reflect.Field field = ChartVote.class.getDeclaredField("dataService");
		field.setAccessible(true);
		DataService dataService = (DataService) field.get(graph.get(ChartVote.class));
		DataServiceRequest<BlogEntry> request = dataService.getBlogEntry(list.get(0).url, false);
		await(() -> request.getResult().getValue() != null);
		BlogEntry entry = request.getResult().getValue();
		assertEquals(list.get(0).name, entry.name);
		assertEquals(2, entry.poll.items.size());
		assertEquals(3, entry.comments.items.size());

		logIn("ola", "haslo2");
		model.user.id = "u2";
		assertEquals("completed", run(graph.get(AddComment.class).init(entry.comments, "Dobre!")));
		Comment added = model.pendingComments.get(entry.comments.id).get(0);
		assertEquals("Dobre!", added.text);
		assertEquals("Ola Nowak", added.user.name);
	}

	private void logIn(String login, String password) {
		model.user.login = login;
		model.user.password = password;
		model.user.loginStatus.setValue(LoginStatus.LOGGED_IN);
	}

	private String votes() {
		Context context = RuntimeEnvironment.getApplication();
		return context.getSharedPreferences(context.getString(R.string.Charts_sharedPreferences), Context.MODE_PRIVATE)
				.getString(context.getString(R.string.Charts_sharedPreferences_votes), "");
	}

	/** Runs the command and waits for its end: "completed" or "failed". */
	private String run(Command<Void, Void> command) {
		final String[] end = new String[1];
		command.getOnComplete().add(new SignalListener<Command<Void, Void>>() {
			@Override
			public void onSignal(Command<Void, Void> c) {
				end[0] = "completed";
			}
		});
		command.getOnFailed().add(new SignalListener<Command<Void, Void>>() {
			@Override
			public void onSignal(Command<Void, Void> c) {
				end[0] = "failed";
			}
		});
		command.run();
		await(() -> end[0] != null);
		return end[0];
	}

	private static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}
