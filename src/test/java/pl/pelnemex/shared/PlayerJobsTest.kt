package pl.pelnemex.shared

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.aldenex.stub.ContentServer
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.MyApplication
import pl.pelnemex.shared.player.PlayerState
import pl.pelnemex.shared.player.StreamPlayer
import pl.pelnemex.shared.player.StreamPlayerItem
import pl.pelnemex.shared.player.StreamPlayerItemFactory
import pl.pelnemex.shared.player.SubPlayerListener

/**
 * Job 4's player core: the main station's stream from the server in the StreamPlayer, as TimePlayer
 * hands it on. TimePlayer itself opens Realm (its CastPlayer), which the tests don't take (x86-64
 * only); PelnemexStart plays and pauses through it from the mini and maxi players.
 */
@RunWith(PelnemexTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication::class, qualifiers = "w360dp-h640dp-mdpi")
class PlayerJobsTest {

    private val driver = PelnemexDriver()

    @Before
    fun startServer() {
        PelnemexDriver.startServer()
    }

    @After
    fun stopServer() {
        ContentServer.stop()
    }

    @Test
    fun theMainStationsStreamPlaysAndPauses() {
        driver.launch(playerService = false)
        val stations = AppAdministrator.instance.stationsManager
        driver.waitUntil(20000) { stations.getMainStation() != null }
        val states = mutableListOf<PlayerState>()
        val player = StreamPlayer(driver.app, object : SubPlayerListener {
            override fun prerollPlayed() {}
            override fun updateState(newState: PlayerState) { states += newState }
            override fun streamEnded(contentId: String) {}
            override fun error(reason: String) { throw AssertionError(reason) }
            override fun adUpdate(info: String) {}
        })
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
}
