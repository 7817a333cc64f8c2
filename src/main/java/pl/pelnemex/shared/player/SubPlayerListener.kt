/*
 * Callbacks a backend uses to report preroll completion, state changes, stream end, errors and ad
 * text; the cast, session and location hooks default to doing nothing.
 */
package pl.pelnemex.shared.player

interface SubPlayerListener {
    fun prerollPlayed()
    fun updateState(newState: PlayerState)
    fun streamEnded(contentId: String)
    fun error(reason: String)
    fun adUpdate(info: String)
    fun playCurrentStreamOnCastIfNeeded() {}
    fun sessionRestored(item: StreamPlayerItem) {}
    fun updatePlaybackLocation(location: PlaybackLocation) {}
}
