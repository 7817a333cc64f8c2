package pl.pelnemex.shared

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.MyApplication
import pl.pelnemex.shared.networking.FrontApiClient

/**
 * The app's start from its launcher, past the welcome pages and the prompts, to the radio page built
 * from the API server's answers. It runs without the player service: its TimePlayer opens Realm,
 * whose JVM native library is for x86-64 only, and the tests run on Arm too (PelnemexStart plays a
 * station).
 */
@RunWith(PelnemexTestRunner::class)
@Config(application = MyApplication::class, qualifiers = "w360dp-h640dp-mdpi")
class StartTest {

    @get:Rule
    val driver = PelnemexDriver()

    @Test
    fun firstStartLeadsThroughThePromptsToTheRadioPageOfTheServer() {
        driver.launch(playerService = false)
        repeat(3) { driver.tap("Dalej") }
        driver.tap("Nie teraz")
        driver.tap("Dalej")
        val main = AppAdministrator.instance.stationsManager
        driver.waitUntil(20000) { "Playlisty" in driver.texts() && main.getMainStation() != null }
        // The song on air, as the server gives it for the main station (newest first: two to come,
        // then the one on air), or the next one when its slot has just begun.
        val songs = FrontApiClient.INSTANCE.getNowPlaying(main.getMainStation()!!.stationId).execute().body()!!
        driver.waitUntil(10000) { songs[2].name in driver.texts() || songs[1].name in driver.texts() }

        val texts = driver.texts()
        // The multistream's main station and the carousel's playlists.
        assertTrue(texts.toString(), texts.containsAll(listOf("[Pelnemex play]", "[Stacja Hity na czasie]", "[Stacja Lata 90.]", "[Stacja Relaks]")))
        assertEquals(listOf("[Nawigacja Radio]", "[Nawigacja Podcasty]", "[Nawigacja Lista przebojów]", "[Nawigacja Konkursy]"),
            texts.filter { it.startsWith("[Nawigacja") })
    }

    /**
     * The first start's screens go to Gemius audience (the stand-in SDK logs what it sends); the
     * welcome page's may be left out as a repeat of the last screen of an earlier test's launch.
     */
    @Test
    fun theFirstStartsScreensGoToGemiusAudience() {
        driver.launchToRadioPage()
        assertEquals(listOf("zgody_push", "zgody_reklamowe", "radio").map { "FULL_PAGEVIEW {screen=$it}" },
            ShadowLog.getLogsForTag("GemiusAudience").map { it.msg }.takeLast(3))
    }
}
