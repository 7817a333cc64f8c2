/*
 * Player states; NotificationHelper shows pause for PLAYING and BUFFERING, play otherwise.
 */
package pl.pelnemex.shared.player

enum class PlayerState
{
    PLAYING,
    STOPPED,
    BUFFERING,
    WAITING_FOR_ADS_END,
    UNKNOWN
}
