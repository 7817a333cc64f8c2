/*
 * Checks StationManager against a saved default uid that matches none of its stations. A manager
 * over the Robolectric application holds four test stations; saving "gone" must make
 * getSavedStation null, and changeSavedStation must then give back a list equal to the one passed.
 */
package pl.pelnemex.shared.helpers

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.pelnemex.shared.model.Station

/** A saved station that the stations list no longer holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StationManagerTest {

    /**
     * The uid goes into several string arguments and the URL, so the stations differ; only the
     * three flags vary, by default false, false and true.
     */
    private fun station(uid: String, main: Boolean = false, dedicated: Boolean = false, onPlayer: Boolean = true) =
        Station("a-$uid", "Miasto $uid", "site", 1, "https://h/$uid", main, null, null, null, "", null, null,
            null, null, onPlayer, null, "", dedicated, "Radio $uid", uid)

    private val main = station("main", main = true)
    private val krakow = station("krakow")
    private val warszawa = station("warszawa")
    private val playlist = station("playlist", dedicated = true)

    /**
     * Each call makes a new manager and adds the four stations with main second, not first.
     */
    private fun manager() = StationManager(RuntimeEnvironment.getApplication()).apply {
        addStations(listOf(warszawa, main, playlist, krakow))
    }

    @Test
    fun savedUidOfAStationNoLongerListedGivesNoStation() {
        val manager = manager()
        manager.saveDefaultStation("gone")
        assertNull(manager.getSavedStation())
        // With no saved station found, the one-station list passed in comes back equal.
        assertEquals(listOf(main), manager.changeSavedStation(listOf(main)))
    }
}
