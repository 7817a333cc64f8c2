package pl.pelnemex.shared.player

/**
 * Told by BufferTimer when buffering has lasted its full time.
 */
interface BufferTimerListener {
    fun timeToCheckBufferingState()
}
