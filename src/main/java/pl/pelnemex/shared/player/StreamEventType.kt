/*
 * Event kinds passed with an item to PlayerEventListener.newEvent.
 */
package pl.pelnemex.shared.player

enum class StreamEventType {
    NEW_PROGRAM,
    PLAY,
    STOP,
    CLOSE,
    PAUSE,
    SEEK,
    COMPLETE,
    PAUSE_REQUESTED,
    ERROR,
    PLAY_AD
}
