package pl.pelnemex.shared.player

import java.util.Timer
import kotlin.concurrent.schedule

/**
 * Calls the listener once BUFFERING_TIMEOUT_MS after startBuffering, on the timer's thread; a new
 * startBuffering restarts the wait.
 */
class BufferTimer(private val listener: BufferTimerListener) {
    private var timer: Timer? = null

    @Synchronized
    fun startBuffering() {
        timer?.cancel()
        timer = Timer("BufferTimer", true).apply {
            schedule(BUFFERING_TIMEOUT_MS) {
                listener.timeToCheckBufferingState()
            }
        }
    }

    companion object {
        const val BUFFERING_TIMEOUT_MS = 30_000L
    }
}
