/*
 * Checks what a user does with a radio station opened by its link on a running Main. The station
 * is opened by delivering a view intent, and playingSong waits on the model's playlist for the
 * current song before the player's views are checked. The private image URL of the RadioPlayer
 * view is read by reflection to see which picture the cover shows. The cover's menu is reached by
 * clicking the player's image and then choosing an item by its text in the dialog that opens.
 */
package pl.aldenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import pl.aldenex.R;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Song;
import pl.aldenex.model.User;
import pl.aldenex.stub.ContentServer;
import pl.aldenex.views.RadioPlayer;
import pl.aldenex.views.RadioPlayerToolbar;

/**
 * Jobs of a radio station opened by its link: the choice of a substation, the player screen with
 * the song's image over its blur and the volume, and the song's menu on the cover (lyrics, the
 * artist, favourites).
 */
@RunWith(RobolectricTestRunner.class)
public class RadioJobsTest {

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
		// Frees the port for the server of the next test.
		ContentServer.stop();
	}

	/**
	 * Delivers a view intent with the station's link to Main, as when a link is tapped.
	 */
	private void openStation(String id) {
		driver.deliver(new Intent(Intent.ACTION_VIEW, Uri.parse("aldenex://station/" + id)).setClass(driver.app, Main.class));
	}

	/**
	 * Opens the station's player and waits for the song it plays now.
	 */
	private Song playingSong(String stationId) {
		// The playlist's current value may hold something other than a song before the stream
		// starts, so the test waits up to 10 s for a Song.
		openStation(stationId);
		RadioStation station = (RadioStation) driver.graph().get(Model.class).stationsList.getStationById(stationId);
		driver.waitUntil(() -> station.playlist.current.getValue() instanceof Song, 10000);
		return (Song) station.playlist.current.getValue();
	}

	/**
	 * Taps the cover and picks an item of its song menu.
	 */
	private void coverMenu(String item) {
		// The RadioPlayer is looked up in the whole window, then its image is clicked to open the
		// song's menu.
		AppDriver.find(main.getWindow().getDecorView(), RadioPlayer.class).findViewById(R.id.image).performClick();
		driver.chooseInDialog(item);
	}

	/**
	 * The text of a view in the popup screen of the given class.
	 */
	private String text(Class<? extends android.view.View> screen, int id) {
		// Reads the text of a view of that screen class, found anywhere in the window.
		return ((TextView) AppDriver.find(main.getWindow().getDecorView(), screen).findViewById(id)).getText().toString();
	}

	@Test
	public void aStationWithSubstationsPlaysTheOneChosenThenAndLaterAtOnce() {
		openStation("r1");
		// The first opening of this station asks for a substation; choosing one makes that
		// substation the model's current station.
		driver.chooseInDialog("Radio Jeden Chillout");
		assertEquals("RADIO_PLAYER", main.path.getLastNode().getType());
		assertEquals("r1chill", driver.graph().get(Model.class).currentStation.getValue().id);

		driver.pressBack();
		// Clears the dialog record, so the null check below sees only dialogs opened after this
		// point.
		ShadowAlertDialog.reset();
		openStation("r1");
		// On the second opening the substation chosen before plays at once, with no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("RADIO_PLAYER", main.path.getLastNode().getType());
	}

	@Test
	public void thePlayerScreenNamesTheStationShowsTheSongsImageOverItsBlurAndSetsTheVolume() {
		playingSong("r2");
		RadioPlayerToolbar toolbar = AppDriver.find(main.getWindow().getDecorView(), RadioPlayerToolbar.class);
		// The toolbar shows the station's name in capital letters.
		assertEquals("RADIO DWA", ((TextView) toolbar.findViewById(R.id.topText)).getText().toString());
		// Once the stream plays, the cover shows the song's image, and its blur the background.
		RadioPlayer player = AppDriver.find(main.getWindow().getDecorView(), RadioPlayer.class);
		RadioStation station = (RadioStation) driver.graph().get(Model.class).currentStation.getValue();
		// The cover has caught up once the player's private image URL equals the current song's
		// image URL.
		driver.passUntil(() -> ((Song) station.playlist.current.getValue()).imageUrl.equals(ReflectionHelpers.getField(player, "_imageUrl")));
		ImageView background = (ImageView) player.findViewById(R.id.backgroundImage);
		driver.waitUntil(() -> background.getDrawable() != null, 10000);

		AudioManager audio = (AudioManager) driver.app.getSystemService(Context.AUDIO_SERVICE);
		// The plus button raises the music stream to its maximum and the minus button lowers it to
		// 0.
		driver.tap(R.id.volumeMax, "+");
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		driver.tap(R.id.volumeMin, "-");
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		driver.tap(R.id.close, "close");
		assertEquals("HOME", main.path.getLastNode().getType());
	}

	@Test
	public void thePlayerScreenNamesAStationWhoseNameHoldsAnAngleBracket() {
		// The name is set directly in the model, before the station is opened.
		driver.graph().get(Model.class).stationsList.getStationById("r2").name = "Radio <3";
		openStation("r2");

		assertEquals("RADIO_PLAYER", main.path.getLastNode().getType());
		RadioPlayerToolbar toolbar = AppDriver.find(main.getWindow().getDecorView(), RadioPlayerToolbar.class);
		// The player opens, and the toolbar's bottom line stays hidden.
		assertEquals(android.view.View.GONE, toolbar.findViewById(R.id.bottomText).getVisibility());
	}

	@Test
	public void thePlayerScreenShowsTheStationsCoverForASongWithoutArtistsOrImage() {
		playingSong("r2");
		RadioPlayer player = AppDriver.find(main.getWindow().getDecorView(), RadioPlayer.class);
		RadioStation station = (RadioStation) driver.graph().get(Model.class).currentStation.getValue();
		driver.passUntil(() -> ((Song) station.playlist.current.getValue()).imageUrl.equals(ReflectionHelpers.getField(player, "_imageUrl")));

		// The new song has only an id and a name, with no artists and no image URL.
		Song song = new Song();
		song.id = "jingle";
		song.name = "Dżingiel";
		station.playlist.current.setValue(song);
		driver.settle(Duration.ofSeconds(1));

		// With no image of its own, the player shows the station's cover URL.
		assertEquals(station.coverURL, ReflectionHelpers.getField(player, "_imageUrl"));
	}

	@Test
	public void theCoversMenuShowsTheSongsLyrics() {
		Song song = playingSong("r2");
		coverMenu("Tekst utworu");

		assertEquals("SONG_INFO", main.path.getLastNode().getType());
		driver.waitUntil(() -> text(pl.aldenex.views.Song.class, R.id.contentText).length() > 0, 10000);
		assertEquals(song.name, text(pl.aldenex.views.Song.class, R.id.bottomText));
	}

	@Test
	public void theCoversMenuShowsTheArtist() {
		Song song = playingSong("r1rock");
		coverMenu("Informacje o artyście");
		// A song with several artists makes the menu ask which one; the first is chosen.
		if (song.artists.size() > 1)
			driver.chooseInDialog(song.artists.get(0).name);

		assertEquals("ARTIST_INFO", main.path.getLastNode().getType());
		assertEquals(song.artists.get(0).name, text(pl.aldenex.views.Artist.class, R.id.topText));
		// The artist's description comes from the server.
		driver.waitUntil(() -> text(pl.aldenex.views.Artist.class, R.id.contentText).length() > 0, 10000);
	}

	@Test
	public void aLoggedInUserAddsTheSongToFavouritesAndRemovesIt() {
		User user = driver.graph().get(Model.class).user;
		Song song = playingSong("r3");
		// Only a logged in user has favourites.
		coverMenu("Dodaj do Ulubionych");
		// Before the login, adding leaves the list of favourites empty.
		driver.settle(Duration.ofSeconds(1));
		assertTrue(user.favourites.getValue().isEmpty());

		// Logging in returns to the player, so the cover menu can be used again.
		driver.logIn("ola", "haslo2");
		assertEquals("RADIO_PLAYER", main.path.getLastNode().getType());
		coverMenu("Dodaj do Ulubionych");
		// Adding and removing each wait up to 10 s for the server's answer to reach the user's
		// favourites.
		driver.waitUntil(() -> user.getFavouriteById(song.id) != null, 10000);
		coverMenu("Usuń z Ulubionych");
		driver.waitUntil(() -> user.getFavouriteById(song.id) == null, 10000);
	}
}
