package pl.pelnemex.shared

import android.content.ComponentName
import android.content.Intent
import android.graphics.BitmapFactory
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import host.PacedAudioTrack
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.aldenex.stub.ContentServer
import pl.pelnemex.shared.car.RadioAutoAppService
import pl.pelnemex.shared.components.main.MainViewModel
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.MyApplication
import pl.pelnemex.shared.player.MediaSessionProvider
import pl.pelnemex.shared.player.PlayerState
import pl.pelnemex.shared.player.TimePlayer
import pl.pelnemex.shared.player.Yplayer
import java.time.Duration

/**
 * The app's start command (README): runs pl.pelnemex.shared as the phone does, from a first start,
 * against the stand-in API server: the welcome pages, the notification and consent prompts, then
 * the main tabs; on the radio page it plays a station. For each screen it prints the texts a
 * person sees and draws it into target/screen-pelnemex-NN-NAME.png.
 * Runs only when asked for: mvn -B test -Dtest=PelnemexStart -Dpelnemex.start
 */
@RunWith(PelnemexTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication::class, qualifiers = "w360dp-h640dp-mdpi")
class PelnemexStart {

    private val driver = PelnemexDriver()

    @Test
    @Config(shadows = [PacedAudioTrack::class, AudioFocusStack::class])
    fun start() {
        assumeTrue(System.getProperty("pelnemex.start") != null)
        ContentServer.start(ContentServer.DEFAULT_PORT)
        try {
            driver.launch()
            driver.showScreen("welcome-1")
            driver.tap("Dalej")
            driver.showScreen("welcome-2")
            driver.tap("Dalej")
            driver.showScreen("welcome-3")
            driver.tap("Dalej")
            driver.showScreen("notifications")
            driver.tap("Dalej")
            driver.answerPermissionRequest(true)
            driver.showScreen("consent")
            driver.tap("Dalej")
            driver.waitUntil(20000) { driver.texts().contains("Playlisty") }
            driver.showScreen("radio")
            driver.tap("Pelnemex play")
            driver.waitUntil(20000) { AppAdministrator.instance.streamPlayer?.state?.value == PlayerState.PLAYING }
            println("  " + driver.playerState())
            driver.showScreen("radio-playing")
            playerJobs()
            podcastJobs()
            for (tab in listOf("Podcasty", "Lista przebojów", "Konkursy")) {
                driver.tap("Nawigacja $tab")
                driver.waitUntil(10000) { driver.texts().size > 8 }
                driver.showScreen(tab.lowercase().replace(' ', '-').replace('ó', 'o'))
                println("  " + driver.playerState())
                if (tab == "Lista przebojów") hookPreview(driver.texts().first { it.endsWith(" play]") }.trim('[', ']'), "hit-list")
            }
            carJobs()
            mainStationJobs()
            midroll()
            preroll()
        } finally {
            ContentServer.stop()
        }
    }

    private fun state() = AppAdministrator.instance.streamPlayer?.state?.value

    /** The player's state, the media notification's and the media session's, as the person and the system see them. */
    private fun printPlayer() {
        val session = MediaSessionProvider.instance.getSession(driver.app)
        println("  " + driver.playerState() + ", session: " + session.controller.playbackState?.state + " " +
            sessionMetadata(session)?.let { it.getString(MediaMetadataCompat.METADATA_KEY_ARTIST) + ", " + it.getString(MediaMetadataCompat.METADATA_KEY_TITLE) })
    }

    /** The metadata the app gave its session (Robolectric's controllers don't get it from the session, as the system's do). */
    private fun sessionMetadata(session: MediaSessionCompat): MediaMetadataCompat? {
        val impl = MediaSessionCompat::class.java.getDeclaredField("mImpl").apply { isAccessible = true }.get(session)
        var type: Class<*> = impl.javaClass
        while (type.declaredFields.none { it.name == "mMetadata" }) type = type.superclass
        return type.getDeclaredField("mMetadata").apply { isAccessible = true }.get(impl) as MediaMetadataCompat?
    }

    /** A new main station from the settings' picker, while the main station plays, plays in its place. */
    private fun mainStationJobs() {
        driver.tap("Nawigacja Radio")
        driver.tap("Pelnemex play")
        driver.waitUntil(20000) { state() == PlayerState.PLAYING && AppAdministrator.instance.streamPlayer?.currentItem?.itemId == "pel-glowna" }
        driver.tap("Ustawienia")
        driver.tap("Stacja domyślna")
        driver.tap("Pelnemex Kraków")
        driver.tap("Wróć")
        driver.tap("Wróć")
        driver.waitUntil(20000) { state() == PlayerState.PLAYING && AppAdministrator.instance.streamPlayer?.currentItem?.itemId == "pel-krakow" }
        driver.showScreen("main-station-krakow")
        printPlayer()
    }

    /**
     * The playlist with a midroll URL, after the main station is paused (no stream plays on): TimePlayer
     * hands it to Yplayer, whose web player page is in the app's assets.
     */
    private fun midroll() {
        driver.tap("Nawigacja Radio")
        tapLast(" pauza")
        driver.waitUntil(10000) { state() == PlayerState.STOPPED }
        driver.tap("Stacja Lata 90.")
        driver.showScreen("midroll")
        printPlayer()
        val player = AppAdministrator.instance.streamPlayer!!
        val yplayer = TimePlayer::class.java.getDeclaredField("yPlayer").apply { isAccessible = true }.get(player)
        val web = shadowOf(Yplayer::class.java.getDeclaredField("sourceWebView").apply { isAccessible = true }.get(yplayer) as WebView)
        val size = driver.app.assets.open(web.lastLoadedUrl.removePrefix("file:///android_asset/")).use { it.readBytes().size }
        println("  Yplayer loads ${web.lastLoadedUrl} ($size bytes of the app's assets), midroll ${player.currentItem?.midrollEngine?.gamAppMidrollUrl}; last script: ${web.lastEvaluatedJavascript}")
    }

    /** A song's hook from its play button: the stream pauses, the button shows pause while the hook plays, then play once it ends. */
    private fun hookPreview(button: String, name: String) {
        driver.tap(button)
        driver.showScreen("$name-hook")
        val player = AppAdministrator.instance.streamPlayer!!
        println("  hook: ${player.hookState.value} ${player.currentHook()}")
        printPlayer()
        driver.settle(Duration.ofSeconds(10))
        driver.showScreen("$name-hook-ended")
        println("  hook: ${player.hookState.value}")
        printPlayer()
    }

    /** The playlist with an audio pre-roll: its player hands the ad tag to GamService and the IMA SDK, and waits for the ad. */
    private fun preroll() {
        driver.tap("Nawigacja Radio")
        driver.tap("Stacja Relaks")
        driver.showScreen("preroll")
        printPlayer()
    }

    /** Taps the last play or pause button whose label ends so (the mini player's is the last one). */
    private fun tapLast(suffix: String) = driver.tap(driver.texts().last { it.endsWith("$suffix]") }.trim('[', ']'), last = true)

    /** The mini player's pause and play, the maxi player's with its playlist route, the carousel's station. */
    private fun playerJobs() {
        tapLast(" pauza")
        driver.waitUntil(10000) { state() == PlayerState.STOPPED }
        printPlayer()
        tapLast(" play")
        driver.waitUntil(20000) { state() == PlayerState.PLAYING }
        printPlayer()
        driver.tap("Otwórz player pełnoekranowy")
        driver.showScreen("player-maxi")
        tapLast(" pauza")
        driver.waitUntil(10000) { state() == PlayerState.STOPPED }
        printPlayer()
        tapLast(" play")
        driver.waitUntil(20000) { state() == PlayerState.PLAYING && driver.texts().last().endsWith(" pauza]") }
        driver.showScreen("player-maxi-playing")
        driver.tap("Co Było Grane")
        driver.waitUntil(10000) { driver.texts().size > 6 }
        driver.showScreen("player-maxi-playlist")
        hookPreview(driver.texts().first { it.startsWith("[godzina") && it.endsWith(" play]") }.trim('[', ']'), "player-maxi-playlist")
        driver.tap("Wczoraj")
        driver.waitUntil(10000) { "[Wybrano Wczoraj]" in driver.texts() && driver.texts().any { it.startsWith("[godzina 23:") } }
        driver.showScreen("player-maxi-playlist-yesterday")
        driver.tap("Wróć")
        driver.tap("Zamknij player pełnoekranowy")
        driver.tap("Stacja Hity na czasie")
        driver.waitUntil(20000) { state() == PlayerState.PLAYING && "Hity" in driver.playerState() }
        driver.showScreen("carousel-playing")
        printPlayer()
    }

    /**
     * A podcast series from the Podcasts tab with its episodes and their next page (by last_id, as
     * the list reaches its end), an episode played, the maxi player on it with its ±10 s seek and
     * its episodes route, and the next episode once it ends (read from Realm).
     */
    private fun podcastJobs() {
        driver.tap("Nawigacja Podcasty")
        driver.tap("Podcast Rozmowy przy kawie")
        driver.waitUntil(10000) { driver.texts().any { it.endsWith("odcinek 63 play]") } }
        driver.showScreen("podcast")
        driver.waitUntil(10000) { driver.scroll(1e6f) && driver.texts().any { it.endsWith("odcinek 1 play]") } }
        driver.showScreen("podcast-next-page")
        driver.scroll(-1e6f)
        driver.tap("Rozmowy przy kawie – odcinek 63 play")
        driver.waitUntil(20000) { state() == PlayerState.PLAYING && AppAdministrator.instance.streamPlayer!!.currentTime > 0 }
        driver.showScreen("podcast-playing")
        printPlayer()
        driver.tap("Otwórz player pełnoekranowy")
        driver.showScreen("player-maxi-podcast")
        val maxi = ViewModelProvider(driver.activity)[MainViewModel::class.java].getPlayerMaxiVM()
        fun position() = "${AppAdministrator.instance.streamPlayer!!.currentTime} s (${maxi.elapsedTime.value} ${maxi.remainingTime.value})"
        println("  position: " + position())
        driver.tap("Przewiń do przodu")
        println("  after +10 s: " + position())
        driver.tap("Przewiń do tyłu")
        println("  after -10 s: " + position())
        driver.tap("Odcinki")
        driver.showScreen("player-maxi-episodes")
        driver.tap("Wróć", last = true)
        driver.showScreen("player-maxi-podcast-back")
        driver.tap("Zamknij player pełnoekranowy")
        // The episode plays on to its end (the clock run a quarter second at a time), then the next one.
        val end = System.currentTimeMillis() + 60000
        while (!("odcinek 64," in driver.playerState() && state() == PlayerState.PLAYING)) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out; ${driver.playerState()}")
            driver.settle(Duration.ofMillis(250))
            Thread.sleep(10)
        }
        driver.showScreen("podcast-next-episode")
        printPlayer()
    }

    /**
     * Android Auto: the car's media browser connects to RadioAutoAppService (the host creates the
     * bound service and hands its binder on), subscribes to the root and the radio folder (empty
     * until the car stations are fetched and their logos cached), plays a station by its media id
     * through the session and skips to the next one and back.
     */
    private fun carJobs() {
        val service = ComponentName(driver.app, RadioAutoAppService::class.java)
        val intent = Intent("android.media.browse.MediaBrowserService").setComponent(service)
        shadowOf(driver.app).setComponentNameAndServiceForBindServiceForIntent(intent, service,
            Robolectric.buildService(RadioAutoAppService::class.java, intent).create().get().onBind(intent))
        val browser = MediaBrowserCompat(driver.app, service, MediaBrowserCompat.ConnectionCallback(), null)
        browser.connect()
        driver.waitUntil(10000) { browser.isConnected }
        val loads = mutableListOf<Pair<String, List<MediaBrowserCompat.MediaItem>>>()
        val subscription = object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
                loads += parentId to children
                println("== car: $parentId: " + children.map { "${it.description.title} (${it.mediaId}, ${it.description.iconUri})" })
            }
        }
        browser.subscribe(browser.root, subscription)
        driver.waitUntil(10000) { loads.any { it.first == browser.root } }
        val radio = loads.last().second.first().mediaId!!
        browser.subscribe(radio, subscription)
        driver.waitUntil(20000) { loads.any { it.first == radio && it.second.isNotEmpty() } }
        val stations = loads.last { it.first == radio }.second
        val icon = driver.app.contentResolver.openInputStream(stations[0].description.iconUri!!)!!
        val logo = BitmapFactory.decodeStream(icon)
        // Robolectric's close of a file descriptor takes reflection that the JVM's modules refuse.
        runCatching { icon.close() }
        println("  car: ${stations[0].description.title}'s icon from AlbumArtContentProvider: ${logo.width}x${logo.height}")
        val controls = driver.connectToSession(MediaControllerCompat(driver.app, browser.sessionToken)).transportControls
        controls.playFromMediaId(stations[1].mediaId, null)
        waitForStation(stations[1].mediaId!!)
        controls.skipToNext()
        waitForStation(stations[2].mediaId!!)
        controls.skipToPrevious()
        waitForStation(stations[1].mediaId!!)
    }

    private fun waitForStation(mediaId: String) {
        driver.waitUntil(20000) { state() == PlayerState.PLAYING && AppAdministrator.instance.streamPlayer?.currentItem?.itemId == mediaId }
        println("  car: playing $mediaId")
        printPlayer()
    }
}
