package pl.pelnemex.shared

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.aldenex.stub.ContentServer
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.MyApplication
import pl.pelnemex.shared.networking.FrontApiClient
import pl.pelnemex.shared.player.HookPlayer
import pl.pelnemex.shared.player.PlayerContent
import pl.pelnemex.shared.player.PlayerState
import pl.pelnemex.shared.player.StreamPlayer
import pl.pelnemex.shared.player.StreamPlayerItem
import pl.pelnemex.shared.player.StreamPlayerItemFactory
import pl.pelnemex.shared.player.SubPlayerListener
import pl.pelnemex.shared.player.Yplayer
import java.time.Duration

/**
 * The player core: the main station's stream from the server in the StreamPlayer, the midroll
 * player's page in Yplayer and a song's hook in HookPlayer, as TimePlayer hands them on. TimePlayer
 * itself opens Realm (its CastPlayer), which the tests don't take (x86-64 only); PelnemexStart plays
 * and pauses through it from the mini and maxi players, and plays the midroll playlist and hooks.
 */
@RunWith(PelnemexTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication::class, qualifiers = "w360dp-h640dp-mdpi")
class PlayerJobsTest {

    @get:Rule
    val driver = PelnemexDriver()

    private val states = mutableListOf<PlayerState>()
    private val listener = object : SubPlayerListener {
        override fun prerollPlayed() {}
        override fun updateState(newState: PlayerState) { states += newState }
        override fun streamEnded(contentId: String) {}
        override fun error(reason: String) { throw AssertionError(reason) }
        override fun adUpdate(info: String) {}
    }

    @Test
    fun theMainStationsStreamPlaysAndPauses() {
        driver.launch(playerService = false)
        val stations = AppAdministrator.instance.stationsManager
        driver.waitUntil(20000) { stations.getMainStation() != null }
        val player = StreamPlayer(driver.app, listener)
        val item: StreamPlayerItem = StreamPlayerItemFactory().getItem(stations.getMainStation()!!)
        player.play(item, false)
        driver.waitUntil(20000) { player.state == PlayerState.PLAYING }
        // Paused as TimePlayer pauses a station: the stream stops.
        player.pauseStop(false)
        assertEquals(PlayerState.STOPPED, player.state)
        assertEquals(listOf(PlayerState.BUFFERING, PlayerState.PLAYING, PlayerState.STOPPED),
            states.filterIndexed { i, state -> i == 0 || states[i - 1] != state })
        player.onDestroy()
    }

    /** A stream whose address the server doesn't know is restarted once, then stays stopped. */
    @Test
    fun aStreamThatFailsAgainAfterItsRestartStaysStopped() {
        driver.launch(playerService = false)
        val errors = mutableListOf<String>()
        val player = StreamPlayer(driver.app, object : SubPlayerListener by listener {
            override fun error(reason: String) { errors += reason }
        })
        player.play(StreamPlayerItem("http://127.0.0.1:${ContentServer.DEFAULT_PORT}/no-such-stream.mp3", "Radio", null,
            "no-such-stream", PlayerContent.STREAM, null, "no-such-stream", null, null, midrollEngine = null, stationId = null), false)
        driver.waitUntil(20000) { errors.size == 2 && player.state == PlayerState.STOPPED }
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            driver.settle(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(2, errors.size)
        player.onDestroy()
    }

    /**
     * The midroll player, Yplayer, loads its web player page from the app's package, whose scripts
     * don't get the run of every origin.
     */
    @Test
    fun theMidrollPlayersPageIsInTheApp() {
        val web = Yplayer::class.java.getDeclaredField("sourceWebView").apply { isAccessible = true }.get(Yplayer(driver.app, listener)) as WebView
        val page = shadowOf(web).lastLoadedUrl
        assertEquals("file:///android_asset/yplayer_android.html", page)
        assertFalse(web.settings.allowUniversalAccessFromFileURLs)
        val html = driver.app.assets.open(page.removePrefix("file:///android_asset/")).use { String(it.readBytes()) }
        assertTrue(html.contains("function initPlayer("))
    }

    /** A song's hook (the hit list's first) plays in HookPlayer to its end, ten seconds on, then ends. */
    @Test
    fun aSongsHookPlaysToItsEnd() {
        driver.launchToRadioPage()
        val hook = FrontApiClient.INSTANCE.getHitList("lista").execute().body()!!.songs[0].mp3!!
        var ended = false
        HookPlayer().play(hook) { ended = true }
        driver.settle(Duration.ofSeconds(9))
        assertFalse(ended)
        driver.settle(Duration.ofSeconds(2))
        assertTrue(ended)
    }
}
