/*
 * Holds caption strings for the before, current and next positions.
 */
package pl.pelnemex.shared.helpers.playlist

class PlaylistLabels(
    val before: String,
    val current: String,
    val next: String,
)
