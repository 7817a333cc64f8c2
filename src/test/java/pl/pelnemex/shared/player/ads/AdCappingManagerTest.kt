package pl.pelnemex.shared.player.ads

import java.util.Date
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Ads before streams: 600 s between any two ads, and the same stream gets one again only after a user stop and 1200 s. */
class AdCappingManagerTest {

    private fun AdCappingManager.adPlayedSecondsAgo(stream: String, seconds: Long) {
        adPlayedSuccessfully(stream)
        AdCappingManager::class.java.getDeclaredField("lastPlayedAdTime").apply { isAccessible = true }
            .set(this, Date(System.currentTimeMillis() - seconds * 1000))
    }

    @Test
    fun otherStreamsWaitTheGlobalCap() {
        val capping = AdCappingManager()
        assertTrue(capping.shouldPlayAdBeforeStream("eska"))

        capping.adPlayedSecondsAgo("eska", 500)
        assertFalse(capping.shouldPlayAdBeforeStream("vox"))

        capping.adPlayedSecondsAgo("eska", 700)
        assertTrue(capping.shouldPlayAdBeforeStream("vox"))
    }

    @Test
    fun sameStreamNeedsAUserStopAndTheStreamCap() {
        val capping = AdCappingManager()
        capping.adPlayedSecondsAgo("eska", 5000)
        assertFalse(capping.shouldPlayAdBeforeStream("eska"))

        capping.adStopped()
        capping.adPlayedSecondsAgo("eska", 1000)
        assertFalse(capping.shouldPlayAdBeforeStream("eska"))
        // That check used up the stop, so even past 1200 s the stream gets no ad now.
        capping.adPlayedSecondsAgo("eska", 1300)
        assertFalse(capping.shouldPlayAdBeforeStream("eska"))

        capping.newPlayerContent()
        assertTrue(capping.shouldPlayAdBeforeStream("eska"))
    }
}
