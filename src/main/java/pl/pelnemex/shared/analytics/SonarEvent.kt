/*
 * Measures a session in whole seconds. start records the start time and clears the end time, stop
 * records the end time, and until stop is called the length is measured against the current time.
 */
package pl.pelnemex.shared.analytics

import java.util.Timer
import kotlin.concurrent.fixedRateTimer

class SonarEvent {
    private var endTime: Long = 0
    private var startTime: Long = 0
    private var timer: Timer? = null
    private val period: Long = 5 * 60 * 1000L // co 5 minut

    fun start() {
        // Cancelling first means a repeated start leaves only one timer running.
        timer?.cancel()
        timer = fixedRateTimer("sonarTimer", false, 0L, period) {
        }
        endTime = 0
        startTime = System.currentTimeMillis()
    }

    fun stop() {
        endTime = System.currentTimeMillis()
        timer?.cancel()
        timer = null
    }

    /**
     * The division truncates: for a start at 1000 ms and a stop at 61999 ms, the result is 60.
     */
    fun getSessionLength(): Long {
        if (endTime == 0L) {
            return (System.currentTimeMillis() - startTime) / 1000
        } else {
            return (endTime - startTime) / 1000
        }
    }
}
