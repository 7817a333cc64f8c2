/*
 * Two-valued tag marking playback as local or remote.
 */
package pl.pelnemex.shared.player

enum class PlaybackLocation {
    LOCAL,
    REMOTE
}
