package pl.pelnemex.shared

import android.content.ComponentName
import android.content.Intent
import android.graphics.BitmapFactory
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.aldenex.stub.ContentServer
import pl.pelnemex.shared.car.RadioAutoAppService
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.MyApplication
import pl.pelnemex.shared.player.MediaSessionProvider
import pl.pelnemex.shared.player.PlayerState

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
            for (tab in listOf("Podcasty", "Lista przebojów", "Konkursy")) {
                driver.tap("Nawigacja $tab")
                driver.waitUntil(10000) { driver.texts().size > 8 }
                driver.showScreen(tab.lowercase().replace(' ', '-').replace('ó', 'o'))
                println("  " + driver.playerState())
            }
            carJobs()
        } finally {
            ContentServer.stop()
        }
    }

    private fun state() = AppAdministrator.instance.streamPlayer?.state?.value

    /** The player's state, the media notification's and the media session's, as the person and the system see them. */
    private fun printPlayer() {
        val session = MediaSessionProvider.instance.getSession(driver.app).controller
        println("  " + driver.playerState() + ", session: " + session.playbackState?.state + " " +
            session.metadata?.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
    }

    /** Taps the last play or pause button whose label ends so (the mini player's is the last one). */
    private fun tapLast(suffix: String) = driver.tap(driver.texts().last { it.endsWith("$suffix]") }.trim('[', ']'))

    /** The mini player's pause and play, the maxi player with its playlist route, the carousel's station. */
    private fun playerJobs() {
        tapLast(" pauza")
        driver.waitUntil(10000) { state() == PlayerState.STOPPED }
        printPlayer()
        tapLast(" play")
        driver.waitUntil(20000) { state() == PlayerState.PLAYING }
        printPlayer()
        driver.tap("Otwórz player pełnoekranowy")
        driver.showScreen("player-maxi")
        driver.tap("Co Było Grane")
        driver.waitUntil(10000) { driver.texts().size > 6 }
        driver.showScreen("player-maxi-playlist")
        driver.tap("Wróć")
        driver.tap("Zamknij player pełnoekranowy")
        driver.tap("Stacja Hity na czasie")
        driver.waitUntil(20000) { state() == PlayerState.PLAYING && "Hity" in driver.playerState() }
        driver.showScreen("carousel-playing")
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
        controls.playFromMediaId(stations[2].mediaId, null)
        waitForStation(stations[2].mediaId!!)
        controls.skipToNext()
        waitForStation(stations[3].mediaId!!)
        controls.skipToPrevious()
        waitForStation(stations[2].mediaId!!)
    }

    private fun waitForStation(mediaId: String) {
        driver.waitUntil(20000) { state() == PlayerState.PLAYING && AppAdministrator.instance.streamPlayer?.currentItem?.itemId == mediaId }
        println("  car: playing $mediaId")
        printPlayer()
    }
}
