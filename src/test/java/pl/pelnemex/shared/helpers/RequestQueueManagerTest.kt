/*
 * Drives RequestQueueManager's shared instance and NetworkMonitor under Robolectric. The first
 * test queues retry tasks, one of which queues another when it runs, and idles the main looper by
 * hand so each retryAll round can be checked after it ends. The second test builds NetworkMonitor
 * by reflection and feeds its network callback two networks' events directly, then reads
 * isConnected.
 */
package pl.pelnemex.shared.helpers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Failed requests wait in the queue; retryAll runs each once on the main thread, and one that fails again waits for the next round. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RequestQueueManagerTest {

    @Test
    fun retryAllRunsEachTaskOnceAndRequeuesFailures() {
        val queue = RequestQueueManager.getInstance()
        val runs = mutableListOf<String>()
        // Network is queued first and Server second, and with both waiting getErrorType reports
        // Network.
        queue.addRetry(AppErrorType.Network) { runs += "stations" }
        queue.addRetry(AppErrorType.Server) {
            runs += "page"
            // This runs during the first round, after the queue was emptied, so it is the one
            // entry left afterwards.
            queue.addRetry(AppErrorType.Server) { runs += "page again" }
        }
        assertEquals(AppErrorType.Network, queue.getErrorType())

        queue.retryAll()
        // The queue is already empty when retryAll returns, before the looper has run any task.
        assertEquals(0, queue.errors.value.size)
        // Idling runs the posted tasks, in the order they were queued, as the list below shows.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("stations", "page"), runs)
        assertEquals(listOf(AppErrorType.Server), queue.errors.value.map { it.error })

        queue.retryAll()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("stations", "page", "page again"), runs)
        assertEquals(false, queue.hasErrors)
    }

    /** A phone on Wi-Fi and mobile data that leaves the Wi-Fi stays online, on its mobile data. */
    @Test
    fun losingOneOfTwoNetworksKeepsTheAppOnline() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Destructuring takes the first two networks the shadow reports; with fewer than two it
        // would throw.
        val (wifi, mobile) = connectivity.allNetworks
        for (network in listOf(wifi, mobile)) {
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        }
        // Reflection with accessibility forced reaches the constructor taking a Context and,
        // below, the networkCallback field, whatever their visibility.
        val monitor = NetworkMonitor::class.java.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }.newInstance(app)
        val callback = NetworkMonitor::class.java.getDeclaredField("networkCallback")
            .apply { isAccessible = true }.get(monitor) as ConnectivityManager.NetworkCallback
        callback.onAvailable(wifi)
        callback.onAvailable(mobile)

        // Mobile is still available here, so losing the Wi-Fi alone has to leave isConnected true.
        callback.onLost(wifi)
        assertTrue(monitor.isConnected.value)
    }
}
