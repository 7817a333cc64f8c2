package pl.pelnemex.shared

import android.content.ComponentName
import android.content.Intent
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import androidx.media.MediaBrowserServiceCompat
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
        } finally {
            ContentServer.stop()
        }
    }

    /**
     * Android Auto with the app started: the car's media browser binds RadioAutoAppService (the host
     * creates it and hands its binder on), browses the root and the radio folder, whose stations come
     * from the server, and plays the second one through the media session.
     */
    @Test
    fun car() {
        assumeTrue(System.getProperty("pelnemex.start") != null)
        ContentServer.start(ContentServer.DEFAULT_PORT)
        try {
            driver.launch()
            val service = ComponentName(driver.app, RadioAutoAppService::class.java)
            val intent = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(service)
            val binder = Robolectric.buildService(RadioAutoAppService::class.java, intent).create().get().onBind(intent)
            shadowOf(driver.app).setComponentNameAndServiceForBindServiceForIntent(intent, service, binder)
            var browser: MediaBrowserCompat? = null
            browser = MediaBrowserCompat(driver.app, service, object : MediaBrowserCompat.ConnectionCallback() {}, null)
            browser.connect()
            driver.waitUntil(10000) { browser.isConnected }
            val children = mutableMapOf<String, List<MediaBrowserCompat.MediaItem>>()
            val subscription = object : MediaBrowserCompat.SubscriptionCallback() {
                override fun onChildrenLoaded(parentId: String, items: MutableList<MediaBrowserCompat.MediaItem>) {
                    children[parentId] = items
                }
            }
            browser.subscribe(browser.root, subscription)
            driver.waitUntil(10000) { browser.root in children }
            println("== car: root ${browser.root}: " + children[browser.root]!!.map { it.description.title })
            val radio = children[browser.root]!!.first().mediaId!!
            browser.subscribe(radio, subscription)
            driver.waitUntil(20000) { children[radio]?.isNotEmpty() == true }
            println("== car: $radio: " + children[radio]!!.map { "${it.description.title} (${it.mediaId})" })
            val station = children[radio]!![1]
            MediaControllerCompat(driver.app, browser.sessionToken).transportControls.playFromMediaId(station.mediaId, null)
            driver.waitUntil(20000) { state() == PlayerState.PLAYING && "${station.description.title} /" in driver.playerState() }
            printPlayer()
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

    /**
     * The mini player's pause and play, the maxi player with its playlist, the carousel's station,
     * a podcast episode in the maxi player with its episodes and the ±10 s seek.
     */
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
        driver.waitUntil(20000) { state() == PlayerState.PLAYING }
        driver.tap("Co Było Grane")
        driver.waitUntil(10000) { driver.texts().size > 6 }
        driver.showScreen("player-maxi-playlist")
        driver.tap("Wróć")
        driver.tap("Zamknij player pełnoekranowy")
        driver.tap("Stacja Hity na czasie")
        driver.waitUntil(20000) { state() == PlayerState.PLAYING && "Hity" in driver.playerState() }
        driver.showScreen("carousel-playing")
        printPlayer()

        driver.tap("Nawigacja Podcasty")
        driver.tap("Podcast Rozmowy przy kawie")
        driver.waitUntil(10000) { driver.texts().count { it.endsWith(" play]") } > 2 }
        driver.tap(driver.texts().filter { it.endsWith(" play]") }[1].trim('[', ']'))
        driver.waitUntil(20000) { state() == PlayerState.PLAYING && AppAdministrator.instance.streamPlayer!!.currentTime > 0 }
        printPlayer()
        driver.tap("Otwórz player pełnoekranowy")
        driver.showScreen("player-maxi-podcast")
        val before = AppAdministrator.instance.streamPlayer!!.currentTime
        driver.tap("Przewiń do przodu")
        println("  position: $before s, after +10 s: ${AppAdministrator.instance.streamPlayer!!.currentTime} s")
        driver.tap("Przewiń do tyłu")
        println("  after -10 s: ${AppAdministrator.instance.streamPlayer!!.currentTime} s")
        driver.tap("Odcinki")
        driver.waitUntil(10000) { driver.texts().size > 6 }
        driver.showScreen("player-maxi-episodes")
        driver.tap("Wróć")
        driver.tap("Zamknij player pełnoekranowy")
        driver.tap("Nawigacja Radio")
        driver.tap("Pelnemex play")
        driver.waitUntil(20000) { state() == PlayerState.PLAYING && "Pelnemex /" in driver.playerState() }
    }
}
