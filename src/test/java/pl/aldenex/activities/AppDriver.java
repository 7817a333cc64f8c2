package pl.aldenex.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.PathIterator;

import pl.aldenex.R;
import pl.aldenex.model.PlayerPlaylistItem;
import pl.aldenex.player.Player;
import pl.aldenex.player.PlayerState;
import pl.aldenex.views.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Drives the app under Robolectric the way the phone does: the launcher starts Preloader, and each
 * activity the app starts is created and brought to the front, while the one that started it is
 * paused, stopped, and destroyed once it has finished.
 */
public final class AppDriver {

	public final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<? extends Activity> current;
	private boolean currentDestroyed;

	/**
	 * Grants the permissions that the manifest asks for, as the phone does at install (Robolectric
	 * grants none by itself).
	 */
	public AppDriver() {
		try {
			shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		} catch (PackageManager.NameNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Which networks are up: Wi-Fi (a local connection) and mobile data (a non-local one).
	 */
	public void setNetwork(boolean wifi, boolean mobile) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = networkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		NetworkInfo mobileInfo = networkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiInfo);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileInfo);
		shadowOf(cm).setActiveNetworkInfo(wifi ? wifiInfo : mobile ? mobileInfo : null);
	}

	private static NetworkInfo networkInfo(int type, boolean connected) {
		return ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	/**
	 * Starts the app from the launcher.
	 */
	public Activity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, Preloader.class);
		return show(intent);
	}

	/**
	 * Brings up the activity that the app started last, waiting for it up to the timeout.
	 */
	public Activity follow(long timeoutMillis) {
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, timeoutMillis);
		return show(shadowOf(app).getNextStartedActivity());
	}

	/**
	 * The class of the activity the app asks for next (null while it asks for none), waiting for
	 * a request up to the timeout.
	 */
	public String nextActivity(long timeoutMillis) {
		try {
			waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, timeoutMillis);
		} catch (AssertionError e) {
			return null;
		}
		return shadowOf(app).peekNextStartedActivity().getComponent().getClassName();
	}

	@SuppressWarnings("unchecked")
	private Activity show(Intent intent) {
		ActivityController<? extends Activity> previous = currentDestroyed ? null : current;
		if (previous != null)
			previous.pause();
		try {
			Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			current = Robolectric.buildActivity(activityClass, intent).create();
			// As on the phone, an activity that finishes in onCreate is not started, only
			// destroyed.
			currentDestroyed = current.get().isFinishing();
			if (currentDestroyed)
				current.destroy();
			else
				current.start().postCreate(null).resume().visible();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		if (previous != null) {
			previous.stop();
			if (previous.get().isFinishing())
				previous.destroy();
		}
		// Lets the screens' entry animations run to their end.
		settle(Duration.ofMillis(1500));
		return current.get();
	}

	public Activity current() {
		return current.get();
	}

	/**
	 * Delivers an intent to the activity in front, as a deep link tapped while it runs.
	 */
	public void deliver(Intent intent) {
		current.newIntent(intent);
		settle(Duration.ofMillis(1500));
	}

	public void pressBack() {
		current.get().onBackPressed();
		settle(Duration.ofMillis(1500));
	}

	/**
	 * Runs what the main thread has to do over the given time.
	 */
	public void settle(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	/**
	 * Runs the main thread over the given time drawing frames, as views that animate in their
	 * draw pass (the drawer) need.
	 */
	public void animate(Duration duration) {
		View root = current.get().getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
		for (long t = 0; t < duration.toMillis(); t += 16) {
			settle(Duration.ofMillis(16));
			root.draw(canvas);
		}
	}

	/**
	 * Runs the main thread while work on other threads (downloads) goes on, until the condition
	 * holds.
	 */
	public void waitUntil(BooleanSupplier condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Lets time pass until the condition holds, up to 20 s of the app's clock: ExoPlayer's playback
	 * thread and the app's delayed work go by the shadowed clock, so the clock moves on with the time
	 * that passes.
	 */
	public void passUntil(BooleanSupplier condition) {
		long end = SystemClock.uptimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (SystemClock.uptimeMillis() > end)
				throw new AssertionError("timed out");
			pass(Duration.ofMillis(10));
		}
	}

	/**
	 * Runs the app's clock over the given time at the phone's pace, no faster than real time: the
	 * stand-in sends a live stream in real time (on a loaded machine the clock runs slower).
	 */
	public void pass(Duration duration) {
		long due = System.nanoTime();
		for (long passed = 0; passed < duration.toMillis(); passed += 10) {
			due += 10000000;
			for (long left; (left = due - System.nanoTime()) > 0; )
				LockSupport.parkNanos(left);
			settle(Duration.ofMillis(10));
		}
	}

	private long printedFrom;
	private final IValueChangeListener<PlayerState> printState = state -> printState("");

	/**
	 * Prints the player's states from now on as they come, each with the time of the app's clock
	 * since and the stream played, until playFor30s.
	 */
	public void printPlayerStates() {
		printedFrom = SystemClock.uptimeMillis();
		graph().get(Player.class).state.addListener(printState);
	}

	/**
	 * Lets 30 s of the app's clock pass at the phone's pace, then stops printing the player's
	 * states and prints the one it is in.
	 */
	public void playFor30s() {
		pass(Duration.ofSeconds(30));
		graph().get(Player.class).state.removeListener(printState);
		printState(" (30 s on)");
	}

	private void printState(String note) {
		Player player = graph().get(Player.class);
		PlayerPlaylistItem item = player.getCurrentPlaylistItem();
		System.out.println(String.format("    %5.1f s %s %s%s", (SystemClock.uptimeMillis() - printedFrom) / 1000.0, player.state.getValue(),
				item == null ? "" : Objects.toString(item.resolvedStreamUrl, Objects.toString(item.rawStreamUrl, item.type)), note));
	}

	/**
	 * The texts a person sees in the activity, top to bottom.
	 */
	public List<String> visibleTexts() {
		List<String> texts = new ArrayList<String>();
		collectTexts(current.get().getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f)
			return;
		if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
			String text = ((TextView) view).getText().toString().trim();
			if (text.length() > 0)
				texts.add(text);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				collectTexts(group.getChildAt(i), texts);
		}
	}

	/**
	 * Draws the activity's window into target/screen-NAME.png.
	 */
	public File screenshot(String name) throws IOException {
		View root = current.get().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", "screen-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private int screens = 0;

	/**
	 * A start command's walk from the launcher as on a first start: Preloader, Welcome,
	 * ConnectionType (its first option, Wi-Fi only), Preloader again; shows each screen and gives
	 * the activity that follows, Main when the startup succeeds.
	 */
	public Activity startFromLauncher(String prefix) throws Exception {
		launch();
		showScreen(prefix, "preloader");
		Activity next = follow(30000);
		if (next instanceof Welcome) {
			showScreen(prefix, "welcome");
			tap(R.id.nextButton, "Dalej");
			next = follow(5000);
			if (next instanceof ConnectionType) {
				showScreen(prefix, "connection-type");
				Settings settings = (Settings) current().findViewById(R.id.settings);
				for (int i = 0; i < settings.getChildCount(); i++) {
					if (settings.getChildAt(i) instanceof pl.aldenex.views.settings.Select)
						settings.getChildAt(i).performClick();
				}
				AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
				System.out.println("  [tap] the connection setting; options: " + optionsOf(dialog) + "; choose the first");
				shadowOf(dialog).clickOnItem(0);
				settle(Duration.ofMillis(100));
				showScreen(prefix, "connection-type-chosen");
				tap(R.id.nextButton, "Dalej");
				next = follow(5000);
			}
			showScreen(prefix, "preloader");
			next = follow(30000);
		}
		showScreen(prefix, current().getClass().getSimpleName().toLowerCase());
		return current();
	}

	/**
	 * Prints the texts a person sees and draws the screen into target/screen-PREFIXNN-NAME.png.
	 */
	public void showScreen(String prefix, String name) throws IOException {
		String file = String.format("%s%02d-%s", prefix, ++screens, name);
		List<String> texts = visibleTexts();
		System.out.println("== " + current().getClass().getSimpleName() + " -> " + screenshot(file));
		for (String text : texts)
			System.out.println("  | " + text.replace("\n", " / "));
	}

	public void tap(int id, String what) {
		System.out.println("  [tap] " + what);
		current().findViewById(id).performClick();
		settle(Duration.ofMillis(500));
	}

	/**
	 * Taps the item that shows the text (the nearest clickable view around it).
	 */
	public static void tapText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			while (!view.isClickable())
				view = (View) view.getParent();
			view.performClick();
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				tapText(((ViewGroup) view).getChildAt(i), text);
		}
	}

	private static String optionsOf(AlertDialog dialog) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < dialog.getListView().getCount(); i++)
			result.append(i == 0 ? "" : " | ").append(dialog.getListView().getItemAtPosition(i));
		return result.toString();
	}

	/**
	 * Main's path, node by node, with each node's arguments.
	 */
	public static String path(Main main) {
		StringBuilder result = new StringBuilder();
		PathIterator<PathNode> iterator = main.path.pathIterator();
		while (iterator.hasNext()) {
			PathNode node = iterator.next();
			result.append(result.length() == 0 ? "" : " > ").append(node.getType());
			if (node.getArguments() != null && !node.getArguments().isEmpty())
				result.append(node.getArguments().toString().replace("Bundle", ""));
		}
		return result.toString();
	}

	/**
	 * Starts the stand-in content server; the server of another test class (in another sandbox)
	 * may already answer on its port.
	 */
	public static void startContentServer() throws IOException {
		try {
			pl.aldenex.stub.ContentServer.start(pl.aldenex.stub.ContentServer.DEFAULT_PORT);
		} catch (java.net.BindException e) {
		}
	}

	/**
	 * From the launcher to Main on Wi-Fi, as on any start after the first (the welcome screens
	 * were passed before).
	 */
	public Main startMain() {
		app.getSharedPreferences(app.getString(R.string.Welcome_sharedPreferences), Context.MODE_PRIVATE).edit()
				.putBoolean(app.getString(R.string.Welcome_sharedPreferences_omitWelcomeScreen), true).commit();
		setNetwork(true, false);
		launch();
		return (Main) follow(20000);
	}

	/**
	 * The app's object graph, for what a person sees only by ear.
	 */
	public dagger.ObjectGraph graph() {
		return ((gartevo.droidLegs.DroidLegs) org.robolectric.util.ReflectionHelpers.getField(app, "_droidLegs")).getObjectGraph();
	}

	/**
	 * Opens Main's side menu by the toolbar's button and taps its item.
	 */
	public void sideMenu(String item) {
		find(current().findViewById(R.id.toolbar), android.widget.ImageButton.class).performClick();
		animate(Duration.ofMillis(1000));
		tapText(item);
		animate(Duration.ofMillis(1000));
	}

	/**
	 * Logs in on the login screen of the side menu, which closes once the user is welcomed.
	 */
	public void logIn(String login, String password) {
		sideMenu("Zaloguj się");
		((android.widget.EditText) current().findViewById(R.id.loginInput)).setText(login);
		((android.widget.EditText) current().findViewById(R.id.passwordInput)).setText(password);
		tap(R.id.loginButton, "login");
		waitUntil(() -> current().findViewById(R.id.loginMessage).isShown(), 10000);
		settle(Duration.ofSeconds(3));
	}

	/**
	 * Taps the shown view with the given text, or the clickable view that holds it.
	 */
	public void tapText(String text) {
		View view = findText(current.get().getWindow().getDecorView(), text);
		if (view == null)
			throw new AssertionError("no \"" + text + "\" in " + visibleTexts());
		// The clickable view around the text is tapped, or else the row of a list that holds it,
		// through its list.
		while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof android.widget.AdapterView))
			view = (View) view.getParent();
		if (!view.isClickable() && view.getParent() instanceof android.widget.AdapterView) {
			android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		} else
			view.performClick();
		settle(Duration.ofMillis(1500));
	}

	private static View findText(View view, String text) {
		if (!view.isShown())
			return null;
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Picks the item of the latest dialog's list that reads the given text.
	 */
	public void chooseInDialog(String item) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 0; i < dialog.getListView().getCount(); i++)
			if (item.equals(String.valueOf(dialog.getListView().getItemAtPosition(i)))) {
				shadowOf(dialog).clickOnItem(i);
				settle(Duration.ofMillis(1500));
				return;
			}
		throw new AssertionError("no \"" + item + "\" in " + optionsOf(dialog));
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return (T) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
