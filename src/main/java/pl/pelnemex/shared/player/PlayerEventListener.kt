package pl.pelnemex.shared.player

/**
 * error receives the item and a detail text.
 */
interface PlayerEventListener {
    fun error(item: StreamPlayerItem, info: String)
    fun newEvent(item: StreamPlayerItem, state: StreamEventType)
}
