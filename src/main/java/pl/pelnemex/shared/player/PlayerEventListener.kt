package pl.pelnemex.shared.player

/**
 * error receives the item and optional detail text, which may be null.
 */
interface PlayerEventListener {
    fun error(item: StreamPlayerItem, info: String)
    fun newEvent(item: StreamPlayerItem, state: StreamEventType)
}
