package pl.pelnemex.shared.helpers

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Failed requests wait in the queue; retryAll runs each once on the main thread, and one that fails again waits for the next round. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RequestQueueManagerTest {

    @Test
    fun retryAllRunsEachTaskOnceAndRequeuesFailures() {
        val queue = RequestQueueManager.getInstance()
        val runs = mutableListOf<String>()
        queue.addRetry(AppErrorType.Network) { runs += "stations" }
        queue.addRetry(AppErrorType.Server) {
            runs += "page"
            queue.addRetry(AppErrorType.Server) { runs += "page again" }
        }
        assertEquals(AppErrorType.Network, queue.getErrorType())

        queue.retryAll()
        assertEquals(0, queue.errors.value.size)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("stations", "page"), runs)
        assertEquals(listOf(AppErrorType.Server), queue.errors.value.map { it.error })

        queue.retryAll()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("stations", "page", "page again"), runs)
        assertEquals(false, queue.hasErrors)
    }
}
