package pl.pelnemex.shared.helpers

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.pelnemex.shared.model.Station

/** The main station comes from the stations list; the saved one from the preferences, falling back to main. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StationManagerTest {

    private fun station(uid: String, main: Boolean = false, dedicated: Boolean = false, onPlayer: Boolean = true) =
        Station("a-$uid", "Miasto $uid", "site", 1, "https://h/$uid", main, null, null, null, "", null, null,
            null, null, onPlayer, null, "", dedicated, "Radio $uid", uid)

    private val main = station("main", main = true)
    private val krakow = station("krakow")
    private val warszawa = station("warszawa")
    private val playlist = station("playlist", dedicated = true)

    private fun manager() = StationManager(RuntimeEnvironment.getApplication()).apply {
        addStations(listOf(warszawa, main, playlist, krakow))
    }

    @Test
    fun savedStationFallsBackToMainUntilOneIsSaved() {
        val manager = manager()
        assertEquals(main, manager.getMainStation())
        assertEquals(main, manager.getSavedStation())

        manager.saveDefaultStation("krakow")

        // The choice is kept in the preferences, so a new manager reads it too.
        assertEquals(krakow, manager().getSavedStation())
        // Substations: not dedicated, shown on the player, by name.
        assertEquals(listOf("krakow", "main", "warszawa"), manager.getSubstations().map { it.uid })
    }

    @Test
    fun savedStationTakesTheMainPlaceKeepingItsFlag() {
        val manager = manager()
        manager.saveDefaultStation("warszawa")

        val swapped = manager.changeSavedStation(listOf(playlist, main))

        assertEquals(listOf("playlist", "warszawa"), swapped.map { it.uid })
        assertEquals(true, swapped[1].mainStream)
        assertEquals("warszawa", manager.changeSavedStationUids(listOf(main.toComponentItem()))[0].uid)
    }

    @Test
    fun savedUidOfAStationNoLongerListedGivesNoStation() {
        val manager = manager()
        manager.saveDefaultStation("gone")
        assertNull(manager.getSavedStation())
        assertEquals(listOf(main), manager.changeSavedStation(listOf(main)))
    }
}
