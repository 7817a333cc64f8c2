/*
 * Runs pl.beldaro's jobs against the stub ContentServer: before each test the welcome screen is
 * switched off in preferences, the app is launched and followed to Main, and the Model is taken
 * from the app's graph. Tests act through a few helpers: tap clicks and lets 1.5 s of the app run,
 * await polls a condition for up to 10 s, screen names the last node of the path, find and all
 * search only views that are shown, and votes reads the saved chart votes. connectFacebook swaps
 * the SDK's executor and token, which the @After restores.
 */
package pl.beldaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pl.aldenex.activities.AppDriver;
import pl.aldenex.activities.Main;
import pl.aldenex.model.LoginStatus;
import pl.aldenex.player.Player;
import pl.aldenex.player.PlayerState;
import pl.aldenex.stub.ContentServer;
import pl.beldaro.lib.R;
import pl.beldaro.model.Model;
import pl.beldaro.views.itemRenderers.ChartEntryView;
import pl.beldaro.views.itemRenderers.CommentView;
import pl.beldaro.views.itemRenderers.PlaylistItemView;

/**
 * pl.beldaro's jobs as a person does them, on its own build against the stand-in content server:
 * from the launcher to Main, then by the toolbar, the side menu and the screens.
 */
@RunWith(BeldaroTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class EskaTest {

	private AppDriver driver;
	private Main main;
	private Model model;
	private final java.util.concurrent.Executor facebookExecutor = com.facebook.FacebookSdk.getExecutor();

	@Before
	public void startMain() throws Exception {
		try {
			ContentServer.start(ContentServer.DEFAULT_PORT);
		} catch (java.net.BindException e) {
			// The server of another test class (in another sandbox) answers on the port.
		}
		driver = new AppDriver();
		// commit writes at once, so the flag is saved before launch reads it.
		driver.app.getSharedPreferences(driver.app.getString(R.string.Welcome_sharedPreferences), Context.MODE_PRIVATE).edit()
				.putBoolean(driver.app.getString(R.string.Welcome_sharedPreferences_omitWelcomeScreen), true).commit();
		driver.setNetwork(true, false);
		driver.launch();
		// The activity followed within 20000 ms must be Main, or the cast fails the setup.
		main = (Main) driver.follow(20000);
		model = ((Eska) driver.app).graph.get(Model.class);
	}

	@After
	public void stopContentServer() {
		ContentServer.stop();
		// The SDK keeps its token and executor for the next test.
		com.facebook.AccessToken.setCurrentAccessToken(null);
		com.facebook.FacebookSdk.setExecutor(facebookExecutor);
	}

	@Test
	public void theG20FootersSwitchBetweenTheCurrentChartAndTheCandidates() {
		tap(main.findViewById(R.id.g20));
		tap(shown(pl.beldaro.views.itemRenderers.G20CurrentChartFooter.class).findViewById(R.id.showCandidatesButton));
		assertEquals("G20_CANDIDATES", screen());
		tap(shown(pl.beldaro.views.itemRenderers.G20CandidatesChartFooter.class).findViewById(R.id.showCurrentChartButton));
		assertEquals("G20_CURRENT_CHART", screen());
	}

	@Test
	public void aChartVoteAsksForALoginRefusesAWrongPasswordAndIsNotOfferedTwice() {
		tap(main.findViewById(R.id.g20));
		tap(shown(ChartEntryView.class).findViewById(R.id.voteUpButton));
		assertEquals("LOGIN", screen());
		logIn("jan", "wrong");
		assertEquals("LOGIN", screen());
		logIn("jan", "tajne1");
		assertNotEquals("LOGIN", screen());

		ChartEntryView row = shown(ChartEntryView.class);
		tap(row.findViewById(R.id.voteUpButton));
		await(() -> row.findViewById(R.id.votedUpIcon).isShown());
		assertEquals(View.GONE, row.findViewById(R.id.voteUpButton).getVisibility());
		// The saved votes hold one entry per vote, chart id and song id joined by a colon; here
		// the only entry must be the first song of the current chart.
		assertEquals("G20_CURRENT_CHART:" + model.charts.get("G20_CURRENT_CHART").getValue().items.get(0).song.id, votes());
	}

	@Test
	public void theRadioPlayerAndItsPlaylistRowsVoteForTheirSongsInTheChart() {
		playEskaStation();
		assertEquals("RADIO_PLAYER", screen());
		// The station plays songs of the charts.
		await(() -> shown(pl.beldaro.views.RadioPlayer.class).findViewById(R.id.voteButton).isShown());
		vote(() -> shown(pl.beldaro.views.RadioPlayer.class).findViewById(R.id.voteButton));
		// A non-empty votes string means the player's vote was saved.
		await(() -> votes().length() > 0);

		tap(shown(pl.beldaro.views.RadioPlayer.class).findViewById(R.id.image));
		// Item 3 of the dialog the station's image opens leads to the playlist, as the next
		// assertion checks.
		shadowOf(latestDialog()).clickOnItem(3);
		driver.settle(Duration.ofMillis(1500));
		assertEquals("RADIO_STATION_PLAYLIST", screen());
		await(() -> votableRow() != null);
		// The id is taken before voting, because after the vote votableRow no longer returns this
		// row.
		String song = votableRow().getItem().id;
		vote(() -> votableRow().findViewById(R.id.voteButton));
		await(() -> votes().contains(":" + song));
	}

	@Test
	public void theToolbarsPlayerItemShowsItsEqualizerRunningWhilePlayingAndOpensThePlayer() {
		playEskaStation();
		driver.pressBack();
		Player player = ((Eska) driver.app).graph.get(Player.class);
		driver.passUntil(() -> player.state.getValue() == PlayerState.PLAYING);
		TextView item = (TextView) main.findViewById(R.id.player);
		assertTrue(item.isShown());
		// The first compound drawable, the item's left one, is the equalizer animation.
		assertTrue(((Animatable) item.getCompoundDrawables()[0]).isRunning());
		tap(item);
		assertEquals("RADIO_PLAYER", screen());
	}

	@Test
	public void aChartSongsListenButtonPlaysIt() {
		// The song is short: each state the player goes through is kept.
		List<PlayerState> states = new ArrayList<PlayerState>();
		((Eska) driver.app).graph.get(Player.class).state.addListener(states::add);
		tap(main.findViewById(R.id.g20));
		tap(shown(ChartEntryView.class).findViewById(R.id.listenButton));
		driver.passUntil(() -> states.contains(PlayerState.PLAYING));
	}

	@Test
	public void aChartSongWithoutAStreamLeavesTheRadioPlaying() {
		playEskaStation();
		Player player = ((Eska) driver.app).graph.get(Player.class);
		driver.passUntil(() -> player.state.getValue() == PlayerState.PLAYING);
		tap(main.findViewById(R.id.g20));
		ChartEntryView row = shown(ChartEntryView.class);
		// With every stream of the song emptied, the listen button has nothing to play and the
		// radio must still reach PLAYING.
		for (pl.aldenex.model.Stream stream : row.getEntry().song.streams)
			stream.url = null;
		tap(row.findViewById(R.id.listenButton));
		driver.passUntil(() -> player.state.getValue() == PlayerState.PLAYING);
	}

	@Test
	public void aChartSongIsAddedToTheFavouritesAndRemoved() {
		tap(main.findViewById(R.id.g20));
		tap(shown(ChartEntryView.class).findViewById(R.id.addToFavouritesButton));
		// The add may go straight through or ask for a login first; both ways end at the same row
		// check.
		if ("LOGIN".equals(screen())) {
			logIn("ola", "haslo2");
			tap(shown(ChartEntryView.class).findViewById(R.id.addToFavouritesButton));
		}
		ChartEntryView row = shown(ChartEntryView.class);
		await(() -> row.findViewById(R.id.removeFromFavouritesButton).getVisibility() == View.VISIBLE);
		tap(row.findViewById(R.id.removeFromFavouritesButton));
		await(() -> row.findViewById(R.id.addToFavouritesButton).getVisibility() == View.VISIBLE);
	}

	@Test
	public void theToolbarOpensTheLatestEntry() {
		tap(main.findViewById(R.id.latestBlogEntry));
		assertEquals("CURRENT_BLOG_ENTRY", screen());
		await(() -> driver.visibleTexts().contains(model.latestBlogEntries.getValue().get(0).name));
	}

	@Test
	public void anotherEntryOpensFromUnderAnEntry() {
		openFirstEntry();
		// A list's rows exist as views only once scrolled into view, so OtherBlogEntries under the
		// comments is found only after scrolling.
		scrollToEnd();
		pl.beldaro.views.OtherBlogEntries others = find(pl.beldaro.views.OtherBlogEntries.class);
		View row = find(others, pl.beldaro.views.itemRenderers.BlogEntryView.class);
		// The title is read before the tap, while the row still exists.
		String title = ((TextView) row.findViewById(R.id.topText)).getText().toString();
		tap(row);
		assertEquals("BLOG_ENTRY", screen());
		await(() -> driver.visibleTexts().contains(title));
	}

	@Test
	public void anEntrysActionButtonOpensItsPage() {
		openFirstEntry();
		tap(find(pl.beldaro.views.ActionButton.class));
		// Robolectric keeps the intent of the next activity started from the app without starting
		// it.
		Intent page = shadowOf(driver.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The page's address is on the stub server's host and port.
		assertTrue(page.getData().toString().startsWith("http://127.0.0.1:" + ContentServer.DEFAULT_PORT + "/"));
	}

	@Test
	public void showMoreLoadsMoreComments() {
		openFirstEntry();
		pl.beldaro.views.Comments comments = scrollToEnd();
		int before = comments.getAdapter().getCount();
		assertTrue(comments.findViewById(R.id.showMore).isShown());
		tap(comments.findViewById(R.id.showMore));
		await(() -> comments.getAdapter().getCount() > before);
	}

	@Test
	public void aCommentIsAddedAfterALogin() {
		openFirstEntry();
		pl.beldaro.views.AddComment form = find(pl.beldaro.views.AddComment.class);
		((EditText) form.findViewById(R.id.input)).setText("Dobre!");
		tap(form.findViewById(R.id.sendButton));
		// Sending without a login opens a dialog whose positive button leads to the login screen.
		AlertDialog mustLogIn = latestDialog();
		mustLogIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		driver.settle(Duration.ofMillis(1500));
		logIn("ola", "haslo2");

		// Looked up again, as the entry screen is built anew after the login.
		form = find(pl.beldaro.views.AddComment.class);
		((EditText) form.findViewById(R.id.input)).setText("Dobre!");
		tap(form.findViewById(R.id.sendButton));
		await(() -> texts(CommentView.class).contains("Dobre!"));
		// A comment's texts end with its author's name, here the logged-in user's.
		assertTrue(texts(CommentView.class).stream().anyMatch(text -> text.endsWith("Ola Nowak")));
	}

	@Test
	public void aCommentOfAnEarlierDayShowsItsAfternoonHour() {
		openFirstEntry();
		CommentView view = find(CommentView.class);
		pl.beldaro.model.Comment comment = view.getComment();
		// Two days back at 17:30 Warsaw time, so the comment is of an earlier day and its name
		// line must carry " 17:30 ".
		comment.publicationDate = new java.util.GregorianCalendar(java.util.TimeZone.getTimeZone("Europe/Warsaw"));
		comment.publicationDate.add(java.util.Calendar.DAY_OF_MONTH, -2);
		comment.publicationDate.set(java.util.Calendar.HOUR_OF_DAY, 17);
		comment.publicationDate.set(java.util.Calendar.MINUTE, 30);
		view.setComment(comment);
		assertTrue(((TextView) view.findViewById(R.id.name)).getText().toString().contains(" 17:30 "));
	}

	@Test
	public void aCommentVoteCountsOnce() {
		openFirstEntry();
		CommentView comment = find(CommentView.class);
		TextView votes = (TextView) comment.findViewById(R.id.votes);
		String before = votes.getText().toString();
		tap(comment.findViewById(R.id.voteUp));
		await(() -> !votes.getText().toString().equals(before));
		String after = votes.getText().toString();
		// The second tap must leave the count as the first vote left it.
		tap(comment.findViewById(R.id.voteUp));
		driver.settle(Duration.ofSeconds(2));
		assertEquals(after, votes.getText().toString());
	}

	@Test
	public void theCommentsKeepTheSavedVotesOfEveryThreadAfterAnExpiredOne() throws Exception {
		android.content.SharedPreferences saved = driver.app.getSharedPreferences("comments", Context.MODE_PRIVATE);
		String key = driver.app.getString(R.string.Comments_sharedPreferences_votes);
		// Saved votes are entries joined by "|", each with a comment id, a thread, a time in ms
		// and a flag; c8's time of 1000 ms is long past, c9's is now.
		String vote = "c9:other-thread:" + System.currentTimeMillis() + ":1";
		saved.edit().putString(key, "c8:other-thread:1000:1|" + vote).commit();
		// As in a new process, whose first comments read the saved votes back.
		java.lang.reflect.Field restored = pl.beldaro.commands.GetCommentVotes.class.getDeclaredField("_votesRestored");
		restored.setAccessible(true);
		// The field is static, so null is its object; false makes the next comments read the saved
		// votes again.
		restored.setBoolean(null, false);
		openFirstEntry();
		// The saved string no longer starting with c8 means the expired vote has been dropped and
		// the votes written back, with only c9 left.
		await(() -> !saved.getString(key, "").startsWith("c8:"));
		assertEquals(vote, saved.getString(key, ""));
	}

	@Test
	public void aPollVoteIsCounted() {
		openFirstEntry();
		pl.beldaro.views.PollView poll = find(pl.beldaro.views.PollView.class);
		// The poll's first Button in depth-first order.
		tap(find(poll, pl.aldenex.views.widget.Button.class));
		await(() -> driver.app.getString(R.string.BlogEntry_poll_vote_completed).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void sharingAnEntryAsksToConnectAndHandsTheLoginToFacebook() {
		openFirstEntry();
		tap(find(pl.beldaro.views.ShareView.class));
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		driver.settle(Duration.ofMillis(500));
		// nextActivity gives the class name of the activity started within 5000 ms.
		assertEquals("com.facebook.FacebookActivity", driver.nextActivity(5000));
	}

	@Test
	public void theFacebookLinkOfTheSettingsHandsTheLoginToFacebook() {
		openSideMenuItem(driver.app.getString(R.string.Menu_settings));
		tap(find(pl.beldaro.views.setting.FacebookLink.class));
		assertEquals("com.facebook.FacebookActivity", driver.nextActivity(5000));
	}

	@Test
	public void aChartVoteIsHandedToFacebookWhenConnected() {
		List<Runnable> handedToFacebook = connectFacebook();
		tap(main.findViewById(R.id.g20));
		vote(() -> shown(ChartEntryView.class).findViewById(R.id.voteUpButton));
		await(() -> votes().length() > 0);
		await(() -> !handedToFacebook.isEmpty());
	}

	@Test
	public void theStationListenedToIsHandedToFacebookWhenConnected() {
		List<Runnable> handedToFacebook = connectFacebook();
		playEskaStation();
		await(() -> !handedToFacebook.isEmpty());
	}

	@Test
	public void theSideMenuOpensTheG20() {
		openSideMenuItem("Lista G20");
		assertEquals("G20", screen());
	}

	@Test
	public void theDownloadFooterOfAnEntryLeadsToTheStore() {
		openFirstEntry();
		scrollToEnd();
		tap(find(pl.beldaro.views.DownloadAldeNex.class).findViewById(R.id.downloadButton));
		Intent store = shadowOf(driver.app).getNextStartedActivity();
		assertEquals("market://details?id=pl.aldenex", store.getDataString());
	}

	/**
	 * Connects the user to Facebook as its login screen does (the SDK's token; Facebook's service is
	 * not rebuilt) and gives the requests the SDK is handed to send.
	 */
	private List<Runnable> connectFacebook() {
		List<Runnable> handedToFacebook = new ArrayList<Runnable>();
		// The SDK now hands its requests to the list instead of running them, so a test can see
		// what it would send.
		com.facebook.FacebookSdk.setExecutor(handedToFacebook::add);
		com.facebook.AccessToken.setCurrentAccessToken(new com.facebook.AccessToken("token", driver.app.getString(R.string.facebook_app_id),
				"user", null, null, null, null, null, null));
		// The app's user must take the token as a Facebook login before any job is checked.
		await(() -> ((pl.beldaro.model.User) model.user).facebookLoginStatus.getValue() == LoginStatus.LOGGED_IN);
		// What the SDK sends on its own for a new token (the profile) is no job's.
		driver.settle(Duration.ofSeconds(1));
		// Cleared after the settle, so the list keeps only what later jobs hand over.
		handedToFacebook.clear();
		return handedToFacebook;
	}

	/** The last playlist row with a vote button for a song not voted for yet. */
	private PlaylistItemView votableRow() {
		PlaylistItemView row = null;
		// Later matches overwrite earlier ones, so the last matching row wins; with none, the
		// result is null.
		for (PlaylistItemView candidate : all(PlaylistItemView.class))
			if (candidate.findViewById(R.id.voteButton).isShown() && !votes().contains(":" + candidate.getItem().id))
				row = candidate;
		return row;
	}

	/** Taps the toolbar's Radio item and the group's own station, and its first substation. */
	private void playEskaStation() {
		tap(main.findViewById(R.id.radio));
		ListView stations = shown(pl.beldaro.views.RadioPlayerStationsList.class);
		// Child 0 is the row of position 0 only while the list is scrolled to its top.
		stations.performItemClick(stations.getChildAt(0), 0, stations.getItemIdAtPosition(0));
		driver.settle(Duration.ofMillis(500));
		// The station opens a dialog of its substations; item 0 is the first.
		shadowOf(latestDialog()).clickOnItem(0);
		driver.settle(Duration.ofMillis(1500));
	}

	private void openFirstEntry() {
		tap(main.findViewById(R.id.blogEntries));
		ListView list = find(find(pl.beldaro.views.BlogEntriesList.class), ListView.class);
		await(() -> list.getCount() > list.getHeaderViewsCount());
		int first = list.getHeaderViewsCount();
		// Skips the rows after the headers that are not blog entries.
		while (!(list.getItemAtPosition(first) instanceof pl.beldaro.model.BlogEntry))
			first++;
		// A list's children start at its first visible position, so the child index is the
		// position minus it: position 2 with position 0 at the top is child 2.
		list.performItemClick(list.getChildAt(first - list.getFirstVisiblePosition()), first, list.getItemIdAtPosition(first));
		// The first CommentView appearing marks the entry as opened and its comments loaded.
		await(() -> find(CommentView.class) != null);
	}

	/** Scrolls the entry's comments to their end, as a person does to reach what is under them. */
	private pl.beldaro.views.Comments scrollToEnd() {
		pl.beldaro.views.Comments comments = find(pl.beldaro.views.Comments.class);
		// The count includes header and footer rows, so the loop ends only when the last row of
		// all is visible; each step scrolls half the list's height.
		while (comments.getLastVisiblePosition() < comments.getCount() - 1) {
			comments.scrollListBy(comments.getHeight() / 2);
			driver.settle(Duration.ofMillis(100));
		}
		return comments;
	}

	private void openSideMenuItem(String label) {
		// The Toolbar's first ImageButton in depth-first order opens the side menu.
		tap(find(find(pl.aldenex.views.widget.Toolbar.class), ImageButton.class));
		// The drawer slides in as the phone draws its frames.
		View root = main.getWindow().getDecorView();
		android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 30; i++) {
			// 30 draws, each followed by 50 ms of settle, let the drawer run about 1.5 s of its
			// animation.
			root.draw(new android.graphics.Canvas(frame));
			driver.settle(Duration.ofMillis(50));
		}
		// Taps every item whose label matches; with no match nothing is tapped.
		for (pl.aldenex.views.SideMenuItem item : all(pl.aldenex.views.SideMenuItem.class))
			if (label.equals(((TextView) item.findViewById(R.id.label)).getText().toString()))
				tap(item);
	}

	/** Votes with the button, logging in first when the app asks for it (the screen comes anew). */
	private void vote(java.util.function.Supplier<View> button) {
		tap(button.get());
		// The login screen replaces the one with the button, so after logging in the button is
		// fetched again from the supplier.
		if ("LOGIN".equals(screen())) {
			logIn("jan", "tajne1");
			tap(button.get());
		}
	}

	/** Fills the login screen and logs in, as the user with the password. */
	private void logIn(String login, String password) {
		((EditText) main.findViewById(R.id.loginInput)).setText(login);
		((EditText) main.findViewById(R.id.passwordInput)).setText(password);
		tap(main.findViewById(R.id.loginButton));
		TextView message = (TextView) main.findViewById(R.id.loginMessage);
		// Logged in, the screen goes back; refused, it shows why with the form again.
		View form = main.findViewById(R.id.loginForm);
		// Waits until the screen has left LOGIN, or the form shows again while the user is still
		// not logged in, which is a refusal.
		await(() -> !"LOGIN".equals(screen()) || form.isShown() && model.user.loginStatus.getValue() != LoginStatus.LOGGED_IN);
		driver.settle(Duration.ofMillis(1500));
	}

	private String votes() {
		// Chart votes are kept as one string in the Charts preferences, empty when no vote is
		// saved.
		return driver.app.getSharedPreferences(driver.app.getString(R.string.Charts_sharedPreferences), Context.MODE_PRIVATE)
				.getString(driver.app.getString(R.string.Charts_sharedPreferences_votes), "");
	}

	private void tap(View view) {
		view.performClick();
		driver.settle(Duration.ofMillis(1500));
	}

	/** Lets the app run, the main thread's clock with it, until the condition holds. */
	private void await(java.util.function.BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			// Fails the test with "timed out" once 10 s of wall clock have passed without the
			// condition.
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Each round lets 100 ms of the app's clock pass and then sleeps 20 ms of real time
			// for its background threads.
			driver.settle(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private String screen() {
		// The path string names its nodes in order, joined by " > "; the last node is the screen
		// shown.
		String[] nodes = AppDriver.path(main).split(" > ");
		// Everything from the first "[" on is removed, so a node written as "G20[a]" gives "G20".
		return nodes[nodes.length - 1].replaceAll("\\[.*", "");
	}

	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The first view of the type that shows, once one does. */
	private <T extends View> T shown(Class<T> type) {
		// Waits up to 10 s for a shown view of the type, then looks it up once more to return it.
		await(() -> find(type) != null);
		return find(type);
	}

	private <T extends View> T find(Class<T> type) {
		return find(main.getWindow().getDecorView(), type);
	}

	private <T extends View> T find(View root, Class<T> type) {
		// The list is in depth-first order, so the first element is the outermost, earliest view
		// of the type.
		for (View view : all(root, type))
			return type.cast(view);
		return null;
	}

	private <T extends View> List<T> all(Class<T> type) {
		return all(main.getWindow().getDecorView(), type);
	}

	private static <T extends View> List<T> all(View view, Class<T> type) {
		List<T> views = new ArrayList<T>();
		// A view that is not shown is skipped with all its children, so hidden subtrees never
		// match.
		if (!view.isShown())
			return views;
		// The view itself is added before its children, giving the pre-order find relies on.
		if (type.isInstance(view))
			views.add(type.cast(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				views.addAll(all(((ViewGroup) view).getChildAt(i), type));
		return views;
	}

	/** The texts that views of the type show. */
	private List<String> texts(Class<? extends View> type) {
		List<String> texts = new ArrayList<String>();
		// Collects the texts of every TextView inside each shown view of the type, in tree order.
		for (View view : all(type))
			for (TextView text : all(view, TextView.class))
				texts.add(text.getText().toString());
		return texts;
	}
}
